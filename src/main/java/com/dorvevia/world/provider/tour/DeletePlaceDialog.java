/*
 * Deletes the selected place once the dialog returns. It sends a GET with the place's entity id to
 * the delete endpoint, and the activity's loadListener receives the reply under request code 103.
 */
package com.dorvevia.world.provider.tour;

import android.app.AlertDialog;

import com.dorvevia.world.DialogCallbacks;
import com.dorvevia.world.NetworkUtils;

class DeletePlaceDialog extends DialogCallbacks {
	final SelectPlaceActivity placeActivity;
	
	DeletePlaceDialog(SelectPlaceActivity activity) {
		placeActivity = activity;
	}
	
	@Override
	public void onDialogResult(AlertDialog dialog, String s) {
		String url = String.format("https://server.example/client/delete_place.php?dbID=%d",
				SelectPlaceActivity.placeInfo.entityId);
		NetworkUtils.requestUrl(placeActivity.loadListener, url, 103);
	}
}
