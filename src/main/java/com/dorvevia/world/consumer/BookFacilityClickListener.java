/*
 * Posts a facility booking for the selected offer when its button is clicked. It follows the same
 * steps as the accommodation booking, but it prices the booking from the offer's getTotalPrice and
 * sends only an optional persons count.
 */
package com.dorvevia.world.consumer;

import android.view.View;
import android.widget.EditText;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.NetworkUtils;

import java.util.HashMap;

class BookFacilityClickListener implements View.OnClickListener {
    final ViewOfferActivity activity;
    private final EditText personsField;

    BookFacilityClickListener(ViewOfferActivity viewOfferActivity, EditText editText) {
        this.activity = viewOfferActivity;
        this.personsField = editText;
    }

    @Override
    public void onClick(View view) {
        HashMap<String, Object> params = new HashMap<>();
        this.activity.fillSchedule(params);
        // getTotalPrice is in micro-units, so 1,200,000 becomes costUsd 1.2. costCurrency divides
        // the same total by the activity's microPerUnit.
        ViewOfferActivity.selectedOffer.costUsd = ViewOfferActivity.selectedOffer.getTotalPrice() / 1000000.0d;
        ViewOfferActivity.selectedOffer.costCurrency = ViewOfferActivity.selectedOffer.getTotalPrice() / this.activity.microPerUnit;
        params.put("costUSD", ViewOfferActivity.selectedOffer.costUsd);
        params.put("costCurrency", ViewOfferActivity.selectedOffer.costCurrency);
        params.put("offerID", ViewOfferActivity.selectedOffer.offerId);
        String persons = AppUtils.getTrimmedText(this.personsField);
        // A null or blank persons field leaves the key out instead of sending an empty value.
        if (persons != null && persons.length() > 0) {
            params.put("persons", persons);
        }
        params.put("cashPayment", this.activity.getBalanceState());
        NetworkUtils.postParams(this.activity.mapHandler, "http://service.example/client/book_facility.php", params, 101);
        this.activity.showAcceptedToast();
    }
}
