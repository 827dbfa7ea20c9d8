/*
 * Sends a hire request on click. It sets the shared lookupType to 0 and collects the schedule,
 * trip type position, any persons, luggage, cargo and dimension entries, the shared-trip flag and
 * the payment choice. The price is taken from the Vehicle given at construction. Its micro-unit
 * result is converted to USD and to the activity's currency, stored on the shared selectedOffer
 * and sent along. The map is then posted and the accepted toast shown.
 */
package com.dorvevia.world.consumer;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.NetworkUtils;
import com.dorvevia.world.model.Vehicle;

import java.util.HashMap;

class HireOfferClickListener implements View.OnClickListener {

    final ViewOfferActivity activity;
    private final Spinner tripTypeSpinner;
    private final EditText personsField;
    private final EditText luggageField;
    private final EditText cargoField;
    private final EditText dimensionField;
    private final CheckBox sharedTripBox;
    private final Vehicle priceCalculator;

    HireOfferClickListener(ViewOfferActivity activity,
                           Spinner tripTypeSpinner,
                           EditText personsField,
                           EditText luggageField,
                           EditText cargoField,
                           EditText dimensionField,
                           CheckBox sharedTripBox,
                           Vehicle priceCalculator) {
        this.activity = activity;
        this.tripTypeSpinner = tripTypeSpinner;
        this.personsField = personsField;
        this.luggageField = luggageField;
        this.cargoField = cargoField;
        this.dimensionField = dimensionField;
        this.sharedTripBox = sharedTripBox;
        this.priceCalculator = priceCalculator;
    }
    @Override
    public void onClick(View v) {
        // Shared static request state, set before anything else on each click.
        ViewOfferActivity.request.lookupType = 0;
        HashMap<String, Object> p = new HashMap<>();
        activity.fillSchedule(p);
        // The spinner's position index is sent, so its items must stay in the order the receiving
        // side expects.
        p.put("tripType", tripTypeSpinner.getSelectedItemPosition());
        String persons = AppUtils.getTrimmedText(personsField);
        String luggage = AppUtils.getTrimmedText(luggageField);
        String cargo = AppUtils.getTrimmedText(cargoField);
        String dimension = AppUtils.getTrimmedText(dimensionField);
        // Empty or null trimmed entries are skipped, so the server gets no key for fields the user
        // left blank.
        if(persons!=null && persons.length()>0) p.put("persons", persons);
        if(luggage!=null && luggage.length()>0) p.put("luggage", luggage);
        if(cargo!=null && cargo.length()>0) p.put("cargo", cargo);
        if(dimension!=null && dimension.length()>0) p.put("dimension", dimension);
        // The checkbox is sent as 1 when checked and 0 otherwise.
        int st = sharedTripBox.isChecked() ? 1 : 0;
        p.put("offerID", ViewOfferActivity.selectedOffer.offerId);
        p.put("sharedTrip", st);
        // The cost comes only from firstKmFare on the stored Vehicle; the entered persons, luggage
        // or trip type do not change it here.
        double microPrice = priceCalculator.firstKmFare();
        // prices are held in micro-units
        ViewOfferActivity.selectedOffer.costUsd = microPrice / 1E06;
        // E.g. 800,000 micro-units gives costUsd 0.8, and with microPerUnit 200,000 gives 4.0.
        ViewOfferActivity.selectedOffer.costCurrency = microPrice /activity.microPerUnit;
        p.put("costUSD", ViewOfferActivity.selectedOffer.costUsd);
        p.put("costCurrency", ViewOfferActivity.selectedOffer.costCurrency);
        // The payment choice is read when the click happens, so a change made just before the
        // click is included.
        p.put("cashPayment", activity.getBalanceState());
        NetworkUtils.postParams(activity.mapHandler,
                "http://shop.example/client/hire_offer.php",
                p, 101);
        activity.showAcceptedToast();
    }
}
