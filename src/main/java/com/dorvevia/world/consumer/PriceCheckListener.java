/*
 * Recomputes rent prices from the Vehicle given at construction whenever the watched checkbox or
 * switch changes state. Both checked and unchecked trigger the update.
 */
package com.dorvevia.world.consumer;

import android.widget.CompoundButton;

import com.dorvevia.world.model.Vehicle;

class PriceCheckListener implements CompoundButton.OnCheckedChangeListener {

    final ViewOfferActivity activity;
    private final Vehicle priceCalculator;
    PriceCheckListener(ViewOfferActivity activity, Vehicle priceCalculator) {
        this.activity = activity;
        this.priceCalculator = priceCalculator;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.updateRentPrices(priceCalculator);
    }
}
