// Stand-in for the Facebook SDK's LoginResult (the same thing as com.facebook.login.ah).
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult extends ah {

	public LoginResult(AccessToken accessToken) {
		super(accessToken);
	}

	public AccessToken getAccessToken() {
		return a();
	}
}
