/*
 * Sends a rent request priced by a Vehicle on click. The entered rent time is stored on
 * selectedOffer and checked to be at least 1. Prices are then refreshed through updateRentPrices
 * and the shared lookupType is set to 2. The schedule, driver flag, rent fields, costs and payment
 * choice held by selectedOffer are posted before the accepted toast.
 */
package com.dorvevia.world.consumer;

import android.view.View;
import android.widget.Toast;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.NetworkUtils;
import com.dorvevia.world.model.Vehicle;

import java.util.HashMap;

class RentToOwnClickListener implements View.OnClickListener {

    final ViewOfferActivity activity;
    private final Vehicle priceCalculator;

    RentToOwnClickListener(ViewOfferActivity activity, Vehicle priceCalculator){
        this.activity = activity;
        this.priceCalculator = priceCalculator;
    }
    @Override
    public void onClick(View v) {
        String rentTime = AppUtils.getTextOrNull(activity.rentTimeEditText);
        if (rentTime == null) {
            Toast.makeText(activity.getApplicationContext(),
                    "Rent time for required", Toast.LENGTH_SHORT).show();
            return;
        }
        // Stored on the shared offer before validation, so a rejected value of 0 or less remains
        // there after the early return.
        ViewOfferActivity.selectedOffer.rentTime = Integer.parseInt(rentTime);
        if (ViewOfferActivity.selectedOffer.rentTime < 1) {
            Toast.makeText(activity.getApplicationContext(),
                    "Rent time required", Toast.LENGTH_SHORT).show();
            return;
        }
        // Must precede building the map: the costs and rent fields sent below are read from
        // selectedOffer, not computed in this listener.
        activity.updateRentPrices(priceCalculator);
        ViewOfferActivity.request.lookupType = 2;
        HashMap<String, Object> p = new HashMap<>();
        activity.fillSchedule(p);
        p.put("offerID", ViewOfferActivity.selectedOffer.offerId);
        // rentDriver is sent as it is, while rentToOwn below is turned into 1 or 0.
        p.put("hasDriver", ViewOfferActivity.selectedOffer.rentDriver);
        p.put("rentTime", ViewOfferActivity.selectedOffer.rentTime);
        p.put("rentTimeUnit", ViewOfferActivity.selectedOffer.rentTimeUnit);
        p.put("rentToOwn", ViewOfferActivity.selectedOffer.rentToOwn ? 1 : 0);
        p.put("costUSD", ViewOfferActivity.selectedOffer.costUsd);
        p.put("costCurrency", ViewOfferActivity.selectedOffer.costCurrency);
        p.put("cashPayment", activity.getBalanceState());
        NetworkUtils.postParams(activity.mapHandler,
                "http://shop.example/client/rent_offer.php",
                p, 101);
        activity.showAcceptedToast();
    }
}
