/*
 * Defines a room or slot category for a client: capacity, cold and dry flags, photos, a book count
 * and fares for each billing period, filled from IDs or a server JSON record. getFareFor picks the
 * fare for a billing unit. countSlots and hasFreeSlots compare how many slots in a given list
 * belong to this class with how many are booked.
 */
package com.dorvevia.world.model;

import com.dorvevia.world.PhotoSlot;
import com.dorvevia.world.view.SortableList;
import com.dorvevia.world.view.TagList;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SlotClass {
    public int clientId;
    public int productClass;
    public int serviceIdx = 0;
    public int assetClass;
    public int slotClassId = 0;
    public String slotClassName = "";
    public String classDesc = "";
    public boolean cold = true;
    public boolean dry = true;
    public TagList photos = new TagList();
    public ArrayList<PhotoSlot> addOns = new ArrayList<>();
    public int adultNo = 2;
    public int kidNo = 0;
    public int subSlotNo = 2;
    /**
     * Compared against countSlots in hasFreeSlots.
     */
    public int bookCount = 0;
    public double farePerTurn = 0;
    public double fareHourly = 0;
    public double fareDaily = 0;
    public double fareMonthly = 0;
    public double fareYearly = 0;

    public SlotClass(int clientID, int productClass, int serviceIdx, int assetClass)
    {
        this.clientId = clientID;
        this.productClass = productClass;
        this.serviceIdx = serviceIdx;
        this.assetClass = assetClass;
    }

    public SlotClass(JSONObject jsonObject) throws JSONException
    {
        this(jsonObject.getInt("clientID"),
             jsonObject.getInt("productClass"),
             jsonObject.getInt("serviceIdx"),
             jsonObject.getInt("assetClass"));
        this.slotClassId = jsonObject.getInt("slotClassID");
        this.slotClassName = jsonObject.getString("slotClass");
        if (!jsonObject.isNull("classDesc")) {
            this.classDesc = jsonObject.getString("classDesc");
        }
        // Only exactly 1 counts as true here.
        this.cold = jsonObject.getInt("cold") == 1;
        this.dry = jsonObject.getInt("dry") == 1;

        // A null or blank photos value keeps the empty default list; otherwise the TagList is
        // keyed by slotClassId, which is set above.
        if (!jsonObject.isNull("photos")) {
            String photosStr = jsonObject.getString("photos").trim();
            if (!photosStr.isEmpty()) {
                this.photos = new TagList(this.slotClassId, photosStr);
            }
        }
        this.adultNo = jsonObject.getInt("adultNo");
        this.kidNo = jsonObject.getInt("kidNo");
        this.subSlotNo = jsonObject.getInt("subSlotNo");
        this.bookCount = jsonObject.getInt("bookCount");
        this.farePerTurn = jsonObject.getDouble("farePerTurn");
        this.fareHourly = jsonObject.getDouble("fareHourly");
        this.fareDaily = jsonObject.getDouble("fareDaily");
        this.fareMonthly = jsonObject.getDouble("fareMonthly");
        this.fareYearly = jsonObject.getDouble("fareYearly");
    }

    /**
     * Units 1 to 4 map to the hourly, daily, monthly and yearly fares, and 0, negatives and
     * anything above 4 fall back to the per-turn fare.
     */
    public double getFareFor(int billingTimeUnit)
    {
        switch (billingTimeUnit) {
            case 1:
                return fareHourly;
            case 2:
                return fareDaily;
            case 3:
                return fareMonthly;
            case 4:
                return fareYearly;
            default:
                return farePerTurn;
        }
    }

    /**
     * Scans the whole list, counting slots whose slotClassId equals this class's. With 5 such
     * slots and a bookCount of 4, hasFreeSlots is true.
     */
    public int countSlots(SortableList<Slot> slotList)
    {
        int count = 0;
        for (int i=0; i<slotList.size(); i++) {
            if (slotList.get(i).slotClassId == this.slotClassId) {
                count++;
            }
        }
        return count;
    }

    /**
     * True only when strictly more matching slots exist than bookCount; equal counts leave none free.
     */
    public boolean hasFreeSlots(SortableList<Slot> slotList)
    {
        return countSlots(slotList) > bookCount;
    }


    @Override
    public String toString()
    {
        return slotClassName;
    }
}
