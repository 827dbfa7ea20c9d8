/*
 * Same as OrderSlotOneClickListener, except that the new SlotBooking for the selected offer gets
 * 2; OrderSlotActivity then opens with the offer's product.
 */
package com.dorvevia.world.consumer;

import android.view.View;

import com.dorvevia.world.model.SlotBooking;

class OrderSlotTwoClickListener implements View.OnClickListener {
    final ViewOfferActivity activity;

    OrderSlotTwoClickListener(ViewOfferActivity viewOfferActivity) {
        this.activity = viewOfferActivity;
    }

    @Override
    public void onClick(View v) {
        SlotBooking booking = new SlotBooking(ViewOfferActivity.selectedOffer.offerId, 2);
        OrderSlotActivity.launch(this.activity, true, booking, ViewOfferActivity.selectedOffer.product);
    }
}
