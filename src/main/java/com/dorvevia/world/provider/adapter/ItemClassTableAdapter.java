/*
 * Lists item types with price, service fare and preparation text. A tap opens one of two editors
 * depending on the type's service index.
 */
package com.dorvevia.world.provider.adapter;

import android.app.Activity;

import com.dorvevia.world.model.ItemType;
import com.dorvevia.world.provider.MenuItemClassActivity;
import com.dorvevia.world.provider.StoreItemClassActivity;
import com.dorvevia.world.view.TableAdapterBase;
import com.inqbarna.tablefixheaders.TableFixHeaders;

public class ItemClassTableAdapter extends TableAdapterBase<ItemType> {

    public ItemClassTableAdapter(Activity context, TableFixHeaders header) {
        super(context, header, 48, 72);
        this.headers = new String[] { "type", "name", "price", "$service", "prepare" };
        this.columnWidths = new int[] { 90, 110, 60, 60, 60 };
        // The base class's items are fed back through setItems with true after column setup.
        setItems(items,  true);
    }

    @Override
    public String getCellText(int row, int col) {
        if (row == 0)
            return col < headers.length ? headers[col] : null;
        
        ItemType itemType = items.get(row - 1);
        switch (col) {
            case 0: return itemType.getDescription();
            case 1: return itemType.itemName;
            case 2: return formatRounded(itemType.itemPrice);
            case 3: return formatRounded(itemType.serviceFare);
            // The prepare column text comes from ItemType.getPrepareText.
            case 4: return itemType.getPrepareText();
        }
        return null;
    }

	@Override
	public void onItemClicked(ItemType itemType) {
		if (itemType != null) {
			// serviceIdx 0 opens StoreItemClassActivity; any other value, including a negative
			// one, opens MenuItemClassActivity.
			if (itemType.serviceIdx == 0) {
				StoreItemClassActivity.start(activity, itemType);
			}
			else {
				MenuItemClassActivity.open(activity, itemType);
			}
		}
	}
}
