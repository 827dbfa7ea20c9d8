/*
 * Click handler that takes LoginActivity out of login mode by calling setLoginMode(false).
 */
package com.dorvevia.world;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
	
	final LoginActivity activity;
	LoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		this.activity.setLoginMode(false);
	}
}
