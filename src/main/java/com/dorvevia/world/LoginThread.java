/*
 * Background thread that begins the credential login by requesting a token and sending the reply
 * to LoginTokenCallback.
 */
package com.dorvevia.world;

public class LoginThread extends Thread {
	final LoginActivity activity;
	public LoginThread(LoginActivity activity)
	{
		super();
		this.activity = activity;
	}
	@Override
	public void run() {
		NetworkUtils.requestUrl(new LoginTokenCallback(this, activity),
				"http://backend.example/loginToken.php", 0);
	}
}
