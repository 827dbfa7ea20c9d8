/*
 * Recomputes rent prices from the Vehicle given at construction each time the watched button
 * changes state. The new checked value is not read; updateRentPrices works it out itself.
 */
package com.dorvevia.world.consumer;

import android.widget.CompoundButton;

import com.dorvevia.world.model.Vehicle;

class PriceCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final ViewOfferActivity activity;
    private final Vehicle priceCalculator;
    PriceCheckedChangeListener(ViewOfferActivity activity, Vehicle priceCalculator){
        this.activity = activity;
        this.priceCalculator = priceCalculator;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.updateRentPrices(priceCalculator);
    }
}
