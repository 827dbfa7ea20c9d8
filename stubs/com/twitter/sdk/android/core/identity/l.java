// Stand-in for Twitter Kit's auth client (obfuscated name
// com.twitter.sdk.android.core.identity.l; TwitterAuthClient is the same thing under its plain
// name). There is no Twitter app or web page: a login is approved only for the account a test gave
// to TwitterAuthClient.setTestAccount (its session then becomes the active one) and fails
// otherwise; the e-mail request answers that account's e-mail, and fails when there is none.
// Answers reach the callbacks on the main thread.
package com.twitter.sdk.android.core.identity;

import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.aj;
import com.twitter.sdk.android.core.c_2;

public class l {

	private static TwitterSession testSession;
	private static String testEmail;

	public l() {
	}

	static synchronized void setTestAccount(TwitterSession session, String email) {
		testSession = session;
		testEmail = session == null ? null : email;
	}

	/** Requests the e-mail address of the session's user. */
	public void a(aj session, final c_2<String> callback) {
		final String email;
		synchronized (l.class) {
			email = (testSession != null && session != null && testSession.getUserId() == session.getUserId())
					? testEmail : null;
		}
		post(new Runnable() {
			@Override
			public void run() {
				if (email != null) {
					callback.a(new Result<String>(email));
				} else {
					callback.a(new TwitterException("No e-mail address is available for this user"));
				}
			}
		});
	}

	/** Signs in (see the class comment); the callback hears a TwitterSession. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	void authorize(final c_2 callback) {
		// Unlike Twitter Kit's authorize, which takes an Activity and opens the Twitter app or a
		// web login, this one needs no activity and starts nothing.
		final TwitterSession session;
		synchronized (l.class) {
			session = testSession;
		}
		post(new Runnable() {
			@Override
			public void run() {
				if (session == null) {
					callback.a(new TwitterException("Authorize failed"));
					return;
				}
				TwitterCore.getInstance().getSessionManager().setActiveSession(session);
				callback.a(new Result<TwitterSession>(session));
			}
		});
	}

	private static void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
