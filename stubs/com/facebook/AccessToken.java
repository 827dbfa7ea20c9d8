// Stand-in for the Facebook SDK's AccessToken: the signed-in user's token. Nobody is signed in
// until a test calls setCurrentAccessToken (or a login approved through LoginManager.setTestAccount
// sets it); every change is reported to the live token trackers (com.facebook.l).
package com.facebook;

import android.os.Handler;
import android.os.Looper;

public class AccessToken {

	private static AccessToken current;

	private final String token;
	private final String userId;

	/**
	 * The SDK's constructor also needs the application id, permissions and expiry.
	 */
	public AccessToken(String token, String userId) {
		this.token = token;
		this.userId = userId;
	}

	public String getToken() {
		return token;
	}

	public String getUserId() {
		return userId;
	}

	/** The current token, or null when signed out. */
	public static synchronized AccessToken a() {
		return current;
	}

	public static AccessToken getCurrentAccessToken() {
		return a();
	}

	/**
	 * Signs the given user in (null signs out). Trackers hear of the change on the main thread:
	 * at once when called there, otherwise posted to it.
	 */
	public static void setCurrentAccessToken(final AccessToken token) {
		final AccessToken old;
		synchronized (AccessToken.class) {
			old = current;
			// Kept in memory only; the SDK also saves it in its on-device cache.
			current = token;
		}
		if (old == token) {
			return;
		}
		if (Looper.myLooper() == Looper.getMainLooper()) {
			l.tokenChanged(old, token);
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					l.tokenChanged(old, token);
				}
			});
		}
	}
}
