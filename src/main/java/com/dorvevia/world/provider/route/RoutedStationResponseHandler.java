/*
 * Handles server replies for the routed station screen. A non-200 body, or a JSON reply with error
 * 1, becomes a toast. Successful replies to requests 101 and 102 close the activity with
 * RESULT_OK.
 */
package com.dorvevia.world.provider.route;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;

import org.json.JSONException;
import org.json.JSONObject;

class RoutedStationResponseHandler extends ApiCallback {
	final RoutedStationActivity activity;

	RoutedStationResponseHandler(RoutedStationActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}
	
	@Override
	public void onResult(int requestId, HttpResult result) {
		if (result.statusCode != 200) {
			Toast.makeText(context, result.body, Toast.LENGTH_LONG).show();
		} else {
			try {
				JSONObject j = new JSONObject(result.body);
				
				// A reply with error equal to 1 shows its message and stops here, skipping the
				// request switch.
				if (j.has("error") && j.getInt("error") == 1) {
					Toast.makeText(context, j.getString("message"), Toast.LENGTH_LONG).show();
					return;
				}
			} catch (JSONException e) {
				// When the body is not JSON, a toast is shown and execution still falls through to
				// the request switch below.
				e.printStackTrace();
				Toast.makeText(context, e.toString()+": "+e.getMessage(), Toast.LENGTH_LONG).show();
			}
			
			// Any request id other than 101 or 102 gets no further action.
			switch (requestId) {
				case 101:
				case 102:
					activity.setResult(Activity.RESULT_OK);
					activity.finish();
					break;
			}
		}
	}
}
