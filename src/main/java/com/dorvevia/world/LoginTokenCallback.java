/*
 * Second step of the credential login. It takes the token reply and builds a query-style string
 * from the token, the optional username and password, and the device info. It encrypts that string
 * with CryptoHelper, encodes it, and posts it as the single field "data". The reply goes to
 * LoginResultCallback, and each failure here hides progress and shows a toast.
 */
package com.dorvevia.world;

import android.content.Context;
import android.widget.Toast;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.dorvevia.shared.CryptoHelper;

class LoginTokenCallback extends ApiCallback {
	final LoginThread loginThread;
	LoginTokenCallback(LoginThread loginThread, Context context)
	{
		super(context);
		this.loginThread = loginThread;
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
				// The credentials are added only when both fields are set. Otherwise the string is
				// just token=<value> followed by whatever appendDeviceInfo adds.
				if (loginThread.activity.username != null && loginThread.activity.password != null)
				{
					stringBuffer.append("&username=").append(loginThread.activity.username);
					stringBuffer.append("&md5_pswd=").append(loginThread.activity.password);
				}
				AppUtils.appendDeviceInfo(stringBuffer);
				final CryptoHelper helper = new CryptoHelper();
				final byte[] encryptedBytes = helper.encrypt(stringBuffer.toString());
				final String encryptedLoginData = CryptoHelper.encode(encryptedBytes);
				final Map<String, Object> data = new HashMap<String, Object>();
				data.put("data", encryptedLoginData);
				NetworkUtils.postParams(new LoginResultCallback(this, context),
						"http://backend.example/login.php", data, 0);
			} catch (Exception e) {
				// A missing token, bad JSON or a failure during encryption or posting all land
				// here. The exception text replaces the body so that the toast shows it.
				result.body = e.toString() + ": " + e.getMessage();
				Toast.makeText(context, result.body, Toast.LENGTH_LONG).show();
				loginThread.activity.showProgress(false);
			}
		}
	}
}
