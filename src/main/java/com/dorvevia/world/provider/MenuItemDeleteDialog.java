/*
 * Turns a confirmed delete into a POST that carries the current item's itemId under the key
 * assetItemID, with request code 0. MenuItemDeleteCallback receives the reply.
 */
package com.dorvevia.world.provider;

import android.app.AlertDialog;

import com.dorvevia.world.DialogCallbacks;
import com.dorvevia.world.NetworkUtils;

import java.util.HashMap;

class MenuItemDeleteDialog extends DialogCallbacks {
	final MenuItemActivity menuItemActivity;
	
	MenuItemDeleteDialog(MenuItemActivity activity) {
		menuItemActivity = activity;
	}

	@Override
	public void onDialogResult(AlertDialog dialog, String result) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("assetItemID", MenuItemActivity.currentMenuItem.itemId);
		// The callback gets the application context and this dialog, through which the reply
		// reaches menuItemActivity.
		NetworkUtils.postParams(new MenuItemDeleteCallback(this, menuItemActivity.getApplicationContext()),
				"http://api.example/client/delete_asset_item.php",
				params, 0);
	}
}
