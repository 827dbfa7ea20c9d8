/*
 * Click handler that calls attemptLogin(false, false) on the login activity.
 */
package com.dorvevia.world;

import android.view.View;

class LoginButtonListener implements View.OnClickListener {
	final LoginActivity activity;
	LoginButtonListener(LoginActivity activity)
	{
		super();
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		activity.attemptLogin(false, false);
	}
}
