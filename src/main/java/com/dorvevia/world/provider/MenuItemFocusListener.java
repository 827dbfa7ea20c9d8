/*
 * Swaps the price field between an editable form and a display form as focus changes, and writes
 * the parsed value into the static menuItemClass.itemPrice when focus leaves.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.EditText;

import com.dorvevia.world.AppUtils;

class MenuItemFocusListener implements View.OnFocusChangeListener {
    final MenuItemClassActivity activity;

    MenuItemFocusListener(MenuItemClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        EditText field = (EditText) v;
        // On gaining focus, the field is refilled with formatPrice of the stored price, so typed
        // edits start from the model value and not from the money-formatted text.
        if (hasFocus) {
            field.setText(AppUtils.formatPrice(MenuItemClassActivity.menuItemClass.itemPrice));
            return;
        }
        String text = AppUtils.getTrimmedText(field);
        // Blank input leaves itemPrice unchanged and leaves the field empty. Otherwise the parsed
        // amount is stored and shown again through formatMoney.
        if (!text.isEmpty()) {
            MenuItemClassActivity.menuItemClass.itemPrice = AppUtils.parseAmount(text);
            field.setText(AppUtils.formatMoney(MenuItemClassActivity.menuItemClass.itemPrice));
        }
    }
}
