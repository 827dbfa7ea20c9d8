// Stand-in for Twitter Kit's configuration builder (obfuscated name
// com.twitter.sdk.android.core.ad).
package com.twitter.sdk.android.core;

import android.content.Context;

/**
 * Only auth config; Twitter Kit's builder adds logger, executor.
 */
public class ad {

	private final Context context;
	private TwitterAuthConfig authConfig;

	public ad(Context context) {
		this.context = context.getApplicationContext();
	}

	public ad a(TwitterAuthConfig authConfig) {
		this.authConfig = authConfig;
		return this;
	}

	public TwitterConfig a() {
		return new TwitterConfig(context, authConfig);
	}
}
