/*
 * Places a buy order on click, priced by the Vehicle passed in at construction rather than by the
 * selected offer's product. It sets the shared lookupType to 3, stores the converted costs on
 * selectedOffer, posts them with the schedule, offer ID and payment choice, and then shows the
 * accepted toast.
 */
package com.dorvevia.world.consumer;

import android.view.View;

import com.dorvevia.world.NetworkUtils;
import com.dorvevia.world.model.Vehicle;

import java.util.HashMap;

class BuyPriceClickListener implements View.OnClickListener {

    final ViewOfferActivity activity;
    private final Vehicle priceCalculator;
    BuyPriceClickListener(ViewOfferActivity activity, Vehicle priceCalculator){
        this.activity = activity;
        this.priceCalculator = priceCalculator;
    }

    @Override
    public void onClick(View v) {
        ViewOfferActivity.request.lookupType = 3;
        HashMap<String, Object> p = new HashMap<>();
        activity.fillSchedule(p);
        p.put("offerID", ViewOfferActivity.selectedOffer.offerId);
        p.put("cashPayment", activity.getBalanceState());
        // The first breakdown entry is used as the micro-unit price; e.g. 5,000,000 becomes 5.0
        // USD.
        double price = priceCalculator.getPriceBreakdown()[0];
        // prices are held in micro-units
        ViewOfferActivity.selectedOffer.costUsd = price / 1E06;
        ViewOfferActivity.selectedOffer.costCurrency = price /activity.microPerUnit;
        p.put("costUSD", ViewOfferActivity.selectedOffer.costUsd);
        p.put("costCurrency", ViewOfferActivity.selectedOffer.costCurrency);
        NetworkUtils.postParams(activity.mapHandler,
                "http://shop.example/client/buy_order.php",
                p, 101);
        activity.showAcceptedToast();
    }
}
