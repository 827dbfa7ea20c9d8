/*
 * Handles the reply to a menu item save. A non-200 status shows the raw body, and a JSON error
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

class MenuItemSaveCallback extends ApiCallback {
	final MenuItemActivity menuItemActivity;

	MenuItemSaveCallback(MenuItemActivity activity, Context appContext) {
		super(appContext);
		menuItemActivity = activity;
	}

	@Override
	public void onResult(int requestCode, HttpResult ret) {
		if (ret.statusCode != 200) {
			menuItemActivity.showStatus(ret.body);
			return;
		}

		try {
			JSONObject result = new JSONObject(ret.body);
			// An error field other than 1, or none at all, counts as success.
			if (result.has("error") && result.getInt("error") == 1)
				menuItemActivity.showStatus(result.getString("message"));
			else {
				menuItemActivity.statusText.setText("");
				menuItemActivity.setResult(Activity.RESULT_OK);
				menuItemActivity.finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			menuItemActivity.showStatus(e.toString() + ": " + e.getMessage());
		}
	}
}
