/*
 * On every tab change, points the static route's activeRoute at the return route when tab index 2
 * is current, and at the depart route for any other tab. It then refreshes the time label and the
 * location marker.
 */
package com.dorvevia.world.provider.route;

import android.widget.TabHost;

import com.dorvevia.world.R;

class RouteTabChangeListener implements TabHost.OnTabChangeListener {
	final RouteDetailActivity activity;

	RouteTabChangeListener(RouteDetailActivity activity) {
		this.activity = activity;
	}

	@Override public void onTabChanged(String tabId) {		
		RouteDetailActivity.route.activeRoute = activity.tabHost.getCurrentTab() == 2 ? RouteDetailActivity.route.returnRoute : RouteDetailActivity.route.departRoute;

		activity.updateTimeLabel();
		activity.updateLocationMarker(true);

		// An info id of 0 marks an unsaved route, so a toast reminds the user to save it before
		// adding stations.
		boolean empty = RouteDetailActivity.route.routeInfoId == 0;
		if (empty) activity.showToast(activity.getString(R.string.save_route_before_add_stations));
	}
}
