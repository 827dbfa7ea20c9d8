/*
 * Starts the route delete confirmation on click, but only when the route's info id is positive; a
 * route with id 0 is ignored.
 */
package com.dorvevia.world.provider.route;

import android.view.View;

class RouteDetailStationClickListener implements View.OnClickListener {
	final RouteDetailActivity activity;

	RouteDetailStationClickListener(RouteDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (RouteDetailActivity.route.routeInfoId > 0) {
			activity.confirmDelete();
		}
	}
}
