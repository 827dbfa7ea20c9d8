/*
 * Recomputes the rent cost for its TurnService after the attached text changes.
 */
package com.dorvevia.world.consumer;

import android.text.Editable;
import android.text.TextWatcher;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.model.TurnService;

class PriceUpdateTextWatcher implements TextWatcher {
    final ViewOfferActivity activity;
    private final TurnService offerItem;

    PriceUpdateTextWatcher(ViewOfferActivity viewOfferActivity, TurnService turnService) {
        this.activity = viewOfferActivity;
        this.offerItem = turnService;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The check reads the activity's rentTimeEditText, not the edited text. It skips the
        // update while that field is blank, for example after the user clears it.
        if (!AppUtils.getTrimmedText(this.activity.rentTimeEditText).isEmpty()) {
            this.activity.updateRentCost(this.offerItem);
        }
    }
}
