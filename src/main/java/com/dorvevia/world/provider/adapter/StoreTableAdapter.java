/*
 * Feeds a fixed-header table with one row per Store, showing type name, name and address under
 * three header labels in row 0. Unlike the other adapters here, it passes clickExpand to the base
 * constructor. A click opens StoreActivity only when the inherited clickSelects flag is true.
 */
package com.dorvevia.world.provider.adapter;

import android.app.Activity;

import com.dorvevia.world.model.Store;
import com.dorvevia.world.provider.StoreActivity;
import com.dorvevia.world.view.TableAdapterBase;
import com.inqbarna.tablefixheaders.TableFixHeaders;

public class StoreTableAdapter extends TableAdapterBase<Store> {
	
	public StoreTableAdapter(Activity a, TableFixHeaders table, boolean clickExpand) {
		super(a, clickExpand, table, 48, 72);

		this.headers = new String[]{"type", "name", "address"};
		this.columnWidths = new int[]{70, 80, 170};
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
			Store item = items.get(row-1);

			switch(col){
				case 0: value = item.getTypeName();break;
				case 1: value = item.assetName;break;
				case 2: value = item.address;break;
				default:break;
			}
		}
		return value;
	}
	
	@Override
	public void onItemClicked(Store item){
    	// A null item or a false clickSelects leaves the click with no effect.
    	if(clickSelects && item != null){
    		StoreActivity.launch(this.activity, item);
    	}
    }
}
