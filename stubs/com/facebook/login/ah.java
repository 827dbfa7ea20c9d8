// Stand-in for the Facebook SDK's login result (obfuscated name com.facebook.login.ah); LoginResult
// is the same thing under its plain name and extends this.
package com.facebook.login;

import com.facebook.AccessToken;

public class ah {

	private final AccessToken accessToken;

	/**
	 * No permission sets here, unlike the SDK.
	 */
	public ah(AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	/** The token the login produced. */
	public AccessToken a() {
		return accessToken;
	}
}
