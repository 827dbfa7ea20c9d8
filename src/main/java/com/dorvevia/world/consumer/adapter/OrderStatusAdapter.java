/*
 * Shows SlotClass rows with name, slot availability, fare and fare type, backed by a FeeList
 * created here. Availability is counted against the slot list given to the constructor. One fare
 * index, chosen from productClass, selects both the fare and its type name, so those two columns
 * stay in step. Clicking a row only forwards a click to the table view.
 */
package com.dorvevia.world.consumer.adapter;

import android.app.Activity;

import com.dorvevia.world.model.Slot;
import com.dorvevia.world.model.SlotBooking;
import com.dorvevia.world.model.SlotClass;
import com.dorvevia.world.view.FeeList;
import com.dorvevia.world.view.SortableList;
import com.dorvevia.world.view.TableAdapterBase;
import com.inqbarna.tablefixheaders.TableFixHeaders;

public class OrderStatusAdapter extends TableAdapterBase<SlotClass> {

	private SortableList<Slot> slots;

	public OrderStatusAdapter(Activity context, TableFixHeaders table, SortableList<Slot> slots) {
		super(context, table, 48, 72);
		this.slots = slots;
		this.items = new FeeList();
		headers = new String[] {"name", "status", "price", "type"};
		columnWidths = new int[] {100, 80, 80, 80};
		setItems(items, true);
	}

	private int getStatusIndex(SlotClass sc) {
		// productClass 0 and 2 map to 2, 3 maps to 1, and 1 or any other value maps to 0; for
		// example, productClass 3 reads fare 1.
		int result = sc.productClass == 0 ? 2 :
			sc.productClass == 1 ? 0 : 
			sc.productClass == 2 ? 2 :
			sc.productClass == 3 ? 1 : 0;
		return result;
	}
		
	@Override
	public String getCellText(int row, int column) {
		String result = null;
		if (row == 0) {
			if (column < headers.length)
				result = headers[column];
		}
		else {
			SlotClass item = items.get(row - 1);
			switch (column) {
			case 0:
				result = item.toString();
				break;
			case 1:
				// The slot count is shown while some slots are free. Otherwise the cell reads
				// "out".
				if (item.hasFreeSlots(slots))
					result = String.valueOf(item.countSlots(slots));
				else
					result = "out"; 
				break;
			case 2:
				result = formatRounded(item.getFareFor(getStatusIndex(item)));
				break;
			case 3:
				result = SlotBooking.fareTypeName(getStatusIndex(item));
				break;
			}
		}
		return result;
	}

	@Override
	public void onItemClicked(SlotClass item) {
		table.performClick();
	}

}
