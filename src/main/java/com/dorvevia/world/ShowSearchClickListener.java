/*
 * Click handler that calls showSocialNetworksDialog on the owning MainActivity.
 */
package com.dorvevia.world;

import android.view.View;

class ShowSearchClickListener implements View.OnClickListener {
	final MainActivity activity;
	ShowSearchClickListener(MainActivity activity)
	{
		super();
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.showSocialNetworksDialog();
	}
}
