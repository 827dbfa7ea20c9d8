/*
 * Reads the reply to saving an order item. Failures appear in the activity's status text. Success
 * clears that text and finishes the activity with RESULT_OK.
 */
package com.dorvevia.world.consumer;

import android.app.Activity;
import android.content.Context;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;

import org.json.JSONException;
import org.json.JSONObject;

class OrderItemSaveResponseHandler extends ApiCallback {
	final OrderItemActivity activity;
	
	OrderItemSaveResponseHandler(OrderItemActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onResult(int requestCode, HttpResult result) {
    	if (result.statusCode != 200) {
			activity.setStatusText(result.body);
		} else try {
			JSONObject json = new JSONObject(result.body);
			// Only error == 1 counts as failure. Any other value, or no error field, is treated as
			// a successful save.
			if (json.has("error") && json.getInt("error") == 1) {
				String errorText = json.getString("message");
				activity.setStatusText(errorText);
			} else {
				activity.statusText.setText("");
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
			// A 200 reply that is not valid JSON, such as an empty body, shows the exception text
			// and keeps the form open for another try.
			activity.setStatusText(ex.toString() + ": " + ex.getMessage());
		}
	}
}
