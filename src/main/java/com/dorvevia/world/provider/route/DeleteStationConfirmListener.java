/*
 * On a dialog result, requests deletion of the static TransportStationActivity.station by its id
 * and sends the reply to the activity's response handler as request 101.
 */
package com.dorvevia.world.provider.route;

import android.app.AlertDialog;

import com.dorvevia.world.DialogCallbacks;
import com.dorvevia.world.NetworkUtils;

class DeleteStationConfirmListener extends DialogCallbacks {
	final TransportStationActivity activity;

	DeleteStationConfirmListener(TransportStationActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onDialogResult(AlertDialog alertDialog, String which) {
		// The which value is not checked, and the id is read when the result arrives.
		NetworkUtils.requestUrl(activity.responseHandler, String.format("http://transit.example/client/delete_station.php?stationID=%d", TransportStationActivity.station.id), 101);
	}
}
