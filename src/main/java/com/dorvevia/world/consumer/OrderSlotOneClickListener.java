/*
 * Opens the slot-order screen for the selected offer with a new SlotBooking whose second argument
 * is 1; this listener differs from OrderSlotTwoClickListener only in that value.
 */
package com.dorvevia.world.consumer;

import android.view.View;

import com.dorvevia.world.model.SlotBooking;

class OrderSlotOneClickListener implements View.OnClickListener {
    final ViewOfferActivity activity;

    OrderSlotOneClickListener(ViewOfferActivity viewOfferActivity) {
        this.activity = viewOfferActivity;
    }

    @Override
    public void onClick(View view) {
        SlotBooking slotBooking = new SlotBooking(ViewOfferActivity.selectedOffer.offerId, 1);
        OrderSlotActivity.launch(this.activity, true, slotBooking, ViewOfferActivity.selectedOffer.product);
    }
}
