// Stand-in for Twitter Kit's TwitterAuthClient (the same thing as
// com.twitter.sdk.android.core.identity.l, see there). Test hook: setTestAccount.
package com.twitter.sdk.android.core.identity;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient extends l {

	/**
	 * Needs no initialization here; Twitter Kit requires Twitter initialized first.
	 */
	public TwitterAuthClient() {
	}

	public void requestEmail(TwitterSession session, Callback<String> callback) {
		a(session, callback);
	}

	/**
	 * Test hook: logins from now on approve this session, and its e-mail request answers email
	 * (null: the request fails). A null session makes logins fail again.
	 */
	public static void setTestAccount(TwitterSession session, String email) {
		l.setTestAccount(session, email);
	}
}
