/*
 * Click handler that asks the route detail activity to show its extra info.
 */
package com.dorvevia.world.provider.route;

import android.view.View;

class RouteDetailSaveClickListener implements View.OnClickListener {
	final RouteDetailActivity activity;

	RouteDetailSaveClickListener(RouteDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showExtraInfo();
	}
}
