/*
 * Feeds a fixed-header table with the AssetItem list of one Asset group, under six header labels
 * in row 0. Each later row shows the item's class description, name, stock status, rounded price
 * and service fare, and preparation time. setGroup swaps in the group's schedule, and a click
 * opens StoreItemActivity with the item and its group.
 */
package com.dorvevia.world.provider.adapter;

import android.app.Activity;

import com.dorvevia.world.model.Asset;
import com.dorvevia.world.model.AssetItem;
import com.dorvevia.world.provider.StoreItemActivity;
import com.dorvevia.world.view.PagedList;
import com.dorvevia.world.view.TableAdapterBase;
import com.inqbarna.tablefixheaders.TableFixHeaders;

public class StoreItemTableAdapter extends TableAdapterBase<AssetItem>{

	/**
	 * Null until setGroup runs; column 0 of every data row reads its productClass and serviceIdx.
	 */
	private Asset group;

	public StoreItemTableAdapter(Activity a, TableFixHeaders table) {
		super(a, table, 48, 72);
		// Starts with an empty PagedList, so the table has only the header row before a group is
		// set.
		items = new PagedList<AssetItem>(0,0);
		this.headers = new String[]{"type", "name", "status", "price", "$service", "prepare"};
		this.columnWidths = new int[]{90, 110, 80, 60, 60, 60};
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
			AssetItem item = items.get(row-1);

			switch(col){
				case 0: value = item.describeClass(group.productClass, group.serviceIdx);
						break;
				case 1: value = item.itemName;break;
				case 2: value = item.getStockStatus();break;
				case 3: value = formatRounded(item.itemPrice);break;
				case 4: value = formatRounded(item.serviceFare);break;
				case 5: value = item.formatPrepareTime();break;	
				default:break;
			}
		}
		return value;
	}

	@Override
	public void onItemClicked(AssetItem item){
		if(item != null){
			StoreItemActivity.start(this.activity, item, this.group);
		}
	}

	public void setGroup(Asset group){
		this.group = group;
		// The group's schedule becomes the row source, so a later setGroup fully replaces the rows
		// shown.
		items = group.schedule;
		setItems(items, true);
	}
}
