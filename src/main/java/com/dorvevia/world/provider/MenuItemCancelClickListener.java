/*
 * Forwards each click on the bound view to MenuItemActivity.openPrepareTimePicker and holds no
 * state beyond the activity.
 */
package com.dorvevia.world.provider;

import android.view.View;

class MenuItemCancelClickListener implements View.OnClickListener {
	final MenuItemActivity menuItemActivity;
	
	MenuItemCancelClickListener(MenuItemActivity activity) {
		menuItemActivity = activity;
	}

	@Override
	public void onClick(View v) {
		menuItemActivity.openPrepareTimePicker();
	}
}
