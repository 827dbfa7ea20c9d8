/*
 * Final step of the Facebook login chain, which handles the reply to the encrypted login post sent
 * by SlotsChangeListener.
 */
package com.dorvevia.world;

import android.content.Context;
import android.widget.Toast;

import java.net.HttpURLConnection;

class FacebookLoginResultCallback extends ApiCallback {
	final SlotsChangeListener tokenCallback;
	FacebookLoginResultCallback(SlotsChangeListener tokenCallback, Context context)
	{
		super(context);
		this.tokenCallback = tokenCallback;
	}
	@Override
	public void onResult(int responseCode, HttpResult result) {
		// Progress is hidden first on both paths. A non-200 status shows the body as a toast,
		// while 200 passes the whole result to handleLoginResponse.
		tokenCallback.loginThread.activity.showProgress(false);
		if (result.statusCode != HttpURLConnection.HTTP_OK)
			Toast.makeText(context, result.body, Toast.LENGTH_LONG).show();
		else
			tokenCallback.loginThread.activity.handleLoginResponse(result);
	}
}
