/*
 * Geocode completion for coordinates chosen directly. When address is null and a query exists, it
 * selects those coordinates with the query as their address through plain setText, so field
 * listeners fire. Otherwise it toasts address. The marker is refreshed in both cases.
 */
package com.dorvevia.world;

import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;

class SetLocationResult extends GeocodeTask {
	
	final GetLocationActivity activity;
	private final LatLng location2;
	
	SetLocationResult(GetLocationActivity activity, LatLng location2) {
		this.activity = activity;
		this.location2 = location2;
	}
	
	@Override
    public void run() {
    	if (address != null || query == null) {
			Toast.makeText(activity.getApplicationContext(), address, Toast.LENGTH_SHORT).show();
    	} else {
    		GetLocationActivity.selectedLatLng = new LatLng(location2.latitude, location2.longitude);
			GetLocationActivity.selectedAddress = this.query;
			activity.addressEditText.setText(GetLocationActivity.selectedAddress);
    	}
    	
		activity.updateLocationMarker(false);
    }
}
