/*
 * Geocode completion that, when address is null and a query exists, makes the query the selected
 * address and updates the field and marker. Otherwise it toasts address. The selected coordinates
 * are left unchanged.
 */
package com.dorvevia.world;

import android.widget.Toast;

class LocationSaveTask extends GeocodeTask {
	
	final GetLocationActivity activity;
	
	LocationSaveTask(GetLocationActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void run() {
    	if (address != null || query == null) {
			Toast.makeText(activity.getApplicationContext(), address, Toast.LENGTH_SHORT).show();
    	} else {
			GetLocationActivity.selectedAddress = query;
			activity.setTextSilently(activity.addressEditText, GetLocationActivity.selectedAddress);
			activity.updateMarker();
    	}
    }
}
