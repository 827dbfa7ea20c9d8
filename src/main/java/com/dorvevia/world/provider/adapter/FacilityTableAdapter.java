/*
 * Supplies facility rows to a fixed-header table and opens a facility screen on tap. Row 0 shows
 * headers, and row r shows items.get(r - 1). Its columns match the accommodation table minus
 * persons and beds.
 */
package com.dorvevia.world.provider.adapter;

import android.app.Activity;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.model.Facility;
import com.dorvevia.world.provider.FacilityActivity;
import com.dorvevia.world.view.TableAdapterBase;
import com.inqbarna.tablefixheaders.TableFixHeaders;

public class FacilityTableAdapter extends TableAdapterBase<Facility> {
    public FacilityTableAdapter(Activity context, TableFixHeaders header) {
        super(context, header, 48, 72);
        this.headers = new String[] { "class", "name", "status", "ID no.", "address", "$/day", "$/month", "$/year" };
        this.columnWidths = new int[] { 80, 120, 70, 60, 150, 60, 70, 70 };
        // After headers and widths are set, the base class's current items are passed back through
        // setItems with true.
        setItems(items,  true);
    }
    @Override
    public String getCellText(int row, int col) {
        if (row == 0)
            return col < headers.length ? headers[col] : null;
        
        Facility facility = items.get(row - 1);
        switch (col) {
            case 0: return facility.getClassName();
            case 1: return facility.assetName;
            case 2: 
            	// 0 is free, 1 rent, 2 sold; every other code, including a negative one, reads
            	// freeze.
            	switch (facility.assetStatus) {
				case 0: return "free";
            	case 1: return "rent";
            	case 2: return "sold";
				default: return "freeze";
				}
            // manageNo and address go through String.valueOf, so a null address shows as null.
            case 3: return String.valueOf(facility.manageNo);
            case 4: return String.valueOf(facility.address);
            // The three rate columns use AppUtils.formatAmount, like the accommodation table.
            case 5: return AppUtils.formatAmount(facility.fareDailyRate);
            case 6: return AppUtils.formatAmount(facility.fareMonthlyRate);
            case 7: return AppUtils.formatAmount(facility.fareYearlyRate);
        }
        return null;
    }
	@Override
	public void onItemClicked(Facility facility) {
		if (facility != null) {
			// Only a non-null facility is handed to FacilityActivity.launch.
			FacilityActivity.launch(activity, facility);
		}
	}
}
