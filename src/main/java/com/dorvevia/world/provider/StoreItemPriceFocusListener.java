/*
 * Keeps the price field and the shared assetItem.itemPrice in step. Focus shows the price through
 * formatPrice, and leaving the field stores the parsed amount and shows it through formatMoney.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.EditText;

import com.dorvevia.world.AppUtils;

class StoreItemPriceFocusListener implements View.OnFocusChangeListener {
    final StoreItemActivity activity;

    StoreItemPriceFocusListener(StoreItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        EditText findEdit = (EditText) v;
        if (hasFocus)
        {
            findEdit.setText(AppUtils.formatPrice(StoreItemActivity.assetItem.itemPrice));
        }
        else
        {
            String priceText = AppUtils.getTrimmedText(findEdit);
            // Blank text keeps the old price and leaves the field empty.
            if (!priceText.isEmpty())
            {
                StoreItemActivity.assetItem.itemPrice = AppUtils.parseAmount(priceText);
                findEdit.setText(AppUtils.formatMoney(StoreItemActivity.assetItem.itemPrice));
            }
        }
    }
}
