/*
 * Handles the server reply to a room delete sent by AccommoRoomDeleteConfirmListener, reaching the
 * activity through that owner. A non-200 status or an error flag of 1 puts the text in the status
 * line and keeps the screen open. Any other reply finishes the activity with RESULT_OK.
 */
package com.dorvevia.world.provider;

import android.app.Activity;
import android.content.Context;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;

class AccommoRoomDeleteCallback extends ApiCallback {
	final AccommoRoomDeleteConfirmListener owner;
	
	AccommoRoomDeleteCallback(AccommoRoomDeleteConfirmListener owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onResult(int requestId, HttpResult hr) {
		if (hr.statusCode != HttpURLConnection.HTTP_OK) {
			owner.activity.setStatus(hr.body);
		} else {
			try {
				JSONObject root = new JSONObject(hr.body);
				// Any other error value, or no error key at all, counts as success.
				if (root.has("error") && root.getInt("error") == 1) {
					owner.activity.setStatus(root.getString("message"));
				} else {
					owner.activity.setResult(Activity.RESULT_OK);
					owner.activity.finish();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				owner.activity.setStatus(e.toString() + ": " + e.getMessage());
			}
		}
	}
}
