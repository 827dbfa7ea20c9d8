/*
 * Presents the menu items of one asset category as a fixed-header table. Row 0 gives the header
 * labels. Each later row maps to an entry of the category's schedule and shows class, name, stock
 * status, price, service fare and prepare time. A click opens the item in MenuItemActivity along
 * with the category. setCategory must run before any data row is drawn or clicked, because both
 * paths read category.
 */
package com.dorvevia.world.provider.adapter;

import android.app.Activity;

import com.dorvevia.world.model.Asset;
import com.dorvevia.world.model.AssetItem;
import com.dorvevia.world.provider.MenuItemActivity;
import com.dorvevia.world.view.PagedList;
import com.dorvevia.world.view.TableAdapterBase;
import com.inqbarna.tablefixheaders.TableFixHeaders;

public class MenuItemTable extends TableAdapterBase<AssetItem> {
	private Asset category;
    public MenuItemTable(Activity context, TableFixHeaders tableFixHeaders) {
        super(context, tableFixHeaders,48,72);
        // Starts with an empty paged list so the table can draw its header row before a category
        // arrives.
        items = new PagedList<AssetItem>(0,2);
        headers = new String[]{"type","name","status","price","$service","prepare"};
        columnWidths = new int[]{90,110,80,60,60,60};
        setItems(items,true);
    }
    @Override
    public String getCellText(int row, int column)
    {
    	String text = null;
    	if (row == 0) {
    		if (column < headers.length)
    			text = headers[column];
    	} else {
    		// Row 0 is the header, so table row 1 reads items index 0.
    		row--;
    		AssetItem assetItem = items.get(row);
    		switch (column) {
			case 0: text = assetItem.describeClass(category.productClass,category.serviceIdx); break;
			case 1: text = assetItem.itemName; break;
			case 2: text = assetItem.getStockStatus(); break;
			case 3: text = formatRounded(assetItem.itemPrice); break;
			case 4: text = formatRounded(assetItem.serviceFare); break;
			case 5: text = assetItem.formatPrepareTime(); break;
    		}
    	}
    	return text;
    }
    @Override
    public void onItemClicked(AssetItem item) {
    	if (item != null) {
    		MenuItemActivity.openMenuItem(activity,item,category);
    	}
    }
	public void setCategory(Asset category) {
		this.category = category;
		// The table then shows the category's own schedule list rather than a copy of it.
		items = category.schedule;
		setItems(items,true);
	}
}
