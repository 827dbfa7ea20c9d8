// Stand-in for Twitter Kit's entry point (obfuscated name com.twitter.sdk.android.core.v):
// a(config) initialises the kit, which here only keeps the configuration.
package com.twitter.sdk.android.core;

public final class v {

	private static TwitterConfig config;

	private v() {
	}

	public static synchronized void a(TwitterConfig twitterConfig) {
		config = twitterConfig;
	}

	public static synchronized TwitterConfig getConfig() {
		return config;
	}
}
