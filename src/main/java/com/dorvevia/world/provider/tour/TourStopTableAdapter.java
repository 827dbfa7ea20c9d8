/*
 * Table adapter that lists tours in four columns: type name, asset name, slot count and address,
 * below a header row at row 0. When clickSelects is set, clicking a row opens that tour through
 * TourActivity.startTour.
 */
package com.dorvevia.world.provider.tour;

import android.app.Activity;

import com.dorvevia.world.tour.Tour;
import com.dorvevia.world.view.TableAdapterBase;
import com.inqbarna.tablefixheaders.TableFixHeaders;

public class TourStopTableAdapter extends TableAdapterBase<Tour> {

    public TourStopTableAdapter(Activity activity, TableFixHeaders table, boolean bookButton) {
        super(activity, bookButton, table, 48, 72);

        headers = new String[]{
                "type",
                "name",
                "cap.",
                "address"
        };

        columnWidths = new int[]{70, 100, 40, 150};
        setItems(items, true);
    }

    @Override
    public String getCellText(int row, int column) {
        String text = null;

        // The header row returns the label, or null past the last header.
        if (row == 0) {
            if (column < headers.length) {
                text = headers[column];
            }
        } else {
            // Data row n reads items[n - 1].
            Tour item = items.get(row - 1);

            switch (column) {
            case 0:
                text = item.getTypeName();
                break;
            case 1:
                text = item.assetName;
                break;
            case 2:
                text = String.valueOf(item.slotCount);
                break;
            case 3:
                text = item.address;
                break;
            }
        }

        return text;
    }

    @Override
    public void onItemClicked(Tour item) {
        // Open the selected tour
        if (clickSelects && item != null) {
            TourActivity.startTour(activity, item);
        }
    }
}
