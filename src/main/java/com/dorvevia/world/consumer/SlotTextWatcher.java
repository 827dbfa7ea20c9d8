/*
 * Recomputes rent prices from the Accommodation given at construction after each text change. It
 * does so only while the activity's rent time field is non-blank after trimming.
 */
package com.dorvevia.world.consumer;

import android.text.Editable;
import android.text.TextWatcher;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.model.Accommodation;

class SlotTextWatcher implements TextWatcher {

    final ViewOfferActivity activity;
    private final Accommodation slotCost;
    SlotTextWatcher(ViewOfferActivity activity, Accommodation slotCost) {
        this.activity = activity;
        this.slotCost = slotCost;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Checks the activity's rent time field, not the Editable passed in, before pricing.
        if (!AppUtils.getTrimmedText(activity.rentTimeEditText).isEmpty()) {
            activity.updateRentPrices(slotCost);
        }

    }
}
