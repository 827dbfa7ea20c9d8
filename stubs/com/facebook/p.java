// Stand-in for the Facebook SDK's callback manager factory (obfuscated name com.facebook.p).
package com.facebook;

public final class p {

	private p() {
	}

	public static o a() {
		return CallbackManager.Factory.create();
	}
}
