/*
 * Background thread that begins registration by requesting a token and sending the reply to
 * RegisterTokenCallback.
 */
package com.dorvevia.world;

public class RegisterThread extends Thread {
	final LoginActivity activity;
	public RegisterThread(LoginActivity activity)
	{
		super();
		this.activity = activity;
	}
	@Override
	public void run() {
		NetworkUtils.requestUrl(new RegisterTokenCallback(this, activity),
				"http://backend.example/loginToken.php", 0);
	}
}
