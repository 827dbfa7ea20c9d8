/*
 * Recomputes rent prices from the Accommodation given at construction whenever a spinner item is
 * selected.
 */
package com.dorvevia.world.consumer;

import android.view.View;
import android.widget.AdapterView;

import com.dorvevia.world.model.Accommodation;

class SlotSpinnerListener implements AdapterView.OnItemSelectedListener {

    final ViewOfferActivity activity;
    private final Accommodation slotCost;
    SlotSpinnerListener(ViewOfferActivity activity, Accommodation slotCost) {
        this.activity = activity;
        this.slotCost = slotCost;
    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.updateRentPrices(slotCost);
    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
