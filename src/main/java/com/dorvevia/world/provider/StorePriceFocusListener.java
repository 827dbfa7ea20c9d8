/*
 * Edits the store's purchase price. Focus shows it through formatPrice; losing focus parses
 * non-empty trimmed text into the price, shows it through formatMoney and recomputes the sale
 * price.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.EditText;

import com.dorvevia.world.AppUtils;

class StorePriceFocusListener implements View.OnFocusChangeListener {
    final StoreActivity activity;
    StorePriceFocusListener(StoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        EditText editText = (EditText)v;

        if(hasFocus) {
            editText.setText(AppUtils.formatPrice(StoreActivity.store.purchasePrice));
        } else {
            String inputText = AppUtils.getTrimmedText(editText);
            if(!inputText.isEmpty()) {
                StoreActivity.store.purchasePrice = AppUtils.parseAmount(inputText);
                editText.setText(AppUtils.formatMoney(StoreActivity.store.purchasePrice));
                // The recomputation runs only after a new price is stored, so empty input triggers
                // none.
                activity.updateSalePrice();
            }
        }
    }
}
