/*
 * Receives computed directions for the order. Errors become a short toast, and a result first
 * stores the step instructions on the activity, then draws the routes.
 */
package com.dorvevia.world.provider;

import android.widget.Toast;

import com.dorvevia.world.DirectionsCallback;

class OrderPickupCallback extends DirectionsCallback {
	final ViewOrderActivity activity;
	/**
	 * Passed to drawRoute unchanged.
	 */
	private final boolean refresh;

	OrderPickupCallback(ViewOrderActivity activity, boolean noAlt, boolean refresh) {
		super(noAlt);
		this.activity = activity;
		this.refresh = refresh;
	}

	@Override
	public void onError(String message) {
		Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void run() {
		activity.routeSteps = instructions;
		activity.drawRoute(routes, refresh);
	}
}
