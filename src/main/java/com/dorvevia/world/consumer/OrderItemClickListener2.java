/*
 * Opens the order-item screen for a new OrderItem of the selected offer and passes along the
 * product's schedule and reviews; the true flag goes straight to OrderItemActivity.launch.
 */
package com.dorvevia.world.consumer;

import android.view.View;

import com.dorvevia.world.model.OrderItem;

class OrderItemClickListener2 implements View.OnClickListener {
    final ViewOfferActivity activity;

    OrderItemClickListener2(ViewOfferActivity viewOfferActivity) {
        this.activity = viewOfferActivity;
    }

    @Override
    public void onClick(View view) {
        OrderItem item = new OrderItem(ViewOfferActivity.selectedOffer.offerId);
        OrderItemActivity.launch(this.activity, true, item, ViewOfferActivity.selectedOffer.product.schedule, ViewOfferActivity.selectedOffer.product.reviews);
    }
}
