/*
 * Ties a text field to the static current slot type's fareYearly. When the field gains focus, the
 * stored value is shown as a plain price for editing. When it loses focus, non-empty trimmed text
 * is parsed, stored and shown again as money. Blank text keeps the old fare and leaves the field
 * as it is.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.EditText;

import com.dorvevia.world.AppUtils;

class StoreSlotTypeThirdFocusListener implements View.OnFocusChangeListener {
    final StoreSlotTypeActivity activity;

    StoreSlotTypeThirdFocusListener(StoreSlotTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view,boolean hasFocus) {
        EditText edit = (EditText)view;
        if(hasFocus) {
            edit.setText(AppUtils.formatPrice(StoreSlotTypeActivity.currentSlotType.fareYearly));
        } else {
            String value = AppUtils.getTrimmedText(edit);
            if(!value.isEmpty()) {
                StoreSlotTypeActivity.currentSlotType.fareYearly = AppUtils.parseAmount(value);
                edit.setText(AppUtils.formatMoney(StoreSlotTypeActivity.currentSlotType.fareYearly));
            }
        }
    }
}
