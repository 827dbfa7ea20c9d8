/*
 * Submits a rental of the selected offer. A click reads the rent time from the activity and
 * rejects an empty or non-positive value with a toast. It then lets the activity recompute the
 * rent cost, sets request.lookupType to 2, and posts the rent time, its unit and the stored costs
 * with request code 101.
 */
package com.dorvevia.world.consumer;

import android.view.View;
import android.widget.Toast;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.NetworkUtils;
import com.dorvevia.world.model.TurnService;

import java.util.HashMap;

class RentOfferClickListener3 implements View.OnClickListener {
    final ViewOfferActivity activity;
    private final TurnService offerItem;

    RentOfferClickListener3(ViewOfferActivity viewOfferActivity, TurnService turnService) {
        this.activity = viewOfferActivity;
        this.offerItem = turnService;
    }

    @Override
    public void onClick(View view) {
        String rentTimeText = AppUtils.getTextOrNull(this.activity.rentTimeEditText);
        if (rentTimeText == null) {
            Toast.makeText(this.activity.getApplicationContext(), "Rent time for required", Toast.LENGTH_SHORT).show();
            return;
        }
        // Text that is not a whole number, such as 1.5, makes parseInt throw
        // NumberFormatException. The parsed value is stored on selectedOffer even when the check
        // below rejects it.
        ViewOfferActivity.selectedOffer.rentTime = Integer.parseInt(rentTimeText);
        if (ViewOfferActivity.selectedOffer.rentTime < 1) {
            Toast.makeText(this.activity.getApplicationContext(), "Rent time required", Toast.LENGTH_SHORT).show();
            return;
        }
        // costUsd and costCurrency are not computed in this method; they are read from
        // selectedOffer after updateRentCost runs.
        this.activity.updateRentCost(this.offerItem);
        ViewOfferActivity.request.lookupType = 2;
        HashMap<String, Object> params = new HashMap<>();
        this.activity.fillSchedule(params);
        params.put("offerID", ViewOfferActivity.selectedOffer.offerId);
        params.put("rentTime", ViewOfferActivity.selectedOffer.rentTime);
        params.put("rentTimeUnit", ViewOfferActivity.selectedOffer.rentTimeUnit);
        params.put("costUSD", ViewOfferActivity.selectedOffer.costUsd);
        params.put("costCurrency", ViewOfferActivity.selectedOffer.costCurrency);
        params.put("cashPayment", this.activity.getBalanceState());
        NetworkUtils.postParams(this.activity.mapHandler, "http://service.example/client/rent_offer.php", params, 101);
        this.activity.showAcceptedToast();
    }
}
