/*
 * Reads the reply to a sent message and tells the user only about failures. A null body toasts a
 * network hint, and a JSON reply with error 1 toasts its message. A successful reply shows
 * nothing, and a body that is not valid JSON or has no error field is only logged.
 */
package com.dorvevia.world.consumer.adapter;

import android.content.Context;
import android.widget.Toast;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;

import org.json.JSONException;
import org.json.JSONObject;

class SendMessageResponseHandler extends ApiCallback { 
	final SendMessageCallback owner;
	
	SendMessageResponseHandler(SendMessageCallback owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onResult(int statusCode, HttpResult response) {
		String responseData = response.body;
		if (responseData == null) {
			Toast.makeText(owner.owner.owner.activity, "Check network connection", Toast.LENGTH_LONG).show();
		}
		else {
			try {
				JSONObject jsonResponse = new JSONObject(responseData);
				int hasError = jsonResponse.getInt("error");
				if (hasError == 1) {
					Toast.makeText(owner.owner.owner.activity, 
						jsonResponse.getString("message"), Toast.LENGTH_LONG).show();
				}
			} catch (JSONException error) {
				error.printStackTrace();
			}
		}
	}
}
