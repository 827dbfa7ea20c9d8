/*
 * Click handler that passes the owning MainActivity to LauncherActivity.startWallet.
 */
package com.dorvevia.world;

import android.view.View;

class ShowLauncherClickListener implements View.OnClickListener {
	final MainActivity activity;
	ShowLauncherClickListener(MainActivity activity)
	{
		super();
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		LauncherActivity.startWallet(activity);
	}
}
