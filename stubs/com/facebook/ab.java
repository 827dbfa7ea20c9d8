// Stand-in for the Facebook SDK's initialiser (obfuscated name com.facebook.ab): keeps the
// application context that the share dialog uses to see whether the Facebook app is installed.
package com.facebook;

import android.content.Context;

public final class ab {

	private static Context applicationContext;

	private ab() {
	}

	public static synchronized void a(Context context) {
		// Stores only the context, unlike the SDK's initialiser.
		applicationContext = context.getApplicationContext();
	}

	public static synchronized Context getApplicationContext() {
		return applicationContext;
	}
}
