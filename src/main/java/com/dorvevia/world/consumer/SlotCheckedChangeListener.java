/*
 * Recomputes rent prices from the Accommodation given at construction whenever the watched
 * button's checked state changes in either direction.
 */
package com.dorvevia.world.consumer;

import android.widget.CompoundButton;

import com.dorvevia.world.model.Accommodation;

class SlotCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final ViewOfferActivity activity;
    private final Accommodation slotCost;
    SlotCheckedChangeListener(ViewOfferActivity activity, Accommodation slotCost) {
        this.activity = activity;
        this.slotCost = slotCost;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.updateRentPrices(slotCost);
    }
}
