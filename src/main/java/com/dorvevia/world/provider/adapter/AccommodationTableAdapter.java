/*
 * Supplies accommodation rows to a fixed-header table and opens a detail screen when a row is
 * tapped. Row 0 is the header row, taken from headers. Each later row r shows items.get(r - 1),
 * one field per column. Rates are formatted through AppUtils.formatAmount.
 */
package com.dorvevia.world.provider.adapter;

import android.app.Activity;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.model.Accommodation;
import com.dorvevia.world.provider.AccommodationActivity;
import com.dorvevia.world.view.TableAdapterBase;
import com.inqbarna.tablefixheaders.TableFixHeaders;

public class AccommodationTableAdapter extends TableAdapterBase<Accommodation> {
    public AccommodationTableAdapter(Activity context, TableFixHeaders header) {
        super(context, header, 48, 72);
        // headers and columnWidths run in parallel: index i names and sizes column i. Adding a
        // column means extending both arrays and adding a case below.
        this.headers = new String[] { "class", "name", "status", "ID no.", "address", "persons", "beds", "$/day", "$/month", "$/year" };
        this.columnWidths = new int[] { 80, 120, 70, 60, 150, 60, 50, 60, 70, 70 };
    }
    @Override
    public String getCellText(int row, int col) {
        if (row == 0)
            return col < headers.length ? headers[col] : null;
        
        // Data rows are offset by one for the header, so table row 1 shows the first item.
        Accommodation accommodation = items.get(row - 1);
        switch (col) {
            case 0: return accommodation.getClassName();
            case 1: return accommodation.assetName;
            case 2: 
            	// Status codes map 0 to free, 1 to rent and 2 to sold. Any other value, including
            	// a negative one, shows as freeze.
            	switch (accommodation.assetStatus) {
				case 0: return "free";
            	case 1: return "rent";
            	case 2: return "sold";
				default: return "freeze";
				}
            case 3: return String.valueOf(accommodation.manageNo);
            // String.valueOf turns a null address into the text null instead of throwing.
            case 4: return String.valueOf(accommodation.address);
            case 5: return String.valueOf(accommodation.personNo);
            case 6: return String.valueOf(accommodation.slotCount);
            case 7: return AppUtils.formatAmount(accommodation.fareDailyRate);
            case 8: return AppUtils.formatAmount(accommodation.fareMonthlyRate);
            case 9: return AppUtils.formatAmount(accommodation.fareYearlyRate);
        }
        // Columns outside 0 to 9 get no text.
        return null;
    }
	@Override
	public void onItemClicked(Accommodation accommodation) {
		// A tap that resolves to no item opens nothing.
		if (accommodation != null) {
			AccommodationActivity.start(activity, accommodation);
		}
	}
}
