// Stand-in for Twitter Kit's exception (obfuscated name com.twitter.sdk.android.core.ah).
package com.twitter.sdk.android.core;

public class ah extends RuntimeException {

	public ah(String message) {
		super(message);
	}
}
