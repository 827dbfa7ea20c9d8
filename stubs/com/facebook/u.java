// Stand-in for the Facebook SDK's result callback (obfuscated name com.facebook.u).
package com.facebook;

public interface u<T> {

	/** Success. */
	void a(T result);

	/** Cancelled. */
	void a();

	/** Failure. */
	void a(w error);
}
