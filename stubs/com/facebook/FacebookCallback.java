// Stand-in for the Facebook SDK's FacebookCallback (the same thing as com.facebook.u).
package com.facebook;

public interface FacebookCallback<T> {

	void onSuccess(T result);

	void onCancel();

	void onError(FacebookException error);
}
