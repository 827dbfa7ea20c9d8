/*
 * On click, opens the slot ordering screen with a new SlotBooking for the selected offer, built
 * with 2 as its second argument.
 */
package com.dorvevia.world.consumer;

import android.view.View;

import com.dorvevia.world.model.SlotBooking;

class OrderSlotAltClickListener implements View.OnClickListener {

    final ViewOfferActivity activity;
    OrderSlotAltClickListener(ViewOfferActivity activity){this.activity = activity;}
    @Override
    public void onClick(View v) {
        SlotBooking slotBooking = new SlotBooking(ViewOfferActivity.selectedOffer.offerId,
                2);
        // The whole product is passed along with the booking, so the opened screen works from the
        // same object selectedOffer holds.
        OrderSlotActivity.launch(activity, true, slotBooking, ViewOfferActivity.selectedOffer.product);
    }
}
