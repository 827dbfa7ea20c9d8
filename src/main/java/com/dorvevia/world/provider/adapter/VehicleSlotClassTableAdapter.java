/*
 * Feeds a fixed-header table with one row per SlotClass, showing its type name and rounded
 * per-turn, daily, monthly and yearly fares under five labels in row 0. A click opens
 * VehicleSlotClassActivity for that class.
 */
package com.dorvevia.world.provider.adapter;

import android.app.Activity;

import com.dorvevia.world.model.SlotClass;
import com.dorvevia.world.provider.VehicleSlotClassActivity;
import com.dorvevia.world.view.TableAdapterBase;
import com.inqbarna.tablefixheaders.TableFixHeaders;

public class VehicleSlotClassTableAdapter extends TableAdapterBase<SlotClass> {

	public VehicleSlotClassTableAdapter(Activity a, TableFixHeaders table) {
		super(a, table, 48, 72);
		this.headers = new String[]{"type", "$/turn", "$/day", "$/month", "$/year"};
		this.columnWidths = new int[]{100, 50, 60, 70, 80};
		setItems(items, true);
	}

	@Override
	public String getCellText(int row, int col) {

		String value = null;

		// Row 0 returns a header label; data row n reads items index n-1, and columns past 4 stay
		// null.
		if(row==0){
			// column name
			if(col<headers.length)
				value = headers[col];
		}
		else {
			// row
			SlotClass item = items.get(row-1);

			switch(col){
				case 0: value = item.slotClassName;break;
				case 1: value = formatRounded(item.farePerTurn);break;
				case 2: value = formatRounded(item.fareDaily);break;
				case 3: value = formatRounded(item.fareMonthly);break;
				case 4: value = formatRounded(item.fareYearly);break;
				default:break;
			}
		}
		return value;
	}

	@Override
	public void onItemClicked(SlotClass item){
		if(item != null){
			VehicleSlotClassActivity.start(this.activity, item);
		}
	}
}
