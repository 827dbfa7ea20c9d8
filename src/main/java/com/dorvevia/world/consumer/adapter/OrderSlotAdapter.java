/*
 * Shows SlotBooking rows in five columns: slot class, rounded total, quantity, rounded fare and
 * fare type name. The first header is chosen from the asset's productClass and serviceIdx, and the
 * second is replaced by the list's total label, so items must be an OrderSlotList. Clicking a row
 * opens OrderSlotActivity with the booking, the clickSelects flag and the asset settings.
 */
package com.dorvevia.world.consumer.adapter;

import android.app.Activity;

import com.dorvevia.world.consumer.OrderSlotActivity;
import com.dorvevia.world.model.Asset;
import com.dorvevia.world.model.SlotBooking;
import com.dorvevia.world.view.OrderSlotList;
import com.dorvevia.world.view.TableAdapterBase;
import com.inqbarna.tablefixheaders.TableFixHeaders;

public class OrderSlotAdapter extends TableAdapterBase<SlotBooking> {

	private Asset slotSettings;
	
	public OrderSlotAdapter(Activity context, boolean showOrder, TableFixHeaders table, Asset slotSettings) {
		super(context, showOrder, table, 48, 64);
		this.slotSettings = slotSettings;
		String slotClassName;
		// productClass 1 gives seat and 4 gives start; productClass 0 uses serviceIdx, 1 giving
		// room and 2 table; every other case falls back to slot.
		switch (slotSettings.productClass) {
			case 1:
				slotClassName = "seat";
				break;
			case 4:
				slotClassName = "start";
				break;
			case 0:
				switch (slotSettings.serviceIdx) {
					case 1:
						slotClassName = "room";
						break;
					case 2:
						slotClassName = "table";
						break;
					default:
						slotClassName = "slot";
						break;
				}
				break;
			default:
				slotClassName = "slot";
				break;
		}
		headers = new String[] {slotClassName, "$", "qtt.", "price", "type"};
		columnWidths = new int[] {80, 80, 50, 70, 80};
		setItems(items, true);
	}

	@Override
	public String getCellText(int row, int column) {
		String result = null;
		if (row == 0) {
			// Column 1's header is the list's running total, not the "$" string in headers.
			if (column == 1)
				result = ((OrderSlotList)items).getTotalLabel();
			else if (column < headers.length)
				result = headers[column];
		}
		else {
			SlotBooking item = items.get(row - 1);
			switch (column) {
				case 0:
					result = String.valueOf(item.slotClass);
					break;
				case 1:
					result = String.valueOf(item.getRoundedTotal());
					break;
				case 2:
					result = String.valueOf(item.quantity);
					break;
				case 3:
					result = String.valueOf(item.getRoundedFare());
					break;
				case 4:
					result = item.getFareTypeName();
					break;
			}
		}
		return result;
	}

	@Override
	public void onItemClicked(SlotBooking item) {
		// A null item opens nothing.
		if (item != null) {
			OrderSlotActivity.launch(activity, clickSelects, item, slotSettings);
		}
	}

}
