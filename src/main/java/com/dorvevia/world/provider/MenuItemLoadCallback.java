/*
 * Receives the item-class list reply. A non-200 status shows the raw body as status, and a 200
 * reply is passed whole to MenuItemActivity.loadItemClasses without any parsing here.
 */
package com.dorvevia.world.provider;

import android.content.Context;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;

class MenuItemLoadCallback extends ApiCallback {
	final MenuItemActivity menuItemActivity;

	MenuItemLoadCallback(MenuItemActivity activity, Context appContext) {
		super(appContext);
		menuItemActivity = activity;
	}

	@Override
	public void onResult(int requestCode, HttpResult ret) {
		if (ret.statusCode != 200) {
			menuItemActivity.showStatus(ret.body);
			return;
		}

		menuItemActivity.loadItemClasses(ret);
	}
}
