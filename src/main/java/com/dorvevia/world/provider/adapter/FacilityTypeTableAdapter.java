/*
 * Lists SlotClass types with their capacities and four fares, and opens FaciTableTypeActivity for
 * a tapped type. The header row is row 0, and data row r maps to items.get(r - 1).
 */
package com.dorvevia.world.provider.adapter;

import android.app.Activity;

import com.dorvevia.world.model.SlotClass;
import com.dorvevia.world.provider.FaciTableTypeActivity;
import com.dorvevia.world.view.TableAdapterBase;
import com.inqbarna.tablefixheaders.TableFixHeaders;

public class FacilityTypeTableAdapter extends TableAdapterBase<SlotClass> {

    public FacilityTypeTableAdapter(Activity context, TableFixHeaders header) {
        super(context, header, 48, 72);
        this.headers = new String[] { "type", "adults", "kids", "seats", "$/hour", "$/day", "$/month", "$/year" };
        this.columnWidths = new int[] { 100, 50, 50, 50, 50, 60, 70, 80 };
        // Reapplies the base class's items with true once columns are configured.
        setItems(items, true);
    }

    @Override
    public String getCellText(int row, int col) {
        if (row == 0)
            return col < headers.length ? headers[col] : null;
        
        SlotClass slotClass = items.get(row - 1);
        switch (col) {
            case 0: return slotClass.slotClassName;
            case 1: return String.valueOf(slotClass.adultNo);
            case 2: return String.valueOf(slotClass.kidNo);
            // subSlotNo fills the seats column.
            case 3: return String.valueOf(slotClass.subSlotNo);
            // Fares go through the base formatRounded rather than AppUtils.formatAmount as in the
            // facility table.
            case 4: return formatRounded(slotClass.fareHourly);
            case 5: return formatRounded(slotClass.fareDaily);
            case 6: return formatRounded(slotClass.fareMonthly);
            case 7: return formatRounded(slotClass.fareYearly);
        }
        // Column indexes past 7 yield null.
        return null;
    }
	@Override
	public void onItemClicked(SlotClass slotClass) {
		if (slotClass != null) {
			// A null type opens nothing.
			FaciTableTypeActivity.start(activity, slotClass);
		}
	}
}
