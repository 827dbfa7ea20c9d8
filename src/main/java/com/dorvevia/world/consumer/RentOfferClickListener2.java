/*
 * Sends a rent request on click. It reads the rent amount from the activity's text field and the
 * time unit from its spinner. The price is the product's base fare for that unit times the amount,
 * in micro-units. This listener puts every value as a String and does not add the schedule.
 */
package com.dorvevia.world.consumer;

import android.view.View;
import android.widget.Toast;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.NetworkUtils;

import java.util.HashMap;

class RentOfferClickListener2 implements View.OnClickListener {

    final ViewOfferActivity activity;
    RentOfferClickListener2(ViewOfferActivity activity){this.activity = activity;}
    @Override
    public void onClick(View v) {
        String rentTime = AppUtils.getTextOrNull(activity.rentTimeEditText);
        // Stops with a toast and no request when getTextOrNull returns null.
        if (rentTime == null) {
            Toast.makeText(activity.getApplicationContext(),
                    "Rent time for required", Toast.LENGTH_SHORT).show();
            return;
        }
        int rentHours = Integer.parseInt(rentTime);
        // Zero or negative amounts are rejected with a toast before any price is computed.
        if (rentHours < 1) {
            Toast.makeText(activity.getApplicationContext(),
                    "Rent time required", Toast.LENGTH_SHORT).show();
            return;
        }
        // The spinner position is used directly as an index into getBaseFares, so the spinner must
        // not offer more entries than that array has.
        int rent_time_unit = activity.rentTimeUnitSpinner.getSelectedItemPosition();

        HashMap<String, Object> params = new HashMap<>();
        // E.g. a base fare of 2,000,000 at the chosen unit and a rent amount of 3 gives 6,000,000
        // micro-units, which is 6.0 USD.
        double microPayment = ViewOfferActivity.selectedOffer.product.getBaseFares()[rent_time_unit] * rentHours;
        // prices are held in micro-units
        ViewOfferActivity.selectedOffer.costUsd = microPayment / 1E06;
        ViewOfferActivity.selectedOffer.costCurrency = microPayment /activity.microPerUnit;
        params.put("costUSD", String.valueOf(ViewOfferActivity.selectedOffer.costUsd));
        params.put("costCurrency", String.valueOf(ViewOfferActivity.selectedOffer.costCurrency));
        params.put("offerID", String.valueOf(ViewOfferActivity.selectedOffer.offerId));
        params.put("rentTime", String.valueOf(rentHours));
        params.put("rentTimeUnit", String.valueOf(rent_time_unit));
        params.put("cashPayment", activity.getBalanceState());
        NetworkUtils.postParams(activity.mapHandler,
                "http://shop.example/client/rent_offer.php",
                params, 101);
        activity.showAcceptedToast();
    }
}
