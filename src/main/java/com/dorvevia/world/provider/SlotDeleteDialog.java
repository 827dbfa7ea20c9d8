/*
 * Runs once the seat delete confirmation is accepted, and posts the delete request for the current
 * seat to the server.
 */
package com.dorvevia.world.provider;

import android.app.AlertDialog;

import com.dorvevia.world.DialogCallbacks;
import com.dorvevia.world.NetworkUtils;

import java.util.HashMap;

class SlotDeleteDialog extends DialogCallbacks {
	final VehicleSlotActivity activity;

	SlotDeleteDialog(VehicleSlotActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onDialogResult(AlertDialog dlg, String result) {
		// Delete from server.
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The seat is identified by the slotId of the shared static currentSeat.
		params.put("slotID",
				VehicleSlotActivity.currentSeat.slotId);
		// The callback receives this dialog so it can reach the activity through owner.activity
		// when the reply arrives.
		NetworkUtils.postParams(new SlotDeleteCallback(this,
				activity.getApplicationContext()),
				"http://backend.example/client/delete_asset_slot.php",
				params, 0);
	}
}
