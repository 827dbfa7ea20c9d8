/*
 * Forwards each click on the bound view to MenuItemActivity.saveMenuItem and holds no state beyond
 * the activity.
 */
package com.dorvevia.world.provider;

import android.view.View;

class MenuItemCloseClickListener implements View.OnClickListener {
	final MenuItemActivity menuItemActivity;
	
	MenuItemCloseClickListener(MenuItemActivity activity) {
		menuItemActivity = activity;
	}

	@Override
	public void onClick(View v) {
		menuItemActivity.saveMenuItem();
	}
}
