// Stand-in for Twitter Kit's Callback (the same thing as com.twitter.sdk.android.core.c_2, under
// the plain method names success and failure).
package com.twitter.sdk.android.core;

public abstract class Callback<T> extends c_2<T> {

	public abstract void success(Result<T> result);

	public abstract void failure(TwitterException exception);

	@Override
	public final void a(s<T> result) {
		success(result instanceof Result ? (Result<T>) result : new Result<T>(result.a));
	}

	@Override
	public final void a(ah exception) {
		failure(exception instanceof TwitterException
				? (TwitterException) exception : new TwitterException(exception.getMessage()));
	}
}
