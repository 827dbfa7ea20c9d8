/*
 * Handles a click on the routed station screen. It opens the station editor with request code 100
 * for the station chosen in the spinner, and passes along the previous station the activity finds.
 */
package com.dorvevia.world.provider.route;

import android.view.View;

import com.dorvevia.world.route.Station;

class AddRoutedStationClickListener implements View.OnClickListener {
	final RoutedStationActivity activity;

	AddRoutedStationClickListener(RoutedStationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Station station = (Station) activity.stationSpinner.getSelectedItem();
		Station previousStation = activity.findPreviousStation();
		TransportStationActivity.start(activity, 100, station, previousStation);
	}
}
