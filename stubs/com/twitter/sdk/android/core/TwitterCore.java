// Stand-in for Twitter Kit's TwitterCore (the same thing as com.twitter.sdk.android.core.af).
// Signed out until a test signs a user in, e.g.
// TwitterCore.getInstance().getSessionManager().setActiveSession(session).
package com.twitter.sdk.android.core;

public class TwitterCore extends af {

	private static final TwitterCore instance = new TwitterCore();

	private TwitterCore() {
	}

	/**
	 * Never throws here; Twitter Kit throws before initialization.
	 */
	public static TwitterCore getInstance() {
		return instance;
	}

	public SessionManager getSessionManager() {
		return f();
	}
}
