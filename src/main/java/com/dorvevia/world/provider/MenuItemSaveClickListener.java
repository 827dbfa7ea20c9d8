/*
 * Forwards each click on the bound view to MenuItemActivity.openItemClassEditor and holds no state
 * beyond the activity.
 */
package com.dorvevia.world.provider;

import android.view.View;

class MenuItemSaveClickListener implements View.OnClickListener {
	final MenuItemActivity menuItemActivity;
	
	MenuItemSaveClickListener(MenuItemActivity activity) {
		menuItemActivity = activity;
	}

	@Override
	public void onClick(View v) {
		menuItemActivity.openItemClassEditor();
	}
}
