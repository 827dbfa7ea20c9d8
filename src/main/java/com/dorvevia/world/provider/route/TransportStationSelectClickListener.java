/*
 * Assigns the spinner's selected station to the static route segment and saves it through
 * Route.saveStation as request 101. An empty spinner shows a toast instead.
 */
package com.dorvevia.world.provider.route;

import android.view.View;
import android.widget.Toast;

import com.dorvevia.world.R;
import com.dorvevia.world.route.Route;
import com.dorvevia.world.route.Station;

class TransportStationSelectClickListener implements View.OnClickListener {
	final RoutedStationActivity activity;

	TransportStationSelectClickListener(RoutedStationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Station station = (Station) activity.stationSpinner.getSelectedItem();
		
		if (station == null) {
			Toast.makeText(activity.getApplicationContext(), R.string.no_transport_stations, Toast.LENGTH_LONG).show();
		} else {
			// Only stationId is set here; the segment's station field is left unchanged.
			RoutedStationActivity.routeSegment.stationId = station.id;
			Route.saveStation(RoutedStationActivity.routeSegment, activity.responseHandler, 101);
		}
	}
}
