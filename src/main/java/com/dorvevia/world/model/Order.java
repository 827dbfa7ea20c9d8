/*
 * Holds one provider offer for a Booking. One constructor wraps a place search result and uses the
 * booking's pickup point. The other parses an offer record: it reuses or registers driver trackers
 * in the booking's device list and picks the product type from whichever product key is present.
 * readPaymentFields fills the items, slots, rental, timing and payment fields and can be run again
 * on fresh JSON, and the price methods derive totals and fees from those fields.
 */
package com.dorvevia.world.model;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.tour.Tour;
import com.dorvevia.world.route.Route;
import com.dorvevia.world.view.OrderItemList;
import com.dorvevia.world.view.OrderSlotList;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.model.PlacesSearchResult;

import org.json.JSONException;
import org.json.JSONObject;

public class Order {

    public int offerId = 0, orderId = 0, providerId = 0;
    public Integer driverId = null, deviceId = null;
    public Integer routeId = null, pickupStationId = null, destinationStationId = null;
    /**
     * passengerDevice gets a tracker without a callback; driverDevice may be shared with other
     * orders through booking.deviceList.
     */
    public DeviceTracker passengerDevice = null, driverDevice = null;

    public Booking booking;
    public String bookCode = "";

    /**
     * These start empty so getTotalPrice works when the JSON has no orderItems or orderSlots.
     */
    public OrderItemList orderItems = new OrderItemList();
    public OrderSlotList orderSlots = new OrderSlotList();
    public Route transportRoute = null;
    public PolylineOptions polyline = null;
    public double lineDistance = 0, destDistance = 0;
    public boolean rentDriver = false, rentToOwn = false;
    public int rentTime = 1, rentTimeUnit = 1;
    public String currency = "USD";
    public double exchangeRate = 1;
    public String payPalId = null;
    public Long pickupTime = null;
    public double travelDistance = 0;
    public int travelTime = 0;
    public double costUsd = 0, costCurrency = 0;
    public Long arrivalTime = null;
    public Double arrivalLat = null, arrivalLng = null;
    public Double latitude = null, longitude = null;
    public String arrivalAddress = null;

    public boolean paid = false;
    public int paymentType = 0;
    public String transactionId = null;
    public boolean customerRated = false, providerRated = false;
    public int offerStatus = 0;
    public long updateTime = 0;
    public String fullName = "";
    public String photoName = null, skypeId = null, phoneNo = "";
    public int rateTimes = 0, starsCount = 0;

    public Asset product = null;
    public Place placeResult = null;

    public Double estimateUsd = null, estimateCurrency = null;

    /**
     * booking must be non-null, because its id becomes orderId and its pickup coordinates are
     * passed to Place; no payment fields are read.
     */
    public Order(final PlacesSearchResult result, final Booking booking, final int offerId) {
        this.booking = booking;
        this.orderId = booking.id;
        this.offerId = offerId;
        placeResult = new Place(result, booking.pickupLat, booking.pickupLng);
    }

    /**
     * Requires offer_id, order_id, provider_id, line_distance, currency, exchange_rate and the
     * payment keys, and throws JSONException if one is missing. Optional keys leave the field
     * defaults in place, such as "" for bookCode and phoneNo.
     */
    public Order(final JSONObject object, final Booking booking) throws JSONException {

        this.booking = booking;
        offerId = object.getInt("offer_id");
        orderId = object.getInt("order_id");
        providerId = object.getInt("provider_id");
        if (!object.isNull("pDeviceUID"))
            passengerDevice = new DeviceTracker(object.getInt("pDeviceUID"));

        if (!object.isNull("driverID"))
            driverId = object.getInt("driverID");
        if (!object.isNull("deviceid"))
            deviceId = object.getInt("deviceid");

        if (!object.isNull("bookCode"))
            bookCode = object.getString("bookCode");
        // The station ids and transportRoute are read only when routeID is present; Route receives
        // the station ids, which may still be null.
        if (!object.isNull("routeID")) {
            routeId = object.getInt("routeID");
            if (!object.isNull("pickRSID"))
                pickupStationId = object.getInt("pickRSID");
            if (!object.isNull("destRSID"))
                destinationStationId = object.getInt("destRSID");
            if (!object.isNull("transportRoute"))
                transportRoute = new Route(object.getJSONObject("transportRoute"),
                        pickupStationId, destinationStationId);
        }
        lineDistance = object.getDouble("line_distance");
        if (!object.isNull("dest_distance"))
            destDistance = object.getDouble("dest_distance");
        currency = object.getString("currency");
        exchangeRate = object.getDouble("exchange_rate");
        if (!object.isNull("payPalID"))
            payPalId = object.getString("payPalID");
        readPaymentFields(object);

        if (!object.isNull("photoName"))
            photoName = object.getString("photoName");
        if (!object.isNull("skypeid"))
            skypeId = object.getString("skypeid");
        if (!object.isNull("phone_no"))
            phoneNo = object.getString("phone_no");
        if (!object.isNull("update_time"))
            updateTime = object.getLong("update_time");
        if (!object.isNull("full_name"))
            fullName = object.getString("full_name");
        if (!object.isNull("rate_times"))
            rateTimes = object.getInt("rate_times");
        if (!object.isNull("stars_count"))
            starsCount = object.getInt("stars_count");

        String _driver = null;
        if (!object.isNull("driverName")) {
            _driver = object.getString("driverName");
        }
        // With a device list, an existing tracker with the same id is reused so each device is
        // tracked once per list; otherwise a new tracker is made with the driver name and the
        // list's finder callback, then added to the list. Without a list, a plain tracker is made
        // and the driver name is not used.
        if (!object.isNull("dDeviceUID")) {
            final int dcode = object.getInt("dDeviceUID");
            if (booking.deviceList == null) {
                driverDevice = new DeviceTracker(dcode);
            } else {
                driverDevice = booking.deviceList.findById(dcode);
                if (driverDevice == null) {
                    driverDevice = new DeviceTracker(dcode, _driver, booking.deviceList.finder);
                    booking.deviceList.add(driverDevice);
                }
            }
        }
        // Keys are checked in this order and only the first non-null one is parsed; with none,
        // product stays null and hasVehicleOffer skips this offer.
        if (!object.isNull("property")) {
            JSONObject tmp = object.getJSONObject("property");
            product = new Property(tmp);
        } else if (!object.isNull("store")) {
            JSONObject tmp = object.getJSONObject("store");
            product = new Store(tmp);
        } else if (!object.isNull("accommo")) {
            JSONObject tmp = object.getJSONObject("accommo");
            product = new Accommodation(tmp);
        } else if (!object.isNull("facility")) {
            JSONObject tmp = object.getJSONObject("facility");
            product = new Facility(tmp);
        } else if (!object.isNull("vehicle")) {
            JSONObject tmp = object.getJSONObject("vehicle");
            product = new Vehicle(tmp);
        } else if (!object.isNull("tour")) {
            JSONObject tmp = object.getJSONObject("tour");
            product = new Tour(tmp);
        } else if (!object.isNull("service")) {
            JSONObject tmp = object.getJSONObject("service");
            product = new TurnService(tmp);
        }
    }

    public double getTotalPrice() {
        return orderItems.getItemsTotal() + orderSlots.getSlotsTotal();
    }

    /**
     * Items and slots are replaced only when their arrays are present, so running this again
     * without them keeps the previous lists. rentDriver and rentToOwn are true for any value above
     * 0, but paid and the rated flags are true only at exactly 1.
     */
    public void readPaymentFields(final JSONObject object) throws JSONException {

        if (!object.isNull("orderItems"))
            orderItems = new OrderItemList(object.getJSONArray("orderItems"));
        if (!object.isNull("orderSlots"))
            orderSlots = new OrderSlotList(object.getJSONArray("orderSlots"));
        rentDriver = (object.getInt("rentDriver") > 0);
        rentToOwn = (object.getInt("rentToOwn") > 0);
        rentTime = object.getInt("rentTime");
        rentTimeUnit = object.getInt("rentTimeUnit");
        if (!object.isNull("pickup_time"))
            pickupTime = object.getLong("pickup_time");
        travelDistance = object.getDouble("travel_distance");
        travelTime = object.getInt("travel_time");
        costUsd = object.getDouble("cost_USD");
        costCurrency = object.getDouble("cost_currency");
        if (!object.isNull("arrival_time"))
            arrivalTime = object.getLong("arrival_time");
        if (!object.isNull("arrival_lat"))
            arrivalLat = object.getDouble("arrival_lat");
        if (!object.isNull("arrival_lng"))
            arrivalLng = object.getDouble("arrival_lng");
        if (!object.isNull("arrival_address"))
            arrivalAddress = object.getString("arrival_address");
        paid = (object.getInt("paid") == 1);
        paymentType = object.getInt("payment_type");
        if (!object.isNull("transactionID"))
            transactionId = object.getString("transactionID");
        customerRated = (object.getInt("customer_rated") == 1);
        providerRated = (object.getInt("provider_rated") == 1);
        offerStatus = object.getInt("offer_status");
    }

    public double getRoundedTotal() {
        double amount = getTotalPrice();
        // Divides by AppUtils.config.weight and rounds to one decimal; e.g. a total of 123.45 with
        // weight 1 gives round(1234.5) = 1235, then 123.5.
        return Math.round(amount / AppUtils.config.weight * 10) / 10.0;
    }

    public double getFee() {
        // Takes 5 percent of costUsd rounded to cents, e.g. 12.345 gives round(61.725) = 62, so
        // 0.62; the result is never below FeeRates.serviceFeeRate.
        return Math.max(Math.round(costUsd * 5) / 100.0, FeeRates.serviceFeeRate);
    }

    public boolean hasPlaceResult() {
        return placeResult != null;
    }
}
