/*
 * On a dialog result, sends a delete request for the static route segment's rsId. The reply goes
 * to the activity's response handler as request 102.
 */
package com.dorvevia.world.provider.route;

import android.app.AlertDialog;

import com.dorvevia.world.DialogCallbacks;
import com.dorvevia.world.NetworkUtils;

class DeleteRoutedStationConfirmListener extends DialogCallbacks {
	final RoutedStationActivity activity;

	DeleteRoutedStationConfirmListener(RoutedStationActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onDialogResult(AlertDialog alertDialog, String which) {
		// The which value is not checked here.
		NetworkUtils.requestUrl(activity.responseHandler, String.format("http://transit.example/client/delete_routed_station.php?rsID=%d", RoutedStationActivity.routeSegment.rsId), 102);
	}
}
