/*
 * Feeds a fixed-header table with one row per Slot of a Store, under seven header labels in row 0.
 * Each later row shows the slot number, floor, type, status and three rounded fares. setStore
 * supplies the slots together with the store that a click passes to StoreSlotActivity.
 */
package com.dorvevia.world.provider.adapter;

import android.app.Activity;

import com.dorvevia.world.model.Slot;
import com.dorvevia.world.model.Store;
import com.dorvevia.world.provider.StoreSlotActivity;
import com.dorvevia.world.view.TableAdapterBase;
import com.inqbarna.tablefixheaders.TableFixHeaders;

public class StoreSlotTableAdapter extends TableAdapterBase<Slot> {

	/**
	 * Holds a Store despite its name; setStore sets it, and onItemClicked passes it on.
	 */
	private Store accommodation;

	public StoreSlotTableAdapter(Activity a, TableFixHeaders table) {
		super(a, table, 48, 72);
		this.headers = new String[]{"slot", "floor", "type", "status", "$/day", "$/month", "$/year"};
		this.columnWidths = new int[]{90, 50, 100, 70, 60, 70, 80};
		setItems(items, true);
	}

	@Override
	public String getCellText(int row, int col) {

		String value = null;

		if(row==0){
			// column name
			if(col<headers.length)
				value = headers[col];
		}
		else {
			// row
			Slot item = items.get(row-1);

			// Data row n reads items index n-1, and a column outside 0 to 6 leaves value null.
			switch(col){
				case 0: value = item.slotNo;break;
				case 1: value = item.containerNo;break;
				// A missing type name shows as an empty cell instead of null.
				case 2: value = item.slotClassName==null ? "" : item.slotClassName;break;
				case 3: value = item.getStatusName();break;
				case 4: value = formatRounded(item.fareDaily);break;
				case 5: value = formatRounded(item.fareMonthly);break;
				case 6: value = formatRounded(item.fareYearly);break;
				default:break;
			}
		}
		return value;
	}

	@Override
	public void onItemClicked(Slot item){
		if(item != null){
			StoreSlotActivity.launch(this.activity, item, this.accommodation);
		}
	}

	public void setStore(Store acommo){
		this.accommodation = acommo;
		this.items = acommo.slots;
		setItems(items, true);
	}
}
