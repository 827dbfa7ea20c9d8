// Stand-in for Twitter Kit's TwitterException (the same thing as com.twitter.sdk.android.core.ah).
package com.twitter.sdk.android.core;

public class TwitterException extends ah {

	public TwitterException(String message) {
		super(message);
	}
}
