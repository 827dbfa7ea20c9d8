/*
 * Binds one EditText to the static currentMenuItem.itemPrice shared with MenuItemActivity. On
 * focus the stored price appears plainly, and on blur non-empty trimmed text is parsed, stored and
 * redisplayed in money format.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.EditText;

import com.dorvevia.world.AppUtils;

class MenuItemPriceFocusListener implements View.OnFocusChangeListener {
	final MenuItemActivity menuItemActivity;

	MenuItemPriceFocusListener(MenuItemActivity activity) {
		menuItemActivity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		EditText view = (EditText)v;
		if (hasFocus)
			view.setText(AppUtils.formatPrice(MenuItemActivity.currentMenuItem.itemPrice));
		else {
			String text = AppUtils.getTrimmedText(view);
			// Blank input keeps the previous price.
			if (!text.isEmpty()) {
				MenuItemActivity.currentMenuItem.itemPrice = AppUtils.parseAmount(text);
				view.setText(AppUtils.formatMoney(MenuItemActivity.currentMenuItem.itemPrice));
			}
		}
	}
}
