/*
 * Receives the directions lookup between two stations for the selection listener's activity. On
 * success it copies the encoded path, leg distance and leg duration into the static route segment,
 * then refreshes the time views and the route drawing. On error it has the activity draw between
 * the stored origin and destination.
 */
package com.dorvevia.world.provider.route;

import com.dorvevia.world.DirectionsCallback;
import com.google.android.gms.maps.model.LatLng;

class DirectionsResponseCallback extends DirectionsCallback {
	final RoutedStationSelectionListener owner;
	private final LatLng origin;
	private final LatLng destination;

	DirectionsResponseCallback(RoutedStationSelectionListener routedStationSelectionListener, boolean drawRoute, LatLng origin,
			LatLng destination) {
		super(drawRoute);
		owner = routedStationSelectionListener;
		this.origin = origin;
		this.destination = destination;
	}
	
	@Override public void onError(String error) {
		owner.activity.drawRouteBetween(origin, destination);
	}
	
	@Override public void run() {
		RoutedStationActivity.routeSegment.routeLine     = polyline.getEncodedPath();
		RoutedStationActivity.routeSegment.routeDistance = leg.distance.inMeters;
		RoutedStationActivity.routeSegment.routeTime     = leg.duration.inSeconds;
		// Transit time is the route time with a floor of 60. For example, 45 becomes 60 and 300
		// stays 300.
		RoutedStationActivity.routeSegment.transitTime = RoutedStationActivity.routeSegment.routeTime >= 60 ? RoutedStationActivity.routeSegment.routeTime : 60;
		
		owner.activity.updateTimeViews();
		owner.activity.redrawRoute();
	}
}
