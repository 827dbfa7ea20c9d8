package com.dorvevia.world.provider.route;

import android.widget.TabHost;

import com.dorvevia.world.R;

class RouteTabChangeListener implements TabHost.OnTabChangeListener {
	final RouteDetailActivity activity;

	RouteTabChangeListener(RouteDetailActivity activity) {
		this.activity = activity;
	}

	@Override public void onTabChanged(String tabId) {		
		RouteDetailActivity.route.pickupStop = activity.tabHost.getCurrentTab() == 2 ? RouteDetailActivity.route.loaded : RouteDetailActivity.route.timeText;

		activity.updateTimeLabel();
		activity.updateLocationMarker(true);

		boolean empty = RouteDetailActivity.route.routeId == 0;
		if (empty) activity.showToast(activity.getString(R.string.save_route_before_add_stations));
	}
}
