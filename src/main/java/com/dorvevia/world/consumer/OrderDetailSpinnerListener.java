/*
 * Recomputes the rent prices for the given Store whenever the user picks a spinner item.
 */
package com.dorvevia.world.consumer;

import android.view.View;
import android.widget.AdapterView;

import com.dorvevia.world.model.Store;

class OrderDetailSpinnerListener implements AdapterView.OnItemSelectedListener {

    final ViewOfferActivity activity;
    private final Store order;
    OrderDetailSpinnerListener(ViewOfferActivity activity, Store order) {
        this.activity = activity;
        this.order = order;
    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.updateRentPrices(order);
    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
