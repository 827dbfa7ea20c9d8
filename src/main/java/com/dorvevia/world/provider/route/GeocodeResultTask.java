/*
 * Applies a geocoding result to the static station being edited. The result either becomes a
 * toast, or sets the station's location and address and refreshes the address fields. The route
 * detail is refreshed in both cases.
 */
package com.dorvevia.world.provider.route;

import android.widget.Toast;

import com.dorvevia.world.GeocodeTask;
import com.google.android.gms.maps.model.LatLng;

class GeocodeResultTask extends GeocodeTask {
	final TransportStationActivity activity;
	private final LatLng location;

	GeocodeResultTask(TransportStationActivity activity, LatLng location) {
		super();
		this.activity = activity;
		this.location = location;
	}

	@Override
	public void run() {		
		// The else branch runs only when address is null and query is not, so the query text
		// becomes the address.
		if (address != null || query == null) {
			Toast.makeText(activity.getApplicationContext(), address, Toast.LENGTH_SHORT).show();
		}  else {
			TransportStationActivity.station.latitude  = location.a;
			TransportStationActivity.station.longitude = location.b;
			TransportStationActivity.station.address = query;
			// Save is enabled only for an owned station whose coordinates are both nonzero, so a
			// 0.0 on either axis disables it.
			activity.saveButton.setEnabled(activity.ownsStation && TransportStationActivity.station.latitude != 0.0 && TransportStationActivity.station.longitude != 0.0);
			activity.refreshAddressFields(true, true);
		}
		
		activity.refreshRouteDetail();
	}
}
