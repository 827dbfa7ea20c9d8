/*
 * Opens the route detail screen for a route built from the shared vehicle's assetClass.
 */
package com.dorvevia.world.provider;

import android.view.View;

import com.dorvevia.world.provider.route.RouteDetailActivity;
import com.dorvevia.world.route.RouteInfo;

class VehicleRouteClickListener implements View.OnClickListener {
	final VehicleActivity activity;

	VehicleRouteClickListener(VehicleActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		RouteInfo route = new RouteInfo(VehicleActivity.vehicle.assetClass);
		RouteDetailActivity.start(activity, route);
	}
}
