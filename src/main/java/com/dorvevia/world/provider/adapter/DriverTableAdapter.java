/*
 * Shows driver users in the contact table. Besides the usual columns, it has a vehicle column
 * resolved against the provider's vehicle list and an ID number column. Menu and tap handling come
 * from ContactTableAdapter with request code 3.
 */
package com.dorvevia.world.provider.adapter;

import android.app.Activity;

import com.dorvevia.world.ListingShareUtils;
import com.dorvevia.world.model.User;
import com.inqbarna.tablefixheaders.TableFixHeaders;

public class DriverTableAdapter extends ContactTableAdapter {
	public DriverTableAdapter(Activity context, 
			boolean isRowSelectable, 
			TableFixHeaders header)
	{
        super(context, isRowSelectable, header, 3);
        this.headers = new String[] { "driver", "name", "address", "vehicle", "ID no.", "user/pass" };
        this.columnWidths = new int[] { 90, 90, 110, 100, 80, 80 };
        this.rowEnabled = new boolean[] { true, false, false, false, false, false };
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
	        // The vehicle name is looked up on every cell request; nothing is cached here.
	        case 3: return getVehicleName(user.vehicleId);
	        case 4: return user.idNo;
	        // Login cell as in the other contact tables: userName, a newline, then autoPwd, or
	        // nothing when autoPwd is null.
	        case 5: return "" + user.userName + "\n" + (user.autoPwd == null ? "" : user.autoPwd);
        }
        return null;
    }
	// Looks the vehicle up in the provider's list; "N/A" when absent.
	public String getVehicleName(int vehicleId) {
		// An id of 0, a null list or an empty list all return N/A without searching.
		if (vehicleId != 0 && ListingShareUtils.provider.vehicles != null
				&& ListingShareUtils.provider.vehicles.size() != 0) {
			int index = ListingShareUtils.provider.vehicles.indexOf(vehicleId);
        	// indexOf returning -1 also gives N/A, so the get below runs only with a found index.
        	if (index == -1)
        		return "N/A";
            return ListingShareUtils.provider.vehicles.get(index).getName();
        }
        return "N/A";
	}
}
