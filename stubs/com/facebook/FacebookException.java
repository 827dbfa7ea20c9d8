// Stand-in for the Facebook SDK's FacebookException (the same thing as com.facebook.w).
package com.facebook;

public class FacebookException extends w {

	public FacebookException(String message) {
		super(message);
	}
}
