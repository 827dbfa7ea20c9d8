/*
 * Click handler that puts the login activity into login mode through setLoginMode(true).
 */
package com.dorvevia.world;

import android.view.View;

class GuestClickListener implements View.OnClickListener {
	final LoginActivity activity;
	GuestClickListener(LoginActivity activity)
	{
		super();
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		activity.setLoginMode(true);
	}
}
