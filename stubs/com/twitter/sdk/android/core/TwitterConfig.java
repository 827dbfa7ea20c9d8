// Stand-in for Twitter Kit's configuration, built by com.twitter.sdk.android.core.ad and given to
// com.twitter.sdk.android.core.v.a.
package com.twitter.sdk.android.core;

import android.content.Context;

public class TwitterConfig {

	public final Context context;
	public final TwitterAuthConfig authConfig;

	TwitterConfig(Context context, TwitterAuthConfig authConfig) {
		this.context = context;
		this.authConfig = authConfig;
	}
}
