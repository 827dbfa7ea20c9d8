/*
 * Runs once the room delete is confirmed. It posts the current room's slotID to the delete
 * endpoint, and AccommoRoomDeleteCallback handles the reply.
 */
package com.dorvevia.world.provider;

import android.app.AlertDialog;

import com.dorvevia.world.DialogCallbacks;
import com.dorvevia.world.NetworkUtils;

import java.util.HashMap;

class AccommoRoomDeleteConfirmListener extends DialogCallbacks {
	final AccommoRoomActivity activity;
	
	AccommoRoomDeleteConfirmListener(AccommoRoomActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDialogResult(AlertDialog dialog, String tag) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("slotID", AccommoRoomActivity.roomData.slotId);
		String url = "http://backend.example/client/delete_asset_slot.php";
		// The callback gets this listener so it can reach the activity through owner; the callback
		// does not read the request id 0.
		NetworkUtils.postParams(new AccommoRoomDeleteCallback(this, activity.getApplicationContext()), url, params, 0);
	}
}
