/*
 * Click handler that tells the route detail activity to save the route.
 */
package com.dorvevia.world.provider.route;

import android.view.View;

class RouteDetailMapClickListener implements View.OnClickListener {
	final RouteDetailActivity activity;

	RouteDetailMapClickListener(RouteDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.saveRoute();
	}
}
