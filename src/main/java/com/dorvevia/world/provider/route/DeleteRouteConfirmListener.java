/*
 * Confirms deletion of a route by sending a delete request for the current route's info id, tagged
 * with request code 104.
 */
package com.dorvevia.world.provider.route;

import android.app.AlertDialog;

import com.dorvevia.world.DialogCallbacks;
import com.dorvevia.world.NetworkUtils;

class DeleteRouteConfirmListener extends DialogCallbacks {
	final RouteDetailActivity activity;

	DeleteRouteConfirmListener(RouteDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onDialogResult(AlertDialog alertDialog, String which) {
		// The which value is not checked here, and the id is read from the static route at the
		// moment of the result.
		NetworkUtils.requestUrl(activity.requestHandler, String.format("http://transit.example/client/delete_route.php?routeInfoID=%d", RouteDetailActivity.route.routeInfoId), 104);
	}
}
