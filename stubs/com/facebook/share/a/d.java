// Stand-in for the Facebook SDK's share dialog mode (obfuscated name com.facebook.share.a.d).
package com.facebook.share.a;

/**
 * Lacks NATIVE and WEB.
 */
public enum d {
	AUTOMATIC, FEED
}
