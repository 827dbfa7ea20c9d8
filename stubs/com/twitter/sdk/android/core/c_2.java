// Stand-in for Twitter Kit's callback (obfuscated name com.twitter.sdk.android.core.c_2):
// a(s) on success, a(ah) on failure.
package com.twitter.sdk.android.core;

public abstract class c_2<T> {

	public abstract void a(s<T> result);

	public abstract void a(ah exception);
}
