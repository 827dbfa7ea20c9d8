/*
 * Places a buy order on click, priced from the first entry of the product's price breakdown. It
 * sets the shared offer's costs, posts them with the schedule, offer ID and payment choice to the
 * buy-order endpoint, and then shows the accepted toast.
 */
package com.dorvevia.world.consumer;

import android.view.View;

import com.dorvevia.world.NetworkUtils;

import java.util.HashMap;

class BuyOrderClickListener implements View.OnClickListener {

    final ViewOfferActivity activity;
    BuyOrderClickListener(ViewOfferActivity activity){this.activity = activity;}
    @Override
    public void onClick(View v) {
        HashMap<String, Object> p = new HashMap<>();
        activity.fillSchedule(p);
        p.put("offerID", ViewOfferActivity.selectedOffer.offerId);
        // Index 0 of the breakdown is taken as the payment; an empty array would throw here.
        double microPayment = ViewOfferActivity.selectedOffer.product.getPriceBreakdown()[0];
        // prices are held in micro-units
        ViewOfferActivity.selectedOffer.costUsd = microPayment / 1E06;
        // E.g. 1,000,000 micro-units with microPerUnit 100,000 gives 10.0.
        ViewOfferActivity.selectedOffer.costCurrency = microPayment /activity.microPerUnit;
        p.put("costUSD", ViewOfferActivity.selectedOffer.costUsd);
        p.put("costCurrency", ViewOfferActivity.selectedOffer.costCurrency);
        p.put("cashPayment", activity.getBalanceState());
        NetworkUtils.postParams(activity.mapHandler,
                "http://shop.example/client/buy_order.php",
                p, 101);
        activity.showAcceptedToast();
    }
}
