/*
 * Click handler that makes the route detail activity open its departure stations.
 */
package com.dorvevia.world.provider.route;

import android.view.View;

class RouteDetailBackClickListener implements View.OnClickListener {
	final RouteDetailActivity activity;

	RouteDetailBackClickListener(RouteDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openDepartStations();
	}
}
