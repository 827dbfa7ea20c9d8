/*
 * Reacts to a station picked in the spinner. Picking the segment's current station again, when a
 * route line is already stored, only refreshes times and the drawing. Otherwise the station is
 * stored on the static segment. If a previous segment exists and the two stations differ, the
 * straight-line distance is measured, and either a direct line is drawn or directions are fetched.
 */
package com.dorvevia.world.provider.route;

import android.location.Location;
import android.view.View;
import android.widget.AdapterView;

import com.dorvevia.world.MapsHelper;
import com.dorvevia.world.route.Station;
import com.google.android.gms.maps.model.LatLng;

class RoutedStationSelectionListener implements AdapterView.OnItemSelectedListener {
	final RoutedStationActivity activity;

	RoutedStationSelectionListener(RoutedStationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		Station station = (Station) activity.stationSpinner.getSelectedItem();
		activity.editStationButton.setEnabled(station != null);
		// A matching id plus a stored routeLine means the route is already known, so no new lookup
		// is made.
		if (RoutedStationActivity.routeSegment.station != null && station != null && RoutedStationActivity.routeSegment.station.id == station.id && RoutedStationActivity.routeSegment.routeLine != null) {
			activity.updateTimeViews();
			activity.redrawRoute();
		} else {
			RoutedStationActivity.routeSegment.station = station;
			if (RoutedStationActivity.previousSegment != null) {
				Station previous = activity.findPreviousStation();				
				// Save stays disabled when the chosen station has the same id as the previous one.
				activity.saveButton.setEnabled(previous == null || previous.id != station.id);
				
				if (station != null && previous != null && station.id != previous.id) {
					LatLng a = new LatLng(previous.latitude, previous.longitude);
					LatLng b = new LatLng(station.latitude, station.longitude);
					float[] results = new float[1];
					// distanceBetween writes the distance in meters into results[0].
					Location.distanceBetween(a.a, a.b, b.a, b.b, results);
					// The distance is cut to whole meters, so the threshold below is 500 km.
					RoutedStationActivity.routeSegment.routeDistance = (long) results[0];
					// Far apart stations are joined directly instead of asking for directions
					if (RoutedStationActivity.routeSegment.routeDistance > 500000L) {
						activity.drawRouteBetween(a, b);
					} else {
						// The callback later overwrites this distance with the fetched leg's
						// value; on error it draws between a and b instead.
						MapsHelper.fetchDirections(activity.getApplicationContext(), a, b, "en", new DirectionsResponseCallback(this, true, a, b));
					}
				}
			}
		}		
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
