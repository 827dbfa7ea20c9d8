/*
 * Books a per-turn offer. A click sets the activity's request.lookupType to 1, fills the schedule,
 * and adds the offer id and an optional persons count. It posts these with request code 101, like
 * the other booking listeners. The price comes from the TurnService given at construction, not
 * from selectedOffer, but the derived costs are still written onto selectedOffer.
 */
package com.dorvevia.world.consumer;

import android.view.View;
import android.widget.EditText;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.NetworkUtils;
import com.dorvevia.world.model.TurnService;

import java.util.HashMap;

class BookOfferClickListener2 implements View.OnClickListener {
    final ViewOfferActivity activity;
    private final TurnService offerItem;
    private final EditText personsField;

    BookOfferClickListener2(ViewOfferActivity viewOfferActivity, EditText editText, TurnService turnService) {
        this.activity = viewOfferActivity;
        this.personsField = editText;
        this.offerItem = turnService;
    }

    @Override
    public void onClick(View view) {
        ViewOfferActivity.request.lookupType = 1;
        HashMap<String, Object> params = new HashMap<>();
        this.activity.fillSchedule(params);
        params.put("offerID", ViewOfferActivity.selectedOffer.offerId);
        String persons = AppUtils.getTrimmedText(this.personsField);
        if (persons != null && persons.length() > 0) {
            params.put("persons", persons);
        }
        // farePerTurnRate is in micro-units, so a rate of 750,000 gives costUsd 0.75.
        ViewOfferActivity.selectedOffer.costUsd = ((double) this.offerItem.farePerTurnRate) / 1000000.0d;
        ViewOfferActivity.selectedOffer.costCurrency = ((double) this.offerItem.farePerTurnRate) / this.activity.microPerUnit;
        params.put("costUSD", ViewOfferActivity.selectedOffer.costUsd);
        params.put("costCurrency", ViewOfferActivity.selectedOffer.costCurrency);
        params.put("cashPayment", this.activity.getBalanceState());
        NetworkUtils.postParams(this.activity.mapHandler, "http://service.example/client/book_offer.php", params, 101);
        // The toast is shown in the same click, right after postParams returns.
        this.activity.showAcceptedToast();
    }
}
