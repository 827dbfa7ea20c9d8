/*
 * Feeds a fixed-header table with one row per slot of a facility, and opens that slot's detail
 * screen, together with the facility, when a row is tapped. Row 0 holds the column titles and each
 * later row maps to the slot at index row minus one. setData supplies both the slot list and the
 * facility that is passed on with clicks, so it has to run before a click can open anything.
 */
package com.dorvevia.world.provider.adapter;

import android.app.Activity;

import com.dorvevia.world.model.Facility;
import com.dorvevia.world.model.Slot;
import com.dorvevia.world.provider.FacilityTableActivity;
import com.dorvevia.world.view.TableAdapterBase;
import com.inqbarna.tablefixheaders.TableFixHeaders;

public class FacilityTableAdapter2 extends TableAdapterBase<Slot> {
    private Facility facility;

    public FacilityTableAdapter2(Activity activity, TableFixHeaders tableFixHeaders) {
        super(activity, tableFixHeaders, 48, 72);

        headers = new String[] {
            "table", "floor", "type", "status",
            "adults", "kids", "seats",
            "$/hour", "$/day", "$/month", "$/year"
        };

        // One width per header, in the same order: eleven columns each.
        columnWidths = new int[] {
            90, 50, 100, 70, 50, 50, 50, 50, 60, 70, 80
        };
    }

    @Override
    public void onItemClicked(Slot slot) {
        if (slot != null)
            FacilityTableActivity.openFacilityTable(activity, slot, facility);
    }

    @Override
    public String getCellText(int row, int column) {
        // A column beyond the eleven defined ones leaves the text null, for the header row and for
        // data rows alike.
        String text = null;

        if (row == 0) {
            if (column < headers.length)
                text = headers[column];

        } else {
            // Row 1 shows the first slot, because row 0 is taken by the header.
            Slot slot = items.get(row - 1);

            switch (column) {
            case 0: text = slot.slotNo; break;
            case 1: text = slot.containerNo; break;
            case 2: text = (slot.slotClassName == null) ? "" : slot.slotClassName; break;
            case 3: text = slot.getStatusName(); break;
            case 4: text = String.valueOf(slot.adultNo); break;
            case 5: text = String.valueOf(slot.kidNo); break;
            case 6: text = String.valueOf(slot.subSlotNo); break;
            case 7: text = formatRounded(slot.fareHourly); break;
            case 8: text = formatRounded(slot.fareDaily); break;
            case 9: text = formatRounded(slot.fareMonthly); break;
            case 10: text = formatRounded(slot.fareYearly); break;
            }
        }

        return text;
    }

    /**
     * Keeps the facility so onItemClicked can pass it along with the tapped slot; facility must be
     * non-null, since its slots are read here.
     */
    public void setData(Facility facility) {
        this.facility = facility;
        items = facility.slots;
        setItems(items, false);
    }
}
