/*
 * Click handler that hides progress and then returns the login activity to login mode.
 */
package com.dorvevia.world;

import android.view.View;

class ResetClickListener implements View.OnClickListener {
	final LoginActivity activity;
	ResetClickListener(LoginActivity activity)
	{
		super();
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		activity.showProgress(false);
		activity.setLoginMode(true);
	}
}
