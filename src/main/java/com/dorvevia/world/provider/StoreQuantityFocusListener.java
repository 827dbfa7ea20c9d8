/*
 * Reads a whole-number sale percent when the field loses focus and, if it parses, stores it in
 * StoreActivity.store.salePercent and recomputes the sale price. Gaining focus changes nothing,
 * and the text is not reformatted.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.EditText;

import com.dorvevia.world.AppUtils;

class StoreQuantityFocusListener implements View.OnFocusChangeListener {
    final StoreActivity activity;
    StoreQuantityFocusListener(StoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            EditText editText = (EditText)v;
            String inputText = AppUtils.getTrimmedText(editText);
            if(!inputText.isEmpty()) {
                // Anything but a whole number, such as "12.5", keeps the current percentage.
                try {
                    StoreActivity.store.salePercent = Integer.parseInt(inputText);
                    // updateSalePrice runs only after a successful parse, so rejected input never
                    // triggers it.
                    activity.updateSalePrice();
                } catch (NumberFormatException e) {
                }
            }
        }
    }
}
