/*
 * Keeps the field and the shared editedItemClass.serviceFare in step. Focus shows the fare through
 * formatPrice, and leaving the field stores the parsed amount and redisplays it with formatMoney.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.EditText;

import com.dorvevia.world.AppUtils;

class StoreItemClassTimeFocusListener implements View.OnFocusChangeListener {
    final StoreItemClassActivity activity;

    StoreItemClassTimeFocusListener(StoreItemClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        EditText findEdit = (EditText) v;
        if (hasFocus)
        {
            findEdit.setText(AppUtils.formatPrice(StoreItemClassActivity.editedItemClass.serviceFare));
        }
        else
        {
            String priceText = AppUtils.getTrimmedText(findEdit);
            // Blank text keeps the previous fare and leaves the field blank.
            if (!priceText.isEmpty())
            {
                StoreItemClassActivity.editedItemClass.serviceFare = AppUtils.parseAmount(priceText);
                findEdit.setText(AppUtils.formatMoney(StoreItemClassActivity.editedItemClass.serviceFare));
            }
        }
    }
}
