/*
 * Feeds a fixed-header table with one row per Slot of an Accommodation. Row 0 shows the ten header
 * labels. Each later row shows the slot's number, floor, type, status, adult and kid counts,
 * sub-slot count and three rounded fares. setAccommodation supplies the slots together with the
 * accommodation that a click passes on to AccommoRoomActivity.
 */
package com.dorvevia.world.provider.adapter;

import android.app.Activity;

import com.dorvevia.world.model.Accommodation;
import com.dorvevia.world.model.Slot;
import com.dorvevia.world.provider.AccommoRoomActivity;
import com.dorvevia.world.view.TableAdapterBase;
import com.inqbarna.tablefixheaders.TableFixHeaders;

public class AccommoRoomTableAdapter extends TableAdapterBase<Slot> {

	/**
	 * Kept only so onItemClicked can hand the owning accommodation to the detail screen; it stays
	 * null until setAccommodation runs.
	 */
	private Accommodation accommodation;

	public AccommoRoomTableAdapter(Activity a, TableFixHeaders table) {
		super(a, table, 48, 72);
		this.headers = new String[]{"room", "floor", "type", "status", "adults", "kids", "beds", "$/day", "$/month", "$/year"};
		this.columnWidths = new int[]{90, 50, 100, 70, 50, 50, 50, 60, 70, 80};
	}
	
	@Override
	public String getCellText(int row, int col) {

		String value = null;

		// Row 0 is the header row, and a column past the ten labels yields null.
		if(row==0){
			// column name
			if(col<headers.length)
				value = headers[col];
		}
		else {
			// row
			Slot item = items.get(row-1);

			// Data row n reads items index n-1 because row 0 holds the headers; any column outside
			// 0 to 9 leaves value null.
			switch(col){
				case 0: value = item.slotNo;break;
				case 1: value = item.containerNo;break;
				// A missing type name shows as an empty cell rather than null.
				case 2: value = item.slotClassName==null ? "" : item.slotClassName;break;
				case 3: value = item.getStatusName();break;
				case 4: value = String.valueOf(item.adultNo);break;
				case 5: value = String.valueOf(item.kidNo);break;
				case 6: value = String.valueOf(item.subSlotNo);break;
				case 7: value = formatRounded(item.fareDaily);break;
				case 8: value = formatRounded(item.fareMonthly);break;
				case 9: value = formatRounded(item.fareYearly);break;
				default:break;
			}
		}
		return value;
	}

	public void setAccommodation(Accommodation acommo){
		this.accommodation = acommo;
		this.items = acommo.slots;
		table.a(this, false);
	}
	
	@Override
	public void onItemClicked(Slot item){
    	if(item != null){
    		AccommoRoomActivity.start(this.activity, item, this.accommodation);
    	}
    }
}
