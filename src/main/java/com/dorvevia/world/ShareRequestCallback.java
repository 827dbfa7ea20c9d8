/*
 * Continues a grid share after fetchAssets. A 200 response is parsed into the shared catalog,
 * followed by either a nothing-to-share toast or a feed link carrying buildSummary.
 */
package com.dorvevia.world;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class ShareRequestCallback extends ApiCallback {
	private final Activity activity;

	ShareRequestCallback(Context context, Activity activity) {
		super(context);
		this.activity = activity;

	}

	private void showConnectionError() {
		Toast.makeText(activity, R.string.error_network_connection, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onResult(int requestId, HttpResult result) {
		if (result.statusCode == 200) {
			String jsonString = result.body;
			// A null or blank body becomes "{}", so parsing succeeds and the catalog's own isEmpty
			// check decides what follows.
			if (jsonString == null || jsonString.trim().isEmpty()) {
				jsonString = "{}";
			}
			try {
				final JSONObject jsonResult = new JSONObject(jsonString);
				ListingShareUtils.provider.loadFromJson(jsonResult);
				if (ListingShareUtils.provider.isEmpty()) {
					Toast.makeText(activity, activity.getString(R.string.nothing_to_share), Toast.LENGTH_LONG).show();
				} else {
					final String photoCaption = ListingShareUtils.buildSummary(activity);
					ListingShareUtils.shareFacebookFeed(activity, photoCaption);
				}
			} catch (JSONException e) {

				// A malformed body is only logged; the user sees no message.
				e.printStackTrace();
			}
		} else {
			// Every status other than 200, other 2xx codes included, shows the network error
			// toast.
			showConnectionError();
		}
	}

}
