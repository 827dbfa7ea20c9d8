/*
 * Shows client users in the contact table with photo, name, address, contact and login columns.
 * The row menu, tap handling and request code 3 all come from ContactTableAdapter.
 */
package com.dorvevia.world.provider.adapter;

import android.app.Activity;

import com.dorvevia.world.model.User;
import com.inqbarna.tablefixheaders.TableFixHeaders;

public class ClientTableAdapter extends ContactTableAdapter {
	public ClientTableAdapter(Activity context, 
			boolean isRowSelectable, 
			TableFixHeaders header)
	{
        super(context, isRowSelectable, header, 3);
        this.headers = new String[] { "photo", "name", "address", "contact", "user/pass" };
        this.columnWidths = new int[] { 90, 90, 110, 100, 80 };
        // Only column 0 is flagged true in rowEnabled. The other four entries are false.
        this.rowEnabled = new boolean[] { true, false, false, false, false };
    }
    @Override
    public String getCellText(int row, int col) {
        if (row == 0)
            return col < headers.length ? headers[col] : null;
        
        User user = items.get(row - 1);
        switch (col) {
	        case 0: return user.logoName;
	        case 1: return user.fullName;
	        case 2: return user.address;
	        // Phone and email are stacked on two lines. A null part prints as null through string
	        // concatenation.
	        case 3: return user.phoneNo + "\n" + user.email;
	        // A null autoPwd leaves the second line empty. For example, user ana with no autoPwd
	        // gives ana followed by a newline.
	        case 4: return "" + user.userName + "\n" + (user.autoPwd == null ? "" : user.autoPwd);
        }
        return null;
    }
}
