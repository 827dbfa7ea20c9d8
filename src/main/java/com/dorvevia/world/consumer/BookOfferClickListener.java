/*
 * Sends a booking for the selected offer when its button is clicked.
 */
package com.dorvevia.world.consumer;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.NetworkUtils;
import com.dorvevia.world.model.Vehicle;
import com.dorvevia.world.route.Route;

import java.util.HashMap;

/**
 * Each click sets the shared lookupType to 1 and gathers the schedule, trip type, optional
 * persons, luggage, cargo and dimension entries and the payment choice. It then posts the booking
 * and shows the accepted toast. The cost depends on whether the offer's booking has both a pickup
 * address and a destination. If either is missing, the offer's total price is used. If both are
 * present, the vehicle's booking fare for the route distance between the pickup and destination
 * stations is used. Either way the result is also stored on the shared selectedOffer.
 */
class BookOfferClickListener implements View.OnClickListener {

    final ViewOfferActivity activity;
    private final Spinner tripTypeSpinner;
    private final EditText personsField;
    private final EditText luggageField;
    private final EditText cargoField;
    private final EditText dimensionField;

    BookOfferClickListener(ViewOfferActivity activity,
                           Spinner tripTypeSpinner,
                           EditText personsField,
                           EditText luggageField,
                           EditText cargoField,
                           EditText dimensionField) {
        this.activity = activity;
        this.tripTypeSpinner = tripTypeSpinner;
        this.personsField = personsField;
        this.luggageField = luggageField;
        this.cargoField = cargoField;
        this.dimensionField = dimensionField;
    }
    @Override
    public void onClick(View v) {
        // Static request state shared with the activity, set before the post so anything reading
        // it afterwards sees 1.
        ViewOfferActivity.request.lookupType = 1;
        HashMap<String, Object> p = new HashMap<>();
        activity.fillSchedule(p);
        p.put("offerID", ViewOfferActivity.selectedOffer.offerId);
        // Sends the spinner's position index, not its label, so the order of the spinner's items
        // must stay in step with the receiving side.
        p.put("tripType", tripTypeSpinner.getSelectedItemPosition());
        String persons = AppUtils.getTrimmedText(personsField);
        String luggage = AppUtils.getTrimmedText(luggageField);
        String cargo = AppUtils.getTrimmedText(cargoField);
        String dimension = AppUtils.getTrimmedText(dimensionField);
        // Only non-null, non-empty trimmed entries are sent; blank fields produce no key at all.
        if(persons!=null && persons.length()>0) p.put("persons", persons);
        if(luggage!=null && luggage.length()>0) p.put("luggage", luggage);
        if(cargo!=null && cargo.length()>0) p.put("cargo", cargo);
        if(dimension!=null && dimension.length()>0) p.put("dimension", dimension);
        // without both trip points the base price is the cost
        if(ViewOfferActivity.selectedOffer.booking.pickupAddress==null || ViewOfferActivity.selectedOffer.booking.destination==null){
            // E.g. a total of 12,000,000 micro-units gives costUsd 12.0.
            ViewOfferActivity.selectedOffer.costUsd = ViewOfferActivity.selectedOffer.getTotalPrice() / 1E06;
            ViewOfferActivity.selectedOffer.costCurrency = ViewOfferActivity.selectedOffer.getTotalPrice() /activity.microPerUnit;
        } else {
            // the route's fare between the two stations, as the book row shows it
            Route route = ViewOfferActivity.selectedOffer.transportRoute;
            // This branch requires product to be a Vehicle, or the cast throws ClassCastException.
            // Both station IDs are turned into route indexes, and the distance between them is
            // multiplied by 1000 before bookingFare prices it; a distance of 2.5 becomes 2500.0.
            double bookCost = ((Vehicle) ViewOfferActivity.selectedOffer.product).bookingFare(1000.0 * route.distanceBetween(
                    route.indexOfStation(ViewOfferActivity.selectedOffer.pickupStationId),
                    route.indexOfStation(ViewOfferActivity.selectedOffer.destinationStationId)));
            // E.g. a bookCost of 4,500,000 gives 4.5 USD, and with microPerUnit 500,000 gives 9.0
            // in the activity's currency.
            ViewOfferActivity.selectedOffer.costUsd = bookCost / 1E06;
            ViewOfferActivity.selectedOffer.costCurrency = bookCost / activity.microPerUnit;
        }
        p.put("costUSD", ViewOfferActivity.selectedOffer.costUsd);
        p.put("costCurrency", ViewOfferActivity.selectedOffer.costCurrency);
        // Added after the cost keys; the map is unordered, so the position of the put has no
        // effect on what is sent.
        p.put("cashPayment", activity.getBalanceState());
        NetworkUtils.postParams(activity.mapHandler,
                "http://shop.example/client/book_offer.php",
                p, 101);
        activity.showAcceptedToast();
    }
}
