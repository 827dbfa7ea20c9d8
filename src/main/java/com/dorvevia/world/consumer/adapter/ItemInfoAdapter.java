/*
 * Fills a three-column table of AssetItem rows: a photo file name, a name block and a price block.
 * Rows come from a PagedList built from the room and order column values, and the same two values
 * go to describeClass for each row. The item's class is looked up in the slot table to find its
 * photos. Clicking a row only forwards a click to the table view.
 */
package com.dorvevia.world.consumer.adapter;

import android.app.Activity;

import com.dorvevia.world.ListingShareUtils;
import com.dorvevia.world.model.AssetItem;
import com.dorvevia.world.model.ItemType;
import com.dorvevia.world.view.CardList;
import com.dorvevia.world.view.PagedList;
import com.dorvevia.world.view.TableAdapterBase;
import com.dorvevia.world.view.TagList;
import com.inqbarna.tablefixheaders.TableFixHeaders;

public class ItemInfoAdapter extends TableAdapterBase<AssetItem> {

	private CardList slotTable;
	private int columnRoom;
	private int columnOrder;

	public ItemInfoAdapter(Activity context, int columnRoom, int columnOrder, CardList slotTable,
			TableFixHeaders table) {
		super(context, table, 36, 64);
		this.columnRoom = columnRoom;
		this.columnOrder = columnOrder;
		items = new PagedList(columnRoom, columnOrder);
		this.slotTable = slotTable;
		headers = new String[] { 
			"item", "name", "inf." };
		columnWidths = new int[] { 72, 168, 56 };
		rowEnabled = new boolean[] { true, false, false };
		imageLoader = ListingShareUtils.menuItems;
		setItems(items, true);
	}

	@Override
	public String getCellText(int row, int column) {
		String result = null;
		if (row == 0) {
			if (column < headers.length)
				result = headers[column];
		} else {
			// Row 0 is the header row, so data row r maps to item r - 1; for example, row 1 shows
			// the first item.
			AssetItem item = items.get(row - 1);
			switch (column) {
			case 0:
				// indexOfId gives -1 for an unknown class, and the cell then stays null, as it
				// also does when the class has no photos.
				int classIdx = slotTable.indexOfId(item.itemClassId);
				if (classIdx != -1) {
					TagList photos = ((ItemType)slotTable.get(classIdx)).photos;
					if (photos.size() != 0)
						result = photos.get(0).getFileName();
				}
				break;
			case 1:
				result = item.itemName + "\n" 
					+ item.describeClass(columnRoom, columnOrder)
					+ "\n" + item.getStockStatus();
				break;
			case 2:
				// Three lines: the rounded price, the service fare after a plus sign, and the
				// preparation time.
				result = 
					formatRounded(item.itemPrice) +
					"\n+ " +
					formatRounded(item.serviceFare) +
					"\n" +
					item.formatPrepareTime();
				break;
			}
		}
		return result;
	}

	@Override
	public void onItemClicked(AssetItem item) {
		table.performClick();
	}

}
