/*
 * Sends a rent request for a slot-priced offer on click. The entered rent time is stored on the
 * shared selectedOffer and must be at least 1. updateRentPrices(slotCost) is then called, and the
 * request is built from the rent fields and costs that selectedOffer holds afterwards.
 */
package com.dorvevia.world.consumer;

import android.view.View;
import android.widget.Toast;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.NetworkUtils;
import com.dorvevia.world.model.Accommodation;

import java.util.HashMap;

class RentSlotClickListener implements View.OnClickListener {

    final ViewOfferActivity activity;
    private final Accommodation slotCost;
    RentSlotClickListener(ViewOfferActivity activity, Accommodation slotCost){
        this.activity = activity;
        this.slotCost = slotCost;
    }
    @Override
    public void onClick(View v) {
        String rentTime = AppUtils.getTextOrNull(activity.rentTimeEditText);
        if (rentTime == null) {
            Toast.makeText(activity.getApplicationContext(),
                    "Rent time for required", Toast.LENGTH_SHORT).show();
            return;
        }
        // The parsed value is written to selectedOffer before the range check, so a rejected value
        // such as 0 stays stored there.
        ViewOfferActivity.selectedOffer.rentTime = Integer.parseInt(rentTime);
        if (ViewOfferActivity.selectedOffer.rentTime < 1) {
            Toast.makeText(activity.getApplicationContext(),
                    "Rent time required", Toast.LENGTH_SHORT).show();
            return;
        }
        // This must run before the map is built, because the cost, unit and rent-to-own values
        // below are read from selectedOffer rather than computed here.
        activity.updateRentPrices(slotCost);
        HashMap<String, Object> p = new HashMap<>();
        activity.fillSchedule(p);
        p.put("offerID", ViewOfferActivity.selectedOffer.offerId);
        p.put("rentTime", ViewOfferActivity.selectedOffer.rentTime);
        p.put("rentTimeUnit", ViewOfferActivity.selectedOffer.rentTimeUnit);
        // The rent-to-own flag is sent as 1 or 0.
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
