// Stand-in for Twitter Kit's core (obfuscated name com.twitter.sdk.android.core.af; the single
// instance is a TwitterCore): gives the session manager.
package com.twitter.sdk.android.core;

public class af {

	private final SessionManager sessionManager = new SessionManager();

	af() {
	}

	public static af a() {
		return TwitterCore.getInstance();
	}

	/** The session manager. */
	public SessionManager f() {
		return sessionManager;
	}
}
