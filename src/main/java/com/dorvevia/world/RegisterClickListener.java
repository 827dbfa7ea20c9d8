/*
 * Click handler that calls attemptRegister on the login activity.
 */
package com.dorvevia.world;

import android.view.View;

class RegisterClickListener implements View.OnClickListener {
	final LoginActivity activity;
	RegisterClickListener(LoginActivity activity)
	{
		super();
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		activity.attemptRegister();
	}
}
