/*
 * On click, opens the order item screen for a new OrderItem built from the selected offer's ID.
 * The product's schedule and reviews are passed along with it.
 */
package com.dorvevia.world.consumer;

import android.view.View;

import com.dorvevia.world.model.OrderItem;

class OrderItemClickListener implements View.OnClickListener {

    final ViewOfferActivity activity;
    OrderItemClickListener(ViewOfferActivity activity){this.activity = activity;}
    @Override
    public void onClick(View v) {
        // A fresh OrderItem is created on every click, so nothing from an earlier order carries
        // over.
        OrderItem orderItem = new OrderItem(ViewOfferActivity.selectedOffer.offerId);
        OrderItemActivity.launch(activity, true,
                orderItem,
                ViewOfferActivity.selectedOffer.product.schedule, ViewOfferActivity.selectedOffer.product.reviews);
    }
}
