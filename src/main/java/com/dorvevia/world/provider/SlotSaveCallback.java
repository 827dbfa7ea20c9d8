/*
 * Handles the reply to a seat save, closing the activity with RESULT_OK on success and otherwise
 * showing why in the status text.
 */
package com.dorvevia.world.provider;

import android.app.Activity;
import android.content.Context;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;

import org.json.JSONException;
import org.json.JSONObject;

class SlotSaveCallback extends ApiCallback {
	final VehicleSlotActivity activity;

	SlotSaveCallback(VehicleSlotActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onResult(int id, HttpResult result) {
		// A non-200 status shows the raw body and keeps the activity open.
		if (result.statusCode != 200) {
			activity.setStatus(result.body);
		} else {
			try {
				JSONObject json = new JSONObject(result.body);
				// Only an error value of exactly 1 is reported; a missing key or any other value
				// takes the success path.
				if (json.has("error") && json.getInt("error") == 1) {
					String message = json.getString("message");
					activity.setStatus(message);
				} else {
					// The status text is cleared before the activity finishes.
					activity.statusText.setText("");
					activity.setResult(Activity.RESULT_OK);
					activity.finish();
				}
			} catch (JSONException je) {
				je.printStackTrace();
				activity.setStatus(je.toString() + ": " + je.getMessage());
			}
		}
	}
}
