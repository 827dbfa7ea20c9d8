/*
 * Feeds a fixed-header table with one row per TurnService, under ten header labels in row 0. Each
 * later row shows the service's type name, its toString text, name, a status word, address, and
 * five fares formatted by AppUtils.formatAmount. Clicking a row opens ServiceActivity for that
 * service.
 */
package com.dorvevia.world.provider.adapter;

import android.app.Activity;

import com.dorvevia.world.model.TurnService;
import com.dorvevia.world.AppUtils;
import com.dorvevia.world.provider.ServiceActivity;
import com.dorvevia.world.view.TableAdapterBase;
import com.inqbarna.tablefixheaders.TableFixHeaders;

public class ServiceTableAdapter extends TableAdapterBase<TurnService>{	

	public ServiceTableAdapter(Activity a, TableFixHeaders table) {
		super(a, table, 48, 72);

		this.headers = new String[]{"class", "index", "name", "status", "address", 
			"$/turn", "$/hour", "$/day", "$/month", "$/year"};
		this.columnWidths = new int[]{80, 120, 120, 60, 150, 60, 50, 60, 70, 70};
	}
	
	@Override
	public String getCellText(int row, int col) {

		String value = null;

		// Row 0 is the header row; data row n reads items index n-1, and any column outside 0 to 9
		// leaves the cell null.
		if(row==0){
			// column name
			if(col<headers.length)
				value = headers[col];
		}
		else {
			// row
			TurnService item = items.get(row-1);

			switch(col){
				case 0: value = item.getTypeName();break;
				case 1: value = item.toString();break;
				case 2: value = item.assetName;break;
				// Status 0 reads "active" and 1 reads "out of service"; any other value, such as 2
				// or -1, reads "pause".
				case 3: switch(item.assetStatus){
							case 0: value = "active";break;
							case 1: value = "out of service";break;
							default: value = "pause";break;
						}
						break;
				// String.valueOf turns a null address into the text "null".
				case 4: value = String.valueOf(item.address);break;
				case 5: value = AppUtils.formatAmount(item.farePerTurnRate);break;
				case 6: value = AppUtils.formatAmount(item.fareHourlyRate);break;
				case 7: value = AppUtils.formatAmount(item.fareDailyRate);break;
				case 8: value = AppUtils.formatAmount(item.fareMonthlyRate);break;
				case 9: value = AppUtils.formatAmount(item.fareYearlyRate);break;
				default:break;
			}
		}
		return value;
	}
	
	@Override
	public void onItemClicked(TurnService item){
    	if(item != null){
    		ServiceActivity.start(this.activity, item);
    	}
    }
}
