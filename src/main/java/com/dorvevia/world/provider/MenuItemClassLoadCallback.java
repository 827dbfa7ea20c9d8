/*
 * Handles the reply for a menu item class, then loads that class's items into the activity's
 * photoGrid through ListingShareUtils.menuItems. A non-200 status, a JSON error flag of 1 or
 * malformed JSON sets status text and stops the chain.
 */
package com.dorvevia.world.provider;

import android.content.Context;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;
import com.dorvevia.world.ListingShareUtils;
import com.dorvevia.world.model.ItemType;

import org.json.JSONException;
import org.json.JSONObject;

class MenuItemClassLoadCallback extends ApiCallback {
	final MenuItemClassActivity classActivity;
	/**
	 * This callback is handed unchanged to loadSlotsInBackground and is not called here.
	 */
	private final ApiCallback callback;

	MenuItemClassLoadCallback(MenuItemClassActivity activity, Context appContext, ApiCallback parentCallback) {
		super(appContext);
		classActivity = activity;
		callback = parentCallback;
	}

	@Override
	public void onResult(int requestCode, HttpResult ret) {
		if (ret.statusCode != 200) {
			classActivity.setStatus(ret.body);
			return;
		}

		try {
			JSONObject result = new JSONObject(ret.body);
			if (result.has("error") && result.getInt("error") == 1)
				classActivity.setStatus(result.getString("message"));
			else {
				// An id of 0 marks a class not yet known, so it is replaced by one built from the
				// reply. This must happen before the load below, which uses its id.
				if (MenuItemClassActivity.menuItemClass.assetItemClassId == 0)
					MenuItemClassActivity.menuItemClass = new ItemType(result);

				ListingShareUtils.menuItems.loadSlotsInBackground(classActivity, callback,
						MenuItemClassActivity.menuItemClass.assetItemClassId, classActivity.photoGrid);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			classActivity.setStatus(e.toString() + ": " + e.getMessage());
		}
	}
}
