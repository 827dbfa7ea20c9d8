/*
 * Reads the reply to an order slot delete. Failures appear in the activity's status text. Success
 * finishes the activity with RESULT_OK for whatever started it.
 */
package com.dorvevia.world.consumer;

import android.app.Activity;
import android.content.Context;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteOrderSlotResponseHandler extends ApiCallback {
	final DeleteOrderSlotDialogListener dialogOwner;
	
	DeleteOrderSlotResponseHandler(DeleteOrderSlotDialogListener dialogOwner, Context context) {
		super(context);
		this.dialogOwner = dialogOwner;
	}

	@Override
	public void onResult(int requestCode, HttpResult result) {
		if(result.statusCode != 200) {
			dialogOwner.activity.setStatusText(result.body);
		} else try {
			JSONObject json = new JSONObject(result.body);
			// Only error == 1 counts as failure. Any other value, or no error field, is treated as
			// success and closes the screen.
			if (json.has("error") && json.getInt("error") == 1) {
				String errorText = json.getString("message");
				dialogOwner.activity.setStatusText(errorText);
			} else {
				dialogOwner.activity.setResult(Activity.RESULT_OK);
				dialogOwner.activity.finish();
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
			// A 200 reply that is not valid JSON, such as an empty body, shows the exception text
			// and leaves the screen open.
			dialogOwner.activity.setStatusText(ex.toString() + ": " + ex.getMessage());
		}
	}
}
