/*
 * Handles the reply to a sent message.
 */
package com.dorvevia.world.provider.adapter;

import android.content.Context;
import android.widget.Toast;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;

import org.json.JSONException;
import org.json.JSONObject;

class SendMessageCallback extends ApiCallback {
	SendMessageCallback(MessageInputCallback msgInputCallback, Context context) {
		super(context);
		this.owner = msgInputCallback;
	}

	final MessageInputCallback owner;

	@Override
	public void onResult(int requestCode, HttpResult result) {
		String s = result.body;

		// A null body is treated as a network failure and shown as a toast.
		if (s == null) {
			Toast.makeText(owner.owner.owner.activity, 
				"Check network connection",
				Toast.LENGTH_LONG).show();
			return;
		}
		try {
			JSONObject json = new JSONObject(s);
			// Only error equal to 1 triggers a toast with the server's message field. Any other
			// value stays silent.
			if (json.getInt("error") == 1) {
				Toast.makeText(owner.owner.owner.activity, 
				json.getString("message"),
				Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			// Malformed JSON or a missing error key is only printed, never shown.
			e.printStackTrace();
		}
	}
}
