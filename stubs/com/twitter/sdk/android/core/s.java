// Stand-in for Twitter Kit's result (obfuscated name com.twitter.sdk.android.core.s): the value a
// request answered with. Result is the same thing under its plain name and extends this.
package com.twitter.sdk.android.core;

public class s<T> {

	public final T a;

	public s(T value) {
		this.a = value;
	}
}
