// Stand-in for Twitter Kit's Result (the same thing as com.twitter.sdk.android.core.s).
package com.twitter.sdk.android.core;

public class Result<T> extends s<T> {

	public final T data;

	public Result(T data) {
		super(data);
		this.data = data;
	}
}
