/*
 * Final step of registration, which handles the reply to the encrypted device-register post. On
 * HTTP 200 it reads the JSON message into the result view. On any other status it shows the
 * ask-register layout again and toasts the body. In both cases the status view ends hidden.
 */
package com.dorvevia.world;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import com.dorvevia.world.model.User;

class RegisterResultCallback extends ApiCallback {
	final RegisterTokenCallback tokenCallback;
	RegisterResultCallback(RegisterTokenCallback tokenCallback, Context context)
	{
		super(context);
		this.tokenCallback = tokenCallback;
	}
	@Override
	public void onResult(int responseCode, HttpResult result) {
		tokenCallback.registerThread.activity.showProgress(false);
		boolean registerSuccess = false;
		if (result.statusCode == HttpURLConnection.HTTP_OK)
			registerSuccess = true;
		if (registerSuccess) {
			String message = null;
			try {
				final JSONObject json = new JSONObject(result.body);
				if (json.getInt("error") == 0 && !json.isNull("client"))
				{
					final JSONObject client = json.getJSONObject("client");
					// A User is built from the "client" object, with null for its other two
					// arguments, only when error is 0 and client is present.
					new User(client, null, null);
				}
				message = json.getString("message");
				tokenCallback.registerThread.activity.registerResultMessage.setText(message);
			} catch (final JSONException e) {
				e.printStackTrace();
				// A missing "message" key also ends up here. The result view still becomes
				// visible, showing the exception text.
				tokenCallback.registerThread.activity.registerResultMessage.setText(e.toString() + ": " + e.getMessage());
			}
		}
		else
		{
			tokenCallback.registerThread.activity.findViewById(R.id.askRegisterLayout).setVisibility(View.VISIBLE);
			Toast.makeText(tokenCallback.registerThread.activity.getApplicationContext(),
					result.body, Toast.LENGTH_LONG).show();
		}
		tokenCallback.registerThread.activity.loginStatusView.setVisibility(View.GONE);
		// The result view is visible only on a 200 status, whether or not the JSON could be read.
		tokenCallback.registerThread.activity.registerResultView.setVisibility(registerSuccess == false 
				? View.GONE : View.VISIBLE);
	}
}
