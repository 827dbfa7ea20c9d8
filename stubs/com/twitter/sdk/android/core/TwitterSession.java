// Stand-in for Twitter Kit's TwitterSession (the same thing as com.twitter.sdk.android.core.aj).
package com.twitter.sdk.android.core;

public class TwitterSession extends aj {

	public TwitterSession(TwitterAuthToken authToken, long userId, String userName) {
		super(authToken, userId, userName);
	}

	public String getUserName() {
		return c();
	}
}
