/*
 * Recomputes the rent cost for its TurnService whenever an item is selected in the attached
 * adapter view, whatever the position. Clearing the selection changes nothing, so the last
 * computed cost stays.
 */
package com.dorvevia.world.consumer;

import android.view.View;
import android.widget.AdapterView;

import com.dorvevia.world.model.TurnService;

class PriceUpdateItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final ViewOfferActivity activity;
    private final TurnService offerItem;

    PriceUpdateItemSelectedListener(ViewOfferActivity viewOfferActivity, TurnService turnService) {
        this.activity = viewOfferActivity;
        this.offerItem = turnService;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        this.activity.updateRentCost(this.offerItem);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
