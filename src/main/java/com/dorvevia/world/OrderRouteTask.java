/*
 * Directions callback for an order's route. It applies two a calls to the polyline options, stores
 * those options on the order as its polyline and passes them to activity.map.a; errors are
 * ignored.
 */
package com.dorvevia.world;

import com.dorvevia.world.model.Order;

class OrderRouteTask extends DirectionsCallback {

    final MainActivity activity;
    private final Order order;

    OrderRouteTask(final MainActivity activity, final boolean verbose, final Order order) {
        super(verbose);
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void run() {
        polylineOptions.a(6.0F);
        polylineOptions.a(2147418112);
        order.polyline = polylineOptions;
        activity.map.a(polylineOptions);
    }

    @Override
    public void onError(String errorMessage) {
    }
}
