/*
 * Two-column contact table that lists each user's logo name and full name under a header row;
 * items, sizing and click handling come from ContactTableAdapter.
 */
package com.dorvevia.world.provider.adapter;

import android.app.Activity;

import com.dorvevia.world.model.User;
import com.inqbarna.tablefixheaders.TableFixHeaders;

public class PhotoNameTable extends ContactTableAdapter {
    public PhotoNameTable(Activity context, TableFixHeaders tableFixHeaders) {
    	super(context,true,tableFixHeaders,3);
        headers = new String[]{"photo","name"};
        columnWidths = new int[]{90,150};
        rowEnabled = new boolean[]{true,false};
    }
    @Override
    public String getCellText(int row, int column)
    {
    	String text = null;
    	if (row == 0) {
    		if (column < headers.length)
    			text = headers[column];
    	} else {
    		// Row 0 holds headers, so table row 1 shows user index 0; columns past 1 return null.
    		row--;
    		User user = items.get(row);
    		switch (column) {
			case 0: text = user.logoName; break;
			case 1: text = user.fullName; break;
    		}
    	}
    	return text;
    }
}
