/*
 * Edits the store's monthly fare. On focus the field shows it through formatPrice; on losing
 * focus, non-empty trimmed text is parsed into the fare and redisplayed with formatMoney.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.EditText;

import com.dorvevia.world.AppUtils;

class StoreCodeFocusListener implements View.OnFocusChangeListener {
    final StoreActivity activity;
    StoreCodeFocusListener(StoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        EditText editText = (EditText)v;

        if(hasFocus) {
            editText.setText(AppUtils.formatPrice(StoreActivity.store.fareMonthlyRate));
        } else {
            String inputText = AppUtils.getTrimmedText(editText);
            // Empty input leaves the fare and the field as they were.
            if(!inputText.isEmpty()) {
                StoreActivity.store.fareMonthlyRate = AppUtils.parseAmount(inputText);
                editText.setText(AppUtils.formatMoney(StoreActivity.store.fareMonthlyRate));
            }
        }
    }
}
