/*
 * Sends an accommodation booking when its button is clicked. It puts the activity's schedule, the
 * offer's total price in USD and in the activity's currency, the offer ID, any persons and luggage
 * entries and the payment choice into one map. It posts that map through the activity's mapHandler
 * and then shows the accepted toast. The two costs are also written onto the shared static
 * selectedOffer, so later readers of that offer see them.
 */
package com.dorvevia.world.consumer;

import android.view.View;
import android.widget.EditText;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.NetworkUtils;

import java.util.HashMap;

class BookAccommoClickListener implements View.OnClickListener {

    final ViewOfferActivity activity;

    private final EditText personsField;
    private final EditText luggageField;

    /**
     * The two fields are read again on every click, so edits made after construction are picked
     * up.
     */
    BookAccommoClickListener(ViewOfferActivity activity,
                             EditText personsField,
                             EditText luggageField) {
        this.activity = activity;
        this.personsField = personsField;
        this.luggageField = luggageField;
    }
    @Override
    public void onClick(View v) {
        // fillSchedule runs first, so any key it adds with the same name as one put below is
        // overwritten by the later put.
        HashMap<String, Object> p = new HashMap<>();
        activity.fillSchedule(p);
        String persons = AppUtils.getTrimmedText(personsField);
        String luggage = AppUtils.getTrimmedText(luggageField);
        // prices are held in micro-units
        ViewOfferActivity.selectedOffer.costUsd = ViewOfferActivity.selectedOffer.getTotalPrice() / 1E06;
        // Same micro-unit total divided by the activity's microPerUnit; e.g. a total of 3,000,000
        // with microPerUnit 1,000,000 gives 3.0.
        ViewOfferActivity.selectedOffer.costCurrency = ViewOfferActivity.selectedOffer.getTotalPrice() /activity.microPerUnit;
        p.put("costUSD", ViewOfferActivity.selectedOffer.costUsd);
        p.put("costCurrency", ViewOfferActivity.selectedOffer.costCurrency);
        p.put("offerID", ViewOfferActivity.selectedOffer.offerId);
        // Null or blank entries are left out of the map entirely rather than sent as empty
        // strings.
        if(persons!=null && persons.length()>0) p.put("persons", persons);
        if(luggage!=null && luggage.length()>0) p.put("luggage", luggage);
        p.put("cashPayment", activity.getBalanceState());
        NetworkUtils.postParams(activity.mapHandler,
                "http://shop.example/client/book_accommo.php",
                p, 101);
        activity.showAcceptedToast();
    }
}
