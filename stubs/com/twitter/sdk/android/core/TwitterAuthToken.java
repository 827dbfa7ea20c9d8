// Stand-in for Twitter Kit's TwitterAuthToken: a signed-in user's OAuth token and secret. Such
// tokens don't expire, so a() (expired?) is false.
package com.twitter.sdk.android.core;

public class TwitterAuthToken {

	public final String token;
	public final String secret;

	public TwitterAuthToken(String token, String secret) {
		this.token = token;
		this.secret = secret;
	}

	/** Whether the token has expired. */
	public boolean a() {
		return false;
	}
}
