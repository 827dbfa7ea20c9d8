/*
 * Ties a text field to the static current slot's fareDaily. When the field gains focus, the stored
 * value is shown as a plain price for editing. When it loses focus, non-empty trimmed text is
 * parsed, stored and shown again as money. Blank text keeps the old fare and leaves the field as
 * it is.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.EditText;

import com.dorvevia.world.AppUtils;

class StoreSlotRateFocusListener implements View.OnFocusChangeListener {
    final StoreSlotActivity activity;

    StoreSlotRateFocusListener (StoreSlotActivity activity) { this.activity = activity; }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        EditText edit = (EditText)view;
        if(hasFocus) {
            edit.setText(AppUtils.formatPrice(StoreSlotActivity.currentSlot.fareDaily));
        } else {
            String text = AppUtils.getTrimmedText(edit);
            if(!text.isEmpty()) {
                StoreSlotActivity.currentSlot.fareDaily = AppUtils.parseAmount(text);
                edit.setText(AppUtils.formatMoney(StoreSlotActivity.currentSlot.fareDaily));
            }
        }
    }
}
