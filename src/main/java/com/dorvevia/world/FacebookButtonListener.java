/*
 * Click handler that calls AppUtils.isTwitterInstalled with the login activity and the value 1.
 */
package com.dorvevia.world;

import android.view.View;

class FacebookButtonListener implements View.OnClickListener {
	final LoginActivity activity;
	FacebookButtonListener(LoginActivity activity)
	{
		super();
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		AppUtils.isTwitterInstalled(activity, 1);
	}
}
