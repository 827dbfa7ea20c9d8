/*
 * Turns a confirmed delete into a POST that carries the current slot's slotId under the key
 * slotID, with request code 0. FacilityTableDeleteCallback receives the reply.
 */
package com.dorvevia.world.provider;

import android.app.AlertDialog;

import com.dorvevia.world.DialogCallbacks;
import com.dorvevia.world.NetworkUtils;

import java.util.HashMap;

class FacilityTableDeleteDialog extends DialogCallbacks {
	final FacilityTableActivity tableActivity;
	
	FacilityTableDeleteDialog(FacilityTableActivity activity) {
		tableActivity = activity;
	}

	@Override
	public void onDialogResult(AlertDialog dialog, String result) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("slotID", FacilityTableActivity.currentSlot.slotId);
		// The callback gets the application context and this dialog, through which the reply
		// reaches tableActivity.
		NetworkUtils.postParams(new FacilityTableDeleteCallback(this, tableActivity.getApplicationContext()),
				"http://api.example/client/delete_asset_slot.php",
				params, 0);
	}
}
