/*
 * Models one booking request. The constructor fills the public fields from a JSON object and, for
 * a positive caller id, passes an OfferListener to a reference obtained from AppUtils.clientsRef.
 * parseDestination refreshes destination, status and offers from later JSON, and copyFrom takes
 * the data of another Booking. publish builds a map of the fields and passes it to bookingRef, but
 * only for the signed-in caller. The label and name getters turn the numeric class fields into
 * display text, using string arrays that are loaded from app resources when the object is built,
 * so AppUtils.getApplication() must be ready before construction.
 */
package com.dorvevia.world.model;

import android.content.res.Resources;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.ArrayResources;
import com.dorvevia.world.Callback;
import com.dorvevia.world.ResourceIds;
import com.dorvevia.world.view.AccountList;
import com.dorvevia.world.view.OrderList;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Booking {


    public int id = 0;
    public int lookupMode = 0;
    public int lookupType = 0;
    /**
     * With the default serviceIdx of -1, getProductName uses productClasses[productClass] for
     * class 0 as well.
     */
    public int productClass = 1, serviceIdx = -1;
    /**
     * Null means no asset class; getClassName then returns "N/A" whatever productClass is.
     */
    public Integer assetClass = null;
    public long orderTime = 0;
    public Integer callerId = null;
    public Integer custDeviceId = null;
    public Integer seatCount = null;
    public Double luggage = null, payload = null;
    public String dimension = null;
    public int tripType = 0;
    public boolean sharedTrip = false;

    public double pickupLat;
    public double pickupLng;
    public String pickupAddress = null;
    public Long localTime = null;
    public long scheduleTime = 0;

    public Double destLat = null, destLng = null;
    public String destination = null;
    public int status = 0;
    /**
     * Starts empty so hasVehicleOffer works before any offers are parsed; it is replaced only when
     * the JSON holds a non-null offers array.
     */
    public OrderList offers = new OrderList();

    private com.google.firebase.database.d ordersRef;
    com.google.firebase.database.DataSnapshot snapshot = null;
    /**
     * Created during field initialization, before the constructor body runs, so it already exists
     * when the constructor hands it to bookingRef; it holds this Booking.
     */
    private com.google.firebase.database.p listener = new OfferListener(this);

    public AccountList deviceList = null;
    /**
     * Non-null only when the constructor received a callback; finalize checks it to decide whether
     * to pass the listener to c.
     */
    public Callback<Booking> listenerHolder = null;

    public String skypeId = null;
    public com.google.firebase.database.d bookingRef;

    /**
     * Loaded once per Booking; the getters index these arrays with productClass, serviceIdx and
     * assetClass.
     */
    private final Resources resources = AppUtils.getApplication().getResources();
    private final String[] productClasses = resources.getStringArray(ArrayResources.products_classes_array);
    private final String[] propertyClasses = resources.getStringArray(ArrayResources.properties_classes_array);
    private final String[] vehicleClasses = resources.getStringArray(ArrayResources.vehicle_classes_array);
    private final String[] tourClasses = resources.getStringArray(ArrayResources.tour_classes_array);
    private final String[] accommodationClasses = resources.getStringArray(ArrayResources.accommodation_classes_array);
    private final String[] facilityClasses = resources.getStringArray(ArrayResources.facility_classes_array);

    public int rateTimes = 0, starsCount = 0;

    public Booking(JSONObject orderInfo,
                   Callback<Booking> bookingCreated,
                   AccountList accountList) throws JSONException {

        // Read first because the orders reference depends on it. A null or non-positive caller id
        // leaves ordersRef and bookingRef null, which makes publish and finalize do nothing.
        callerId = (orderInfo.isNull("caller_id")) ? null : orderInfo.getInt("caller_id");
        id = orderInfo.getInt("id");

        // For caller 42, AppUtils.clientsRef.a receives the string "42/orders", and bookingRef
        // then comes from ordersRef.a with the id as text, e.g. "7".
        ordersRef =
                (callerId == null || callerId <= 0) ? null :
                        AppUtils.clientsRef.a(callerId + "/orders");

        listenerHolder = bookingCreated;
        deviceList = accountList;

            if (ordersRef != null) {
                bookingRef = ordersRef.a(String.valueOf(id));
                // With a callback the listener goes to a, and without one it goes to b; only the a
                // case is undone in finalize.
                if (bookingCreated != null) {
                    bookingRef.a(listener);
                } else {
                    bookingRef.b(listener);
                }
            }

        // Required keys use get* and throw JSONException when absent, while optional keys go
        // through isNull and stay null.
        lookupMode = orderInfo.getInt("type");
        lookupType = orderInfo.getInt("lookupType");
        productClass = orderInfo.getInt("productClass");
        assetClass = orderInfo.isNull("assetClass") ? null : orderInfo.getInt("assetClass");
        serviceIdx = orderInfo.getInt("serviceIdx");
        orderTime = orderInfo.getLong("time");
        custDeviceId = orderInfo.isNull("customer_deviceid") ? null : orderInfo.getInt("customer_deviceid");
        seatCount = orderInfo.isNull("seat_count") ? null : orderInfo.getInt("seat_count");
        luggage = orderInfo.isNull("luggage") ? null : orderInfo.getDouble("luggage");
        payload = orderInfo.isNull("payload") ? null : orderInfo.getDouble("payload");
        dimension = orderInfo.isNull("dimension") ? null : orderInfo.getString("dimension");
        tripType = orderInfo.getInt("tripType");
        // Only the integer 1 counts as shared; 0, 2 or any other value gives false.
        sharedTrip = (orderInfo.getInt("sharedTrip") == 1);
        pickupLat = orderInfo.getDouble("pickup_lat");
        pickupLng = orderInfo.getDouble("pickup_lng");
        pickupAddress = orderInfo.isNull("pickup_address") ? null : orderInfo.getString("pickup_address");
        localTime = orderInfo.isNull("local_time") ? null : orderInfo.getLong("local_time");
        scheduleTime = orderInfo.getLong("schedule_time");
        // Also sets status and, when present, offers, so orderInfo must carry a status key too.
        parseDestination(orderInfo);
        skypeId = (orderInfo.isNull("skypeid")) ? null : orderInfo.getString("skypeid");
        // Missing or null rating counts fall back to 0 rather than null.
        rateTimes = (orderInfo.isNull("rate_times")) ? 0 : orderInfo.getInt("rate_times");
        starsCount = (orderInfo.isNull("stars_count")) ? 0 : orderInfo.getInt("stars_count");
    }

    /**
     * Copies the data fields only: ordersRef, bookingRef, the listeners, deviceList and the
     * resource arrays stay those of this object. offers becomes the same OrderList instance as the
     * source's, not a copy. Returns this for chaining.
     */
    public Booking copyFrom(Booking booking) {
        id = booking.id;
        lookupMode = booking.lookupMode;
        lookupType = booking.lookupType;
        productClass = booking.productClass;
        assetClass = booking.assetClass;
        serviceIdx = booking.serviceIdx;
        orderTime = booking.orderTime;
        callerId = booking.callerId;
        custDeviceId = booking.custDeviceId;
        seatCount = booking.seatCount;
        luggage = booking.luggage;
        payload = booking.payload;
        dimension = booking.dimension;
        tripType = booking.tripType;
        sharedTrip = booking.sharedTrip;

        pickupLat = booking.pickupLat;
        pickupLng = booking.pickupLng;
        pickupAddress = booking.pickupAddress;
        localTime = booking.localTime;
        scheduleTime = booking.scheduleTime;

        destLat = booking.destLat;
        destLng = booking.destLng;
        destination = booking.destination;
        status = booking.status;
        offers = booking.offers;

        skypeId = booking.skypeId;
        rateTimes =booking.rateTimes;
        starsCount = booking.starsCount;

        return this;
    }

    /**
     * Reads the fields that change as the booking progresses and can be called again on newer
     * JSON. Offers are rebuilt only when the key holds a non-null array, so an update without
     * offers keeps the current list. Throws JSONException if status is missing.
     */
    public Booking parseDestination(JSONObject orderInfo) throws JSONException {

        destLat = (orderInfo.isNull("dest_lat")) ? null : orderInfo.getDouble("dest_lat");
        destLng = (orderInfo.isNull("dest_lng")) ? null : orderInfo.getDouble("dest_lng");
        destination = (orderInfo.isNull("destination")) ?  null : orderInfo.getString("destination");
        status = orderInfo.getInt("status");

        if (!orderInfo.isNull("offers")) {
            // OrderList receives this Booking along with the array.
            offers = new OrderList(orderInfo.getJSONArray("offers"), this);
        }

        return this;
    }

    /**
     * Acts only when there is a bookingRef, a server config, and a caller id equal to the
     * signed-in user's id; otherwise it returns without doing anything.
     */
    public void publish() {

        if (bookingRef != null && AppUtils.serverConfig != null &&
                callerId != null && callerId == AppUtils.serverConfig.userId) {

            // Map keys differ from the JSON input keys (pickup_lat becomes pickLat, caller_id
            // becomes callerID), so readers of this map must use these names. Null fields go in as
            // null values, and offers are not included.
            HashMap<String, Object> bookInfo = new HashMap<>();

            bookInfo.put("id", id);
            bookInfo.put("lookupMode", lookupMode);
            bookInfo.put("lookupType", lookupType);
            bookInfo.put("productClass", productClass);
            bookInfo.put("assetClass", assetClass);
            bookInfo.put("serviceIdx", serviceIdx);
            bookInfo.put("orderTime", orderTime);

            bookInfo.put("callerID", callerId);
            bookInfo.put("custDeviceID", custDeviceId);

            bookInfo.put("seatCount", seatCount);
            bookInfo.put("luggage", luggage);
            bookInfo.put("payload", payload);
            bookInfo.put("dimension", dimension);

            bookInfo.put("tripType", tripType);
            bookInfo.put("sharedTrip", sharedTrip);

            bookInfo.put("pickLat", pickupLat);
            bookInfo.put("pickLng", pickupLng);
            bookInfo.put("pickup", pickupAddress);
            bookInfo.put("localTime", localTime);
            bookInfo.put("scheduleTime", scheduleTime);

            bookInfo.put("destLat", destLat);
            bookInfo.put("destLng", destLng);
            bookInfo.put("destination", destination);
            bookInfo.put("status", status);

            bookInfo.put("skypeID", skypeId);
            bookInfo.put("rateTimes", rateTimes);
            bookInfo.put("starsCount", starsCount);

            bookingRef.a(bookInfo);
        }
    }

    /**
     * For example, class 0 with serviceIdx 1 gives propertyClasses[1], while class 0 with
     * serviceIdx -1, or class 1 with any index, gives productClasses[productClass].
     */
    public String getProductName() {
        // property class name only for product class 0 with a valid service index
        if ((productClass == 0 && (serviceIdx < 0 || serviceIdx >= propertyClasses.length)) ||
                productClass > 0)
            return productClasses[productClass];
        else
            return propertyClasses[serviceIdx];
    }

    /**
     * Chooses the array or helper by productClass, and for class 0 also by serviceIdx; a product
     * class other than 0, 1, 4 or 5, or a null assetClass, gives "N/A".
     */
    public String getClassName() {

        if (assetClass != null) {
            switch (productClass) {
                case 0:
                    if (serviceIdx == 0) {
                        // The goods helper is given assetClass + 1, so assetClass 0 is passed as
                        // 1.
                        return AppUtils.getGoodsName(assetClass + 1);
                    } else if (serviceIdx == 1) {
                        // An out-of-range index returns null here, whereas the transport and tours
                        // cases fall back to a generic string.
                        return (assetClass > -1 && assetClass < accommodationClasses.length) ?
                                accommodationClasses[assetClass] : null;
                    } else if (serviceIdx == 2) {
                        return (assetClass > -1 && assetClass < facilityClasses.length) ?
                                facilityClasses[assetClass] : null;
                    } else {
                        return resources.getString(ResourceIds.property);
                    }
                case 1:
                    return (assetClass > -1 && assetClass < vehicleClasses.length) ?
                            vehicleClasses[assetClass] : resources.getString(ResourceIds.transport);
                case 4:
                    // An in-range class fills the tours_class format string with its name;
                    // otherwise the plain tours string is used.
                    return (assetClass > -1 && assetClass < tourClasses.length) ?
                            resources.getString(ResourceIds.tours_class, tourClasses[assetClass]) :
                            resources.getString(ResourceIds.tours);
                case 5:
                    return AppUtils.getServiceName(assetClass + 1);
            }
        }

        return "N/A";
    }

    public String getPickupLabel() {
        // With no address, the coordinates are shown instead, e.g. "(10.5,20.25)".
        return (pickupAddress != null && !pickupAddress.isEmpty()) ?
                pickupAddress : "(" + pickupLat + "," + pickupLng + ")";
    }

    public String getDestinationLabel() {
        // The address wins; otherwise both coordinates are needed, and a missing one gives "N/A".
        return (destination != null && !destination.isEmpty()) ?
                destination : ((destLat == null || destLng == null) ?
                "N/A" : "(" + destLat + "," + destLng + ")");
    }

    /**
     * True when at least one offer's product is a negotiable Vehicle with offerStatus 1 through 4;
     * it stops at the first match, and an empty list gives false.
     */
    public boolean hasVehicleOffer() {
        boolean found = false;

        for (int i = 0; i < offers.size(); i++) {
            Order offer = offers.get(i);
            if (offer.product instanceof Vehicle && ((Vehicle) offer.product).negotiable &&
                    offer.offerStatus > 0 && offer.offerStatus < 5) {

                found = true;
                break;
            }
        }
        return found;
    }

    @Override
    public void finalize() {
        // Passes the listener to c only in the case where the constructor used a, that is, when a
        // callback was given.
        if (listenerHolder != null && bookingRef != null)
            bookingRef.c(listener);
    }
}
