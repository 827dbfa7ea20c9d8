/*
 * Sends a store booking on click. It combines the activity's schedule with the offer ID, the
 * payment choice and the offer's total price converted from micro-units. It posts the map and then
 * shows the accepted toast.
 */
package com.dorvevia.world.consumer;

import android.view.View;

import com.dorvevia.world.NetworkUtils;

import java.util.HashMap;

class BookStoreClickListener implements View.OnClickListener {

    final ViewOfferActivity activity;
    BookStoreClickListener(ViewOfferActivity activity){this.activity = activity;}
    @Override
    public void onClick(View v) {

        HashMap<String, Object> p = new HashMap<>();
        activity.fillSchedule(p);
        // prices are held in micro-units
        ViewOfferActivity.selectedOffer.costUsd = ViewOfferActivity.selectedOffer.getTotalPrice() / 1E06;
        // Divides by the activity's microPerUnit instead of 1E06; e.g. 7,000,000 with microPerUnit
        // 2,000,000 gives 3.5.
        ViewOfferActivity.selectedOffer.costCurrency = ViewOfferActivity.selectedOffer.getTotalPrice() /activity.microPerUnit;
        p.put("costUSD", ViewOfferActivity.selectedOffer.costUsd);
        p.put("costCurrency", ViewOfferActivity.selectedOffer.costCurrency);
        p.put("offerID", ViewOfferActivity.selectedOffer.offerId);
        p.put("cashPayment", activity.getBalanceState());
        NetworkUtils.postParams(activity.mapHandler,
                "http://shop.example/client/book_store.php",
                p, 101);
        activity.showAcceptedToast();
    }
}
