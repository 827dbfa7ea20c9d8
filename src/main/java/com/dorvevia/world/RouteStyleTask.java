/*
 * Directions callback for an order route. It passes the polyline options through two a calls, and
 * the int given to the second one is one of two constants chosen by redRoute.
 */
package com.dorvevia.world;

import com.dorvevia.world.model.Order;

class RouteStyleTask extends DirectionsCallback {

    final MainActivity activity;
    private final boolean redRoute;
    private final Order routeOrder;

    RouteStyleTask(final MainActivity activity, final boolean verbose, final boolean redRoute, final Order routeOrder) {
        super(verbose);
        this.activity = activity;
        this.redRoute = redRoute;
        this.routeOrder = routeOrder;
    }

    @Override
    public void run() {
        polylineOptions.a(6.0F);
        polylineOptions.a(redRoute ? 0xFFFF0000 : 0x7F0000FF);
        // The options, not the value returned by activity.map.a, are stored on
        // routeOrder.polyline; errors are ignored.
        routeOrder.polyline = polylineOptions;
        activity.map.a(polylineOptions);
    }

    @Override
    public void onError(String errorMessage) {
    }
}
