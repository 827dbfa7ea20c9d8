// Stand-in for Twitter Kit's session manager: holds the active session. None until a login
// approved for a test account (TwitterAuthClient.setTestAccount) or a test's own
// setActiveSession call.
package com.twitter.sdk.android.core;

public class SessionManager {

	/**
	 * Kept only in memory, unlike Twitter Kit, which persists sessions.
	 */
	private TwitterSession activeSession;

	SessionManager() {
	}

	public synchronized TwitterSession getActiveSession() {
		return activeSession;
	}

	/** The active session, or null. */
	public TwitterSession b() {
		return getActiveSession();
	}

	public synchronized void setActiveSession(TwitterSession session) {
		activeSession = session;
	}

	public synchronized void clearActiveSession() {
		activeSession = null;
	}
}
