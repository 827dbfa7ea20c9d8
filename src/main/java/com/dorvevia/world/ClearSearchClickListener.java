/*
 * Click handler that passes the owning MainActivity to LauncherActivity.clearSession and keeps no
 * state of its own.
 */
package com.dorvevia.world;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
	final MainActivity activity;
	ClearSearchClickListener(MainActivity activity)
	{
		super();
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		LauncherActivity.clearSession(activity);
	}
}
