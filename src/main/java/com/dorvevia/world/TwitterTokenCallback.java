/*
 * Second step of the Twitter login, created by TwitterLoginThread with the stored Twitter ID. It
 * takes the token reply and builds a string from the token, that ID and the device info. It
 * encrypts the string, encodes it, and posts it as the single field "data" to the Twitter login
 * endpoint. TwitterLoginResultCallback handles the reply.
 */
package com.dorvevia.world;

import android.content.Context;
import android.widget.Toast;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.dorvevia.shared.CryptoHelper;

class TwitterTokenCallback extends ApiCallback {
	final TwitterLoginThread loginThread;
	/**
	 * This holds whatever TwitterEmailCallback saved, either the account email or the session user
	 * name.
	 */
	private final String twitterId;
	
	TwitterTokenCallback(TwitterLoginThread loginThread, Context context, String twitterId)
	{
		super(context);
		this.loginThread = loginThread;
		this.twitterId = twitterId;
	}

	@Override
	public void onResult(int responseCode, HttpResult result) {
		// A non-200 token reply shows the body and hides progress, and no login post is made.
		if (result.statusCode != HttpURLConnection.HTTP_OK)
		{
			Toast.makeText(context, result.body, Toast.LENGTH_LONG).show();
			loginThread.activity.showProgress(false);
		} else {
			try {
				final JSONObject jsonResult = new JSONObject(result.body);
				final String token = jsonResult.getString("token");
				
				final StringBuffer stringBuffer = new StringBuffer(1024);
				stringBuffer.append("token=").append(token);
				stringBuffer.append("&twitter_id=").append(twitterId);
				AppUtils.appendDeviceInfo(stringBuffer);
				final CryptoHelper helper = new CryptoHelper();
				final byte[] encryptedBytes = helper.encrypt(stringBuffer.toString());
				final String encryptedLoginData = CryptoHelper.encode(encryptedBytes);
				final Map<String, Object> data = new HashMap<String, Object>();
				data.put("data", encryptedLoginData);
				NetworkUtils.postParams(new TwitterLoginResultCallback(this, context),
						"http://backend.example/tt_login.php", data, 0);
			} catch (Exception e) {
				// Bad JSON, a missing token or an encryption error land here. The exception text
				// replaces the body for the toast, and progress is hidden.
				result.body = e.toString() + ": " + e.getMessage();
				Toast.makeText(context, result.body, Toast.LENGTH_LONG).show();
				loginThread.activity.showProgress(false);
			}
		}
	}
}
