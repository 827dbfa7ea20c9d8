/*
 * Binds one EditText to the static currentMenuItem.serviceFare shared with MenuItemActivity. On
 * focus the stored fare appears as a plain price, and on blur non-empty trimmed text is parsed,
 * stored and redisplayed in money format.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.EditText;

import com.dorvevia.world.AppUtils;

class MenuItemServiceFareFocusListener implements View.OnFocusChangeListener {
	final MenuItemActivity menuItemActivity;

	MenuItemServiceFareFocusListener(MenuItemActivity activity) {
		menuItemActivity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		EditText view = (EditText)v;
		if (hasFocus)
			view.setText(AppUtils.formatPrice(MenuItemActivity.currentMenuItem.serviceFare));
		else {
			String text = AppUtils.getTrimmedText(view);
			// Blank input keeps the previous fare.
			if (!text.isEmpty()) {
				MenuItemActivity.currentMenuItem.serviceFare = AppUtils.parseAmount(text);
				view.setText(AppUtils.formatMoney(MenuItemActivity.currentMenuItem.serviceFare));
			}
		}
	}
}
