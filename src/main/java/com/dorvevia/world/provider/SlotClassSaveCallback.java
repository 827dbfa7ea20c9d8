/*
 * Reply handler for a seat class save. A non-200 status or an error flag of 1 puts the text in the
 * status line and keeps the screen open. Otherwise the status is cleared and the activity finishes
 * with RESULT_OK.
 */
package com.dorvevia.world.provider;

import android.app.Activity;
import android.content.Context;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;

class SlotClassSaveCallback extends ApiCallback {
	final VehicleSlotClassActivity activity;
	
	SlotClassSaveCallback(VehicleSlotClassActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onResult(int requestId, HttpResult hr) {
		if (hr.statusCode != HttpURLConnection.HTTP_OK) {
			activity.setStatus(hr.body);
		} else {
			try {
				JSONObject root = new JSONObject(hr.body);
				if (root.has("error") && root.getInt("error") == 1) {
					activity.setStatus(root.getString("message"));
				} else {
					activity.statusView.setText("");
					activity.setResult(Activity.RESULT_OK);
					activity.finish();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				activity.setStatus(e.toString() + ": " + e.getMessage());
			}
		}
	}
}
