// Stand-in for Twitter Kit's session (obfuscated name com.twitter.sdk.android.core.aj): a signed-in
// user. TwitterSession is the same thing under its plain name and extends this.
package com.twitter.sdk.android.core;

public class aj {

	private final TwitterAuthToken authToken;
	private final long userId;
	private final String userName;

	public aj(TwitterAuthToken authToken, long userId, String userName) {
		this.authToken = authToken;
		this.userId = userId;
		this.userName = userName;
	}

	/** The auth token. */
	public TwitterAuthToken a() {
		return authToken;
	}

	/** The user name. */
	public String c() {
		return userName;
	}

	public long getUserId() {
		return userId;
	}
}
