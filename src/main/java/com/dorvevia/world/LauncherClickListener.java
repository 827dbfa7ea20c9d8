/*
 * Click handler that passes the owning MainActivity to LauncherActivity.startSettings.
 */
package com.dorvevia.world;

import android.view.View;

class LauncherClickListener implements View.OnClickListener {
	final MainActivity activity;
	LauncherClickListener(MainActivity activity)
	{
		super();
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		LauncherActivity.startSettings(activity);
	}
}
