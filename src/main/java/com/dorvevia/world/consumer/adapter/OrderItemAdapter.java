/*
 * Shows OrderItem rows in a five-column table: photo file name, name, line total, unit price with
 * quantity and measure unit, and a loaded mark. The total column's header is replaced by the
 * list's total label, so items must be an OrderItemList. Clicking a row opens OrderItemActivity
 * with the item, the clickSelects flag and both filters held by the adapter.
 */
package com.dorvevia.world.consumer.adapter;

import android.app.Activity;

import com.dorvevia.world.ListingShareUtils;
import com.dorvevia.world.consumer.OrderItemActivity;
import com.dorvevia.world.model.OrderItem;
import com.dorvevia.world.view.CardList;
import com.dorvevia.world.view.OrderItemList;
import com.dorvevia.world.view.PagedList;
import com.dorvevia.world.view.TableAdapterBase;
import com.inqbarna.tablefixheaders.TableFixHeaders;

public class OrderItemAdapter extends TableAdapterBase<OrderItem> {

	private PagedList itemFilter;
	private CardList slotFilter;

	public OrderItemAdapter(Activity context, boolean showOrder, TableFixHeaders table, 
			PagedList itemFilter, CardList slotFilter) {
		super(context, showOrder, table, 48, 64);
		this.itemFilter = itemFilter;
		this.slotFilter = slotFilter;
		headers = new String[] {"item", "name", "$", "price", "load"};
		columnWidths = new int[] {80, 110, 70, 60, 40};
		rowEnabled = new boolean[] {true, false, false, false, false};
		imageLoader = ListingShareUtils.menuItems;
		setItems(items, true);
	}

	@Override
	public String getCellText(int row, int column) {
		String result = null;
		if (row == 0) {
			// Column 2's header is the running total from the list, not the "$" string in headers.
			if (column == 2)
				result = ((OrderItemList)items).getTotalLabel();
			else if (column < headers.length)
				result = headers[column];
		}
		else {
			OrderItem item = items.get(row - 1);
			switch (column) {
				case 0:
					if (item.photos.size() > 0)
						result = item.photos.get(0).getFileName();
					break;
				case 1:
					result = String.valueOf(item.itemName);
					break;
				case 2:
					result = String.valueOf(item.getLineTotal());
					break;
				case 3:
					// Three lines; for example, unit total 2.5, quantity 4 and unit kg give 2.5,
					// then x 4, then kg.
					result = item.getUnitTotal() + "\nx " + item.quantity
					+ "\n" + item.measureUnit;
					break;
				case 4:
					// v marks a loaded item and _ an unloaded one.
					result = item.loaded ? "v" : "_";
					break;
			}
		}
		return result;
	}

	@Override
	public void onItemClicked(OrderItem item) {
		// A null item opens nothing.
		if (item != null) {
			OrderItemActivity.launch(activity, clickSelects, item, itemFilter, slotFilter);
		}
	}

}
