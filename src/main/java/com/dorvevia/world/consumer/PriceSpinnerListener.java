/*
 * Recomputes rent prices from the Vehicle given at construction whenever a spinner item is
 * selected.
 */
package com.dorvevia.world.consumer;

import android.view.View;
import android.widget.AdapterView;

import com.dorvevia.world.model.Vehicle;

class PriceSpinnerListener implements AdapterView.OnItemSelectedListener {

    final ViewOfferActivity activity;
    private final Vehicle priceCalculator;
    PriceSpinnerListener(ViewOfferActivity activity, Vehicle priceCalculator) {
        this.activity = activity;
        this.priceCalculator = priceCalculator;
    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Android can also fire this when the spinner first lays out its initial selection, so
        // prices may be computed once before any user choice.
        activity.updateRentPrices(priceCalculator);
    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
