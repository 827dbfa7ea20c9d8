/*
 * Directions callback for a scheduled stop. On success it stores the fetched route's encoded
 * polyline, distance and duration in the static ScheduledStopActivity.visitStop, then updates
 * fare, times and the drawn route. On error it calls the activity's updateRoute with the endpoints
 * it was built with.
 */
package com.dorvevia.world.provider.tour;

import com.dorvevia.world.DirectionsCallback;
import com.google.android.gms.maps.model.LatLng;

class RouteCallback extends DirectionsCallback {

    final ScheduledStopItemSelectedListener listener;

    private final LatLng origin;

    private final LatLng destination;

    RouteCallback(ScheduledStopItemSelectedListener listener, boolean refresh, LatLng origin,
            LatLng destination) {
        super(refresh);
        this.listener = listener;
        this.origin = origin;
        this.destination = destination;
    }

    @Override
    public void onError(String errorMessage) {
        // The stored origin and destination are used only by this error path.
        listener.activity.updateRoute(origin, destination);
    }

    @Override
    public void run() {
        ScheduledStopActivity.visitStop.routeLine = polyline.getEncodedPath();
        ScheduledStopActivity.visitStop.routeDistance = leg.distance.inMeters;
        // Example: a 45-second route gives transitTime 60, and a 300-second route gives 300.
        ScheduledStopActivity.visitStop.routeTime = leg.duration.inSeconds;
        // Travel time is at least one minute
        ScheduledStopActivity.visitStop.transitTime =
                ScheduledStopActivity.visitStop.routeTime.longValue() >= 60L
                        ? ScheduledStopActivity.visitStop.routeTime.longValue() : 60L;

        // These updates run after the route fields above are filled, so they work from the new
        // route.
        listener.activity.updateFare();
        listener.activity.updateTimes();
        listener.activity.redrawRoute();
    }

}
