/*
 * Runs after confirmation. It posts the current slotClassID to the seat class delete endpoint, and
 * SlotClassDeleteCallback handles the reply and closes the screen on success.
 */
package com.dorvevia.world.provider;

import android.app.AlertDialog;

import com.dorvevia.world.DialogCallbacks;
import com.dorvevia.world.NetworkUtils;

import java.util.HashMap;

class SlotClassDeleteConfirmListener extends DialogCallbacks {
	final VehicleSlotClassActivity activity;
	
	SlotClassDeleteConfirmListener(VehicleSlotClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDialogResult(AlertDialog dialog, String tag) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("slotClassID", VehicleSlotClassActivity.slotData.slotClassId);
		String url = "http://backend.example/client/delete_slot_class.php";
		// The callback gets this listener so it can reach the activity through owner.
		NetworkUtils.postParams(new SlotClassDeleteCallback(this, activity.getApplicationContext()), url, params, 0);
	}
}
