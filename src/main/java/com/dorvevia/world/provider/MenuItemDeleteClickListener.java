/*
 * Guards the menu item delete. An itemId of 0 gets only a toast; otherwise a confirmation is shown
 * naming the item's class description and name.
 */
package com.dorvevia.world.provider;

import android.view.View;

import com.dorvevia.world.R;

class MenuItemDeleteClickListener implements View.OnClickListener {
	final MenuItemActivity menuItemActivity;
	
	MenuItemDeleteClickListener(MenuItemActivity activity) {
		menuItemActivity = activity;
	}

	@Override
	public void onClick(View v) {
		if (MenuItemActivity.currentMenuItem.itemId == 0)
			menuItemActivity.showToast(R.string.no_menu_item);
		else {
			// The class label comes from describeClass, which is given the menu's productClass and
			// serviceIdx.
			String msg = "Delete menu item [" +
					MenuItemActivity.currentMenuItem.describeClass(MenuItemActivity.menuData.productClass,
							MenuItemActivity.menuData.serviceIdx) + ' ' + MenuItemActivity.currentMenuItem.itemName
					+ "].\nAre you sure?";
			menuItemActivity.showMessage("Delete menu item", msg);
		}
	}
}
