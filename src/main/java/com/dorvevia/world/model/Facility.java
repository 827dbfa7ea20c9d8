/*
 * Builds a Facility asset either empty, from a client id and class, or from a JSON record whose
 * keys fill the inherited Asset fields. Menu items, menu item classes, tables and table classes
 * are parsed into list types. Static helpers map category strings to indices and class indices to
 * names taken from resources.
 */
package com.dorvevia.world.model;

import android.content.Context;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.ArrayResources;
import com.dorvevia.world.view.CardList;
import com.dorvevia.world.view.PagedList;
import com.dorvevia.world.view.SlotData;
import com.dorvevia.world.view.SortedFeeList;
import com.dorvevia.world.view.TagList;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class Facility extends Asset {

    public final static String[] CATEGORIES = {
            "coffee/bar",
            "fast food",
            "restaurant",
            "nightclub",
            "cafeteria"};

    /**
     * Returns a 1-based index for an exact match after lowercasing, e.g. "Restaurant" gives 3.
     * Otherwise keywords map to 1 (coffee, cafe, bar) or 2 (food and drink words), "facility"
     * gives 0 and anything else gives -1. The checks run in this order, so an exact match always
     * wins over a keyword.
     */
    public static int categoryIndex(String cat) {
        String category = cat.toLowerCase(Locale.getDefault());
        int i;
        for (i = 0; i < CATEGORIES.length; i++) {
            if (CATEGORIES[i].equals(category))
                return i + 1; // Note: 1-based index
        }
        if (category.contains("coffee") || category.equals("cafe") || category.equals("bar"))
            return 1;
        if (category.equals("food") || category.contains("beverage") ||
                category.equals("drink") || category.equals("beer") || category.equals("wine"))
            return 2;
        if (category.equals("facility")) return 0;
        return -1;
    }

    /**
     * Takes a 0-based index into CATEGORIES; -1 or anything past the end gives "food/drink".
     */
    public static String categoryName(int catIdx) {
        if (catIdx > -1 && catIdx < CATEGORIES.length) {
            return CATEGORIES[catIdx];
        }
        return "food/drink";
    }

    /**
     * Reads the class array from resources on every call; an out-of-range type gives "facility".
     */
    public static String facilityClassName(int type) {
        final Context ctx = AppUtils.getApplication();
        final String[] classes = ctx.getResources().getStringArray(ArrayResources.facility_classes_array);
        if (type > -1 && type < classes.length) {
            return classes[type];
        }
        return "facility";
    }

    public static boolean isPositive(int code) {
        return (code > 0);
    }

    public String getClassName() {
        return Facility.facilityClassName(assetClass);
    }

    public Facility(int cid, int fac) {
        super(cid, 0, 2, fac);

        // These start empty so code that reads slots or roomClasses, such as getDisplayDistance,
        // still works when the JSON lacks tables or tableClasses.
        slots = new SlotData();
        roomClasses = new SortedFeeList();
    }

    public Facility(JSONObject obj) throws JSONException {

        // clientID and assetClass go to the base constructor. The other required keys throw
        // JSONException when missing, while optional keys are guarded by isNull and keep their
        // defaults.
        this(obj.getInt("clientID"), obj.getInt("assetClass"));

        assetId = obj.getInt("assetID");
        productClass = obj.getInt("productClass");
        serviceIdx = obj.getInt("serviceIdx");
        if (!obj.isNull("assetClassID"))
            assetClassId = obj.getInt("assetClassID");
        openingHours = obj.getString("openingHours");
        assetName = obj.getString("assetName");
        if (!obj.isNull("manageNo"))
            manageNo = obj.getString("manageNo");
        if (!obj.isNull("designDesc"))
            designDesc = obj.getString("designDesc");
        latitude = obj.getDouble("latitude");
        longitude = obj.getDouble("longitude");
        if (!obj.isNull("address"))
            address = obj.getString("address");
        if (!obj.isNull("photos"))
            photos = new TagList(assetId, obj.getString("photos"));

        rateTimes = obj.getInt("rateTimes");
        starsCount = obj.getInt("starsCount");
        assetStatus = obj.getInt("assetStatus");
        busyStatus = obj.getInt("busyStatus");
        // Flags arrive as integers, and any value above 0 counts as true.
        forBook = isPositive(obj.getInt("forBook"));
        freeCancelHours = obj.getInt("freeCancelHours");

        if (!obj.isNull("menuItems"))
            schedule = new PagedList(productClass, serviceIdx, obj.getJSONArray("menuItems"));
        if (!obj.isNull("menuItemClasses"))
            reviews = new CardList(obj.getJSONArray("menuItemClasses"));
        if (!obj.isNull("tables"))
            slots = new SlotData(obj.getJSONArray("tables"));
        if (!obj.isNull("tableClasses"))
            roomClasses = new SortedFeeList(obj.getJSONArray("tableClasses"));

        forRent = isPositive(obj.getInt("forRent"));
        fareHourlyRate = obj.getDouble("fareHourly");
        fareDailyRate = obj.getDouble("fareDaily");
        fareMonthlyRate = obj.getDouble("fareMonthly");
        fareYearlyRate = obj.getDouble("fareYearly");
        rentToOwn = isPositive(obj.getInt("rentToOwn"));
        rtoPercent = obj.getInt("rtoPercent");
        rtoPayPeriod = obj.getInt("rtoPayPeriod");
        rtoTimeUnit = obj.getInt("rtoTimeUnit");
        rentToOwnTime = obj.getInt("rentToOwnTime");

        forSale = isPositive(obj.getInt("forSale"));
        verified = isPositive(obj.getInt("verified"));
        if (!obj.isNull("registerNo"))
            registerNo = obj.getString("registerNo");
        purchasePrice = obj.getDouble("purchasePrice");
        salePercent = obj.getInt("salePercent");
    }

    @Override public String toString() {
        return getClassName() + " " + assetName;
    }

    /**
     * Takes the first entry of roomClasses as a SlotClass and divides its fareHourly by
     * AppUtils.config.weight, e.g. 30 with weight 2 gives 15. Returns 0 when the list is empty.
     */
    public double getDisplayDistance() {
        double distance = 0;
        if (roomClasses.size() > 0) {
            SlotClass nearest = (SlotClass) roomClasses.get(0);
            distance = nearest.fareHourly / AppUtils.config.weight;
        }
        return distance;
    }

    @Override
    public double[] getPriceBreakdown() {
        return new double[] {
                purchasePrice - 0 + purchasePrice * salePercent / 100.0,
                0
        };
    }
}
