/*
 * Handles the server reply to a table-slot delete sent by FacilityTableDeleteDialog, reaching the
 * table screen through the dialog's tableActivity. A non-200 status or a JSON error flag of 1
 * shows status text. Any other reply closes the screen with RESULT_OK.
 */
package com.dorvevia.world.provider;

import android.app.Activity;
import android.content.Context;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;

import org.json.JSONException;
import org.json.JSONObject;

class FacilityTableDeleteCallback extends ApiCallback {
	final FacilityTableDeleteDialog deleteDialog;
	
	FacilityTableDeleteCallback(FacilityTableDeleteDialog dialog, Context appContext) {
		super(appContext);
		deleteDialog = dialog;
	}

	@Override
	public void onResult(int requestCode, HttpResult ret) {
		if (ret.statusCode != 200) {
			deleteDialog.tableActivity.showStatus(ret.body);
			return;
		}

		try {
			JSONObject result = new JSONObject(ret.body);
			// An error field other than 1, or none at all, counts as success.
			if (result.has("error") && result.getInt("error") == 1)
				deleteDialog.tableActivity.showStatus(result.getString("message"));
			else {
				deleteDialog.tableActivity.setResult(Activity.RESULT_OK);
				deleteDialog.tableActivity.finish();
			}
		} catch (JSONException e) {
			// Malformed JSON, or an error field that is not an integer, lands here and is shown as
			// status rather than closing the screen.
			e.printStackTrace();
			deleteDialog.tableActivity.showStatus(e.toString() + ": " + e.getMessage());
		}
	}
}
