/*
 * Does the same focus-driven formatting as MenuItemFocusListener, but for the static
 * menuItemClass.serviceFare instead of the item price.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.EditText;

import com.dorvevia.world.AppUtils;

class MenuItemSecondaryFocusListener implements View.OnFocusChangeListener {
    final MenuItemClassActivity activity;

    MenuItemSecondaryFocusListener(MenuItemClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        EditText field = (EditText) v;
        // Gaining focus shows formatPrice of the stored fare, giving the user an editable value in
        // place of the money-formatted text.
        if (hasFocus) {
            field.setText(AppUtils.formatPrice(MenuItemClassActivity.menuItemClass.serviceFare));
            return;
        }
        String text = AppUtils.getTrimmedText(field);
        // Empty trimmed text keeps the old serviceFare and leaves the field blank. Otherwise the
        // parsed amount is stored and then redisplayed with formatMoney.
        if (!text.isEmpty()) {
            MenuItemClassActivity.menuItemClass.serviceFare = AppUtils.parseAmount(text);
            field.setText(AppUtils.formatMoney(MenuItemClassActivity.menuItemClass.serviceFare));
        }
    }
}
