/*
 * Sends an accommodation booking for the offer held in ViewOfferActivity.selectedOffer when its
 * button is clicked. The click gathers the schedule from the activity and prices the booking from
 * the offer's order slots. It writes those costs back onto the shared selectedOffer and posts
 * everything, with an optional persons and luggage count, using request code 101.
 */
package com.dorvevia.world.consumer;

import android.view.View;
import android.widget.EditText;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.NetworkUtils;

import java.util.HashMap;

class BookAccommodationClickListener implements View.OnClickListener {
    final ViewOfferActivity activity;
    private final EditText luggageField;
    private final EditText personsField;

    /**
     * The first EditText is the persons field and the second is the luggage field.
     */
    BookAccommodationClickListener(ViewOfferActivity viewOfferActivity, EditText editText, EditText editText2) {
        this.activity = viewOfferActivity;
        this.personsField = editText;
        this.luggageField = editText2;
    }

    @Override
    public void onClick(View view) {
        HashMap<String, Object> params = new HashMap<>();
        this.activity.fillSchedule(params);
        String persons = AppUtils.getTrimmedText(this.personsField);
        String luggage = AppUtils.getTrimmedText(this.luggageField);
        // The slot total is in micro-units. A total of 2,500,000 gives costUsd 2.5, and with
        // microPerUnit at 500,000 it gives costCurrency 5.0. Both values stay on selectedOffer,
        // where the pay dialogs later read them.
        ViewOfferActivity.selectedOffer.costUsd = ((double) ViewOfferActivity.selectedOffer.orderSlots.getTotal()) / 1000000.0d;
        ViewOfferActivity.selectedOffer.costCurrency = ((double) ViewOfferActivity.selectedOffer.orderSlots.getTotal()) / this.activity.microPerUnit;
        params.put("costUSD", ViewOfferActivity.selectedOffer.costUsd);
        params.put("costCurrency", ViewOfferActivity.selectedOffer.costCurrency);
        params.put("offerID", ViewOfferActivity.selectedOffer.offerId);
        if (persons != null) {
            if (persons.length() > 0) {
                params.put("persons", persons);
            }
        }
        if (luggage != null) {
            if (luggage.length() > 0) {
                params.put("luggage", luggage);
            }
        }
        params.put("cashPayment", this.activity.getBalanceState());
        NetworkUtils.postParams(this.activity.mapHandler, "http://service.example/client/book_accommo.php", params, 101);
        this.activity.showAcceptedToast();
    }
}
