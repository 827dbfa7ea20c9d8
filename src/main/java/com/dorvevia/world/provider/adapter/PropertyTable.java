/*
 * Lists properties as name, sale price (the first price-breakdown entry, formatted by AppUtils)
 * and address under a header row. The select flag goes to the base constructor. A click opens
 * PropertyActivity only when the inherited clickSelects flag is true and an item was hit.
 */
package com.dorvevia.world.provider.adapter;

import android.app.Activity;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.model.Property;
import com.dorvevia.world.provider.PropertyActivity;
import com.dorvevia.world.view.TableAdapterBase;
import com.inqbarna.tablefixheaders.TableFixHeaders;

public class PropertyTable extends TableAdapterBase<Property> {
    public PropertyTable(Activity context, TableFixHeaders tableFixHeaders, boolean select) {
        super(context, select, tableFixHeaders,48,72);
        headers = new String[]{"name","$","address"};
        columnWidths = new int[]{80,70,170};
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
    		// Skip the header row so table row 1 reads items index 0.
    		row--;
    		Property property = items.get(row);
    		switch (column) {
			case 0: text = property.assetName; break;
			case 1: text = AppUtils.formatAmount(property.getPriceBreakdown()[0]); break;
			case 2: text = property.address; break;
    		}
    	}
    	return text;
    }
    @Override
    public void onItemClicked(Property item) {
    	if (clickSelects && item != null) {
    		PropertyActivity.start(activity,item);
		}
    }
}
