/*
 * Keeps the field and the shared StoreSlotActivity.currentSlot.fareDaily in step. Focus shows the
 * fare through formatPrice, and leaving the field stores the parsed amount and shows it through
 * formatMoney.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.EditText;

import com.dorvevia.world.AppUtils;

class StoreSlotFocusListener implements View.OnFocusChangeListener {
    final StoreSlotActivity activity;

    StoreSlotFocusListener(StoreSlotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        EditText findEdit = (EditText) v;
        if (hasFocus)
        {
            findEdit.setText(AppUtils.formatPrice(StoreSlotActivity.currentSlot.fareDaily));
        }
        else
        {
            String priceText = AppUtils.getTrimmedText(findEdit);
            // Blank text keeps the old daily fare and leaves the field empty.
            if (!priceText.isEmpty())
            {
                StoreSlotActivity.currentSlot.fareDaily = AppUtils.parseAmount(priceText);
                findEdit.setText(AppUtils.formatMoney(StoreSlotActivity.currentSlot.fareDaily));
            }
        }
    }
}
