/*
 * Saves the static station being edited, but only when ownsStation is set. It copies name and
 * address from the fields, and if both are present it posts the station's type, coordinates,
 * address and name as request 100.
 */
package com.dorvevia.world.provider.route;

import android.view.View;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.NetworkUtils;

import java.util.HashMap;

class SaveStationClickListener implements View.OnClickListener {
	final TransportStationActivity activity;

	SaveStationClickListener(TransportStationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		if (activity.ownsStation) {
			TransportStationActivity.station.address = AppUtils.getTextOrNull(activity.addressEditText);
			TransportStationActivity.station.name = AppUtils.getTextOrNull(activity.nameEditText);
			
			// A null name or address skips the request without any message, though both values are
			// still stored on the station.
			if (TransportStationActivity.station.address != null && TransportStationActivity.station.name != null) {
				HashMap<String,Object> map = new HashMap<String,Object>();
				// stationID is sent only for an existing station (id > 0), so a new station is
				// posted without it.
				if (TransportStationActivity.station.id > 0) map.put("stationID", TransportStationActivity.station.id);
				map.put("transportType", TransportStationActivity.station.transportType);
				map.put("stationLat", TransportStationActivity.station.latitude);
				map.put("stationLng", TransportStationActivity.station.longitude);
				map.put("stationAddress", TransportStationActivity.station.address);
				map.put("stationName", TransportStationActivity.station.name);
				NetworkUtils.postParams(activity.responseHandler, "http://transit.example/client/update_station.php", map, 100);
			}
		}

	}
}
