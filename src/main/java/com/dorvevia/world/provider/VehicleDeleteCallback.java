/*
 * Handles the server reply to a vehicle delete request and reports the outcome on the activity,
 * which it reaches through the owning dialog.
 */
package com.dorvevia.world.provider;

import android.app.Activity;
import android.content.Context;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;

import org.json.JSONException;
import org.json.JSONObject;

class VehicleDeleteCallback extends ApiCallback {
	final VehicleDeleteDialog owner;

	VehicleDeleteCallback(VehicleDeleteDialog owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onResult(int id, HttpResult result) {
		// A non-200 status shows the raw body as the status text and keeps the activity open.
		if (result.statusCode != 200) {
			owner.activity.setStatus(result.body);
		} else {
			try {
				JSONObject json = new JSONObject(result.body);
				// Only an error value of exactly 1 counts as failure; a missing key or any other
				// value closes the activity with RESULT_OK.
				if (json.has("error") && json.getInt("error") == 1) {
					String message = json.getString("message");
					owner.activity.setStatus((message));
				} else {
					owner.activity.setResult(Activity.RESULT_OK);
					owner.activity.finish();
				}
			} catch (JSONException je) {
				je.printStackTrace();
				owner.activity.setStatus((je.toString() + ": " + je.getMessage()));
			}
		}
	}
}
