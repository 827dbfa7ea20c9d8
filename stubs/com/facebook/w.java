// Stand-in for the Facebook SDK's exception (obfuscated name com.facebook.w).
package com.facebook;

public class w extends RuntimeException {

	public w(String message) {
		super(message);
	}
}
