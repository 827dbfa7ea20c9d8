/*
 * Models a lodging listing on top of Asset. The two-argument constructor fixes product class 0 and
 * service index 1 and sets up empty room lists. The JSON constructor calls it, then overwrites
 * almost every field from a server record. Static helpers map type words, type indexes and
 * localized class names, and the instance methods derive a display name, a daily unit price and a
 * sale price breakdown.
 */
package com.dorvevia.world.model;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.ArrayResources;
import com.dorvevia.world.view.RoomList;
import com.dorvevia.world.view.ScoredList;
import com.dorvevia.world.view.TagList;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class Accommodation extends Asset {

    /**
     * indexOfType reports entries 1-based while typeNameOf reads them 0-based: "villa" gives 3
     * from indexOfType, and typeNameOf(2) returns "villa".
     */
    private static final String[] TYPE_NAMES = {"homestay", "apartment", "villa", "motel", "hotel", "resort"};

    public Accommodation(int clientID, int assetClass)
    {
        // Asset builds its schedule from these fixed 0 and 1, so later overwrites of productClass
        // or serviceIdx in the JSON constructor do not reach it.
        super(clientID, 0, 1, assetClass);
        this.slots = new RoomList();
        this.roomClasses = new ScoredList();
    }

    public Accommodation(JSONObject jsonObject) throws JSONException
    {
        // Keys read with a plain getter are required, since org.json throws JSONException when one
        // is missing or not convertible. Keys guarded by isNull are optional and keep their
        // defaults, including the empty room lists.
        this(jsonObject.getInt("clientID"),
             jsonObject.getInt("assetClass"));
        // assetId must be set before the photos are read below, since their TagList is keyed by
        // it.
        this.assetId = jsonObject.getInt("assetID");
        this.productClass = jsonObject.getInt("productClass");
        this.serviceIdx = jsonObject.getInt("serviceIdx");
        if (!jsonObject.isNull("assetClassID")) {
            this.assetClassId = jsonObject.getInt("assetClassID");
        }
        this.assetName = jsonObject.getString("assetName");
        this.openingHours = jsonObject.getString("openingHours");
        this.personNo = jsonObject.getInt("personNo");
        this.slotCount = jsonObject.getInt("slotCount");
        this.floorNo = jsonObject.getInt("floorNo");
        if (!jsonObject.isNull("manageNo")) {
            this.manageNo = jsonObject.getString("manageNo");
        }
        if (!jsonObject.isNull("designDesc")) {
            this.designDesc = jsonObject.getString("designDesc");
        }
        this.latitude = jsonObject.getDouble("latitude");
        this.longitude = jsonObject.getDouble("longitude");
        if (!jsonObject.isNull("address")) {
            this.address = jsonObject.getString("address");
        }
        if (!jsonObject.isNull("photos")) {
            this.photos = new TagList(this.assetId, jsonObject.getString("photos"));
        }
        this.rateTimes = jsonObject.getInt("rateTimes");
        this.starsCount = jsonObject.getInt("starsCount");
        this.assetStatus = jsonObject.getInt("assetStatus");
        this.busyStatus = jsonObject.getInt("busyStatus");
        // Int flags: any value above 0 is true, and 0 or a negative value is false.
        this.forBook = jsonObject.getInt("forBook") > 0;
        this.freeCancelHours = jsonObject.getInt("freeCancelHours");

        if (!jsonObject.isNull("rooms")) {
            this.slots = new RoomList(jsonObject.getJSONArray("rooms"));
        }
        if (!jsonObject.isNull("roomClasses")) {
            this.roomClasses = new ScoredList(jsonObject.getJSONArray("roomClasses"));
        }
        this.forRent = jsonObject.getInt("forRent") > 0;
        this.fareHourlyRate = jsonObject.getDouble("fareHourly");
        this.fareDailyRate = jsonObject.getDouble("fareDaily");
        this.fareMonthlyRate = jsonObject.getDouble("fareMonthly");
        this.fareYearlyRate = jsonObject.getDouble("fareYearly");
        this.rentToOwn = jsonObject.getInt("rentToOwn") > 0;
        this.rtoPercent = jsonObject.getInt("rtoPercent");
        this.rtoPayPeriod = jsonObject.getInt("rtoPayPeriod");
        this.rtoTimeUnit = jsonObject.getInt("rtoTimeUnit");
        this.rentToOwnTime = jsonObject.getInt("rentToOwnTime");
        this.forSale = jsonObject.getInt("forSale") > 0;
        this.verified = jsonObject.getInt("verified") > 0;
        if (!jsonObject.isNull("registerNo")) {
            this.registerNo = jsonObject.getString("registerNo");
        }
        this.purchasePrice = jsonObject.getDouble("purchasePrice");
        this.salePercent = jsonObject.getInt("salePercent");
        if (!jsonObject.isNull("landArea")) {
            this.landArea = jsonObject.getDouble("landArea");
        }
        if (!jsonObject.isNull("areaUsed")) {
            this.areaUsed = jsonObject.getDouble("areaUsed");
        }
        this.direction = jsonObject.getInt("direction");
    }

    /**
     * Returns a 1-based position in TYPE_NAMES: "Villa" lowercases to "villa", found at index 2,
     * giving 3. "hostel" shares 4 with "motel", "accommodation" and "staying" give 0, and any
     * other word gives -1. A null argument throws at toLowerCase.
     */
    public static int indexOfType(String typeName) {
        int idx = -1;

        typeName = typeName.toLowerCase(Locale.getDefault());
        for (int i = 0; i<TYPE_NAMES.length; i++) {
            if (TYPE_NAMES[i].equals(typeName)) {
                idx = i + 1;
                break;
            }
        }
        if (idx > -1) return idx;
        if (typeName.equals("motel") || typeName.equals("hostel")) return 4;
        if (typeName.equals("accommodation") || typeName.equals("staying"))
            return 0;

        return -1;
    }

    public static String typeNameOf(int typeIndex) {
        return (typeIndex > -1 && typeIndex < TYPE_NAMES.length) ?
                TYPE_NAMES[typeIndex] : "accommodation";
    }

    /**
     * Class names are read from the app's string resources on every call, and an index outside the
     * array yields "place".
     */
    public static String classNameOf(int classIndex) {
        String[] classNames = AppUtils.getApplication().getResources()
                                       .getStringArray(ArrayResources.accommodation_classes_array);
        return ((classIndex > -1) && (classIndex < classNames.length)) ?
                classNames[classIndex] : "place";
    }

    /**
     * Classes 3 and above count as premium.
     */
    public static boolean isPremiumClass(int classIndex) {
        return classIndex > 2;
    }

    public String getClassName()
    {
        return classNameOf(assetClass);
    }

    /**
     * Divides the daily fare of the first room class by the configured weight, so 120 over a
     * weight of 4 gives 30. With no room classes the price is 0, and a first entry that is not a
     * SlotClass throws ClassCastException.
     */
    public double getUnitPrice()
    {
        return (roomClasses.size() > 0) ?
                ((SlotClass) roomClasses.get(0)).fareDaily / AppUtils.config.weight : 0;
    }

    /**
     * Raises the purchase price by salePercent and puts 0 in the second slot. The double product
     * keeps fractions, so 150000 at 20 percent gives 180000.
     */
    @Override
    public double[] getPriceBreakdown()
    {
        return new double[] {
                purchasePrice - 0 + purchasePrice * salePercent /100, 0
        };
    }

    @Override
    public String toString()
    {
        return getClassName() + " " + assetName;
    }
}
