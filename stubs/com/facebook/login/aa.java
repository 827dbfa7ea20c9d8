// Stand-in for the Facebook SDK's login manager (obfuscated name com.facebook.login.aa; the single
// instance is a LoginManager). There is no Facebook app or web dialog: a login is approved only
// for the account a test gave to LoginManager.setTestAccount (which then becomes the current token
// and profile), fails with the error a test gave to LoginManager.setTestError, and is otherwise
// cancelled. The answer goes, on the main thread, to the login
// callback that a login button of the same activity registered.
package com.facebook.login;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.u;

import java.util.Collection;
import java.util.Map;
import java.util.WeakHashMap;

public class aa {

	private final Map<Context, u<ah>> callbacks = new WeakHashMap<Context, u<ah>>();

	aa() {
	}

	public static aa a() {
		return LoginManager.getInstance();
	}

	/** Logs in with read permissions; see the class comment for how it answers. */
	public void a(Activity activity, Collection<String> permissions) {
		final u<ah> callback;
		synchronized (callbacks) {
			callback = callbacks.get(activity);
		}
		final LoginManager.TestAccount account = LoginManager.testAccount();
		final String error = LoginManager.testError();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (error != null) {
					if (callback != null) {
						callback.a(new FacebookException(error));
					}
					return;
				}
				if (account == null) {
					if (callback != null) {
						callback.a();
					}
					return;
				}
				Profile.setCurrentProfile(account.profile);
				AccessToken.setCurrentAccessToken(account.token);
				if (callback != null) {
					callback.a(new LoginResult(account.token));
				}
			}
		});
	}

	/** Logs out: no current token and no profile. */
	public void b() {
		Profile.setCurrentProfile(null);
		AccessToken.setCurrentAccessToken(null);
	}

	/**
	 * Used by the login buttons: the callback for logins started from the button's activity,
	 * replacing one registered before for it.
	 */
	public void registerCallback(Context context, u<ah> callback) {
		Context key = context;
		while (!(key instanceof Activity) && key instanceof ContextWrapper
				&& ((ContextWrapper) key).getBaseContext() != null) {
			key = ((ContextWrapper) key).getBaseContext();
		}
		synchronized (callbacks) {
			// Keyed by the context's activity, not by a callback manager as in the SDK; weak keys
			// drop entries for collected activities.
			callbacks.put(key, callback);
		}
	}
}
