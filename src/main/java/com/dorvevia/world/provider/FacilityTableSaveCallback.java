/*
 * Handles the reply to a table-slot save. A non-200 status shows the raw body, and a JSON error
 * flag of 1 shows the server message. Anything else clears the status text and closes the screen
 * with RESULT_OK.
 */
package com.dorvevia.world.provider;

import android.app.Activity;
import android.content.Context;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;

import org.json.JSONException;
import org.json.JSONObject;

class FacilityTableSaveCallback extends ApiCallback {
	final FacilityTableActivity tableActivity;

	FacilityTableSaveCallback(FacilityTableActivity activity, Context appContext) {
		super(appContext);
		tableActivity = activity;
	}

	@Override
	public void onResult(int requestCode, HttpResult ret) {
		if (ret.statusCode != 200) {
			tableActivity.showStatus(ret.body);
			return;
		}

		try {
			JSONObject result = new JSONObject(ret.body);
			// An error field other than 1, or none at all, counts as success.
			if (result.has("error") && result.getInt("error") == 1)
				tableActivity.showStatus(result.getString("message"));
			else {
				tableActivity.statusText.setText("");
				tableActivity.setResult(Activity.RESULT_OK);
				tableActivity.finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			tableActivity.showStatus(e.toString() + ": " + e.getMessage());
		}
	}
}
