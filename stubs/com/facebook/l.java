// Stand-in for the Facebook SDK's access token tracker (obfuscated name com.facebook.l): each
// instance starts tracking when created and hears every change of AccessToken's current token.
package com.facebook;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class l {

	private static final List<l> trackers = new CopyOnWriteArrayList<l>();

	public l() {
		// Never removed: unlike the SDK's tracker, this has no stopTracking.
		trackers.add(this);
	}

	/** Called with the previous and the new current token. */
	protected abstract void a(AccessToken oldAccessToken, AccessToken currentAccessToken);

	static void tokenChanged(AccessToken oldToken, AccessToken newToken) {
		for (l tracker : trackers) {
			tracker.a(oldToken, newToken);
		}
	}
}
