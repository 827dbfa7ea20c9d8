/*
 * Keeps the item price field and the shared editedItemClass.itemPrice in step as focus moves.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.EditText;

import com.dorvevia.world.AppUtils;

class StoreItemClassPriceFocusListener implements View.OnFocusChangeListener {
    final StoreItemClassActivity activity;

    StoreItemClassPriceFocusListener(StoreItemClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        EditText findEdit = (EditText) v;
        if (hasFocus)
        {
            // On focus, the field shows the stored price through formatPrice for editing.
            findEdit.setText(AppUtils.formatPrice(StoreItemClassActivity.editedItemClass.itemPrice));
        }
        else
        {
            String priceText = AppUtils.getTrimmedText(findEdit);
            // Blank text keeps the old price and leaves the field blank; otherwise the parsed
            // amount is stored and redisplayed with formatMoney.
            if (!priceText.isEmpty())
            {
                StoreItemClassActivity.editedItemClass.itemPrice = AppUtils.parseAmount(priceText);
                findEdit.setText(AppUtils.formatMoney(StoreItemClassActivity.editedItemClass.itemPrice));
            }
        }
    }
}
