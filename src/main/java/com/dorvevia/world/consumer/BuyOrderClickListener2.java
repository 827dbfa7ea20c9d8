/*
 * Buys the selected offer's product. A click fills the schedule, prices the order from the first
 * element of the product's price breakdown, stores the derived costs on selectedOffer and posts
 * the order with request code 101. Unlike the booking listeners, it sends no persons count and
 * leaves request.lookupType unchanged.
 */
package com.dorvevia.world.consumer;

import android.view.View;

import com.dorvevia.world.NetworkUtils;

import java.util.HashMap;

class BuyOrderClickListener2 implements View.OnClickListener {
    final ViewOfferActivity activity;

    BuyOrderClickListener2(ViewOfferActivity viewOfferActivity) {
        this.activity = viewOfferActivity;
    }

    @Override
    public void onClick(View view) {
        HashMap<String, Object> params = new HashMap<>();
        this.activity.fillSchedule(params);
        params.put("offerID", ViewOfferActivity.selectedOffer.offerId);
        // Only element 0 of the breakdown is used as the order cost.
        double cost = ViewOfferActivity.selectedOffer.product.getPriceBreakdown()[0];
        // Prices are kept in micro-units
        ViewOfferActivity.selectedOffer.costUsd = cost / 1000000.0d;
        ViewOfferActivity.selectedOffer.costCurrency = cost / this.activity.microPerUnit;
        params.put("costUSD", ViewOfferActivity.selectedOffer.costUsd);
        params.put("costCurrency", ViewOfferActivity.selectedOffer.costCurrency);
        params.put("cashPayment", this.activity.getBalanceState());
        NetworkUtils.postParams(this.activity.mapHandler, "http://service.example/client/buy_order.php", params, 101);
        this.activity.showAcceptedToast();
    }
}
