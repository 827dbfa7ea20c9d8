/*
 * Geocode completion for GetLocationActivity. When address is null and both location and query are
 * set, it saves the coordinates and query as the selection, fills the address field, and replays a
 * pending select click. Otherwise it toasts address. The marker is refreshed in both cases.
 */
package com.dorvevia.world;

import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;

class LocationFoundTask extends GeocodeTask {
	
	final GetLocationActivity activity;
	
	LocationFoundTask(GetLocationActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void run() {
    	if (address != null || location == null || query == null) {
			Toast.makeText(activity.getApplicationContext(), address, Toast.LENGTH_SHORT).show();
    	} else {
    		GetLocationActivity.selectedLatLng = new LatLng(location.lat, location.lng);
			GetLocationActivity.selectedAddress = query;
			activity.setTextSilently(activity.addressEditText, GetLocationActivity.selectedAddress);
			
			// continue with the select task once the location is found
			if (activity.selectPending) {
				activity.selectPending = false;
				activity.selectButton.performClick();
			}
    	}
    	
		activity.updateLocationMarker(false);
    }
}
