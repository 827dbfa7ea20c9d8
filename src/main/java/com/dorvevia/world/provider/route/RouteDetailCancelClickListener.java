/*
 * Click handler that makes the route detail activity open its return stations.
 */
package com.dorvevia.world.provider.route;

import android.view.View;

class RouteDetailCancelClickListener implements View.OnClickListener {
	final RouteDetailActivity activity;

	RouteDetailCancelClickListener(RouteDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openReturnStations();
	}
}
