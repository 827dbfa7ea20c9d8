/*
 * Directions callback for the main route. It passes the polyline options through two a calls,
 * hands them to activity.map.a and keeps the returned value as routePolyline. It then shows the
 * leg's distance and duration text, joined by a space, in estimationTextView. Errors are ignored.
 */
package com.dorvevia.world;

class DirectionsRouteTask extends DirectionsCallback {

    final MainActivity activity;

    DirectionsRouteTask(final MainActivity activity, final boolean verbose) {
        super(verbose);
        this.activity = activity;
    }

    @Override
    public void run() {
        polylineOptions.a(6.0F);
        polylineOptions.a(2130771712);
        String lengthText = leg.distance.humanReadable + " " + leg.duration.humanReadable;
        activity.routePolyline = activity.map.a(polylineOptions);
        activity.estimationTextView.setText(lengthText);
    }

    @Override
    public void onError(String errorMessage) {
    }
}
