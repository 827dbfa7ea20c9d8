/*
 * Holds one item that belongs to an asset, with its availability flags, preparation time, unit and
 * prices, filled either from an asset ID alone or from a server JSON record. A static helper turns
 * a second count into a day and clock string. The display methods pass the item's class or prepare
 * time to ItemType's formatters.
 */
package com.dorvevia.world.model;

import com.dorvevia.world.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AssetItem {

    public int assetId;
    public int itemId = 0;
    public int itemClassId = 0;
    public int itemClass = 0;
    public int itemIndex = 0;
    public String itemName = "";
    public String itemDesc = "";
    public boolean goodForKid = true;
    public boolean separable = true;
    public boolean reservable = true;  // available for booking
    public boolean takeAwayable = true;
    public boolean deliverable = true;
    public boolean stockManaged = true;
    public int itemStatus = 0;
    public int prepareTime = 0;
    public String measureUnit = "";
    public boolean evenUnit = true;
    public double quantity = 1;
    public double itemPrice = 0;
    public double serviceFare = 0;

    public AssetItem(int assetID)
    {
        this.assetId = assetID;
    }

    public AssetItem(JSONObject jsonObject) throws JSONException
    {
        // Every key is required here, since org.json throws JSONException if any is missing, and
        // int flags above 0 become true.
        this(jsonObject.getInt("assetID"));
        this.itemId = jsonObject.getInt("assetItemID");
        this.itemClassId = jsonObject.getInt("assetItemClassID");
        this.itemClass = jsonObject.getInt("itemClass");
        this.itemIndex = jsonObject.getInt("itemIdx");
        this.itemName = jsonObject.getString("itemName");
        this.itemDesc = jsonObject.getString("itemDesc");
        this.goodForKid = jsonObject.getInt("goodForKid") > 0;
        this.separable = jsonObject.getInt("separable") > 0;
        this.reservable = jsonObject.getInt("reservable") > 0;
        this.takeAwayable = jsonObject.getInt("takeAwayable") > 0;
        this.deliverable = jsonObject.getInt("deliverable") > 0;
        this.stockManaged = jsonObject.getInt("stockManaged") > 0;
        this.itemStatus = jsonObject.getInt("itemStatus");
        this.prepareTime = jsonObject.getInt("prepareTime");
        this.measureUnit = jsonObject.getString("measureUnit");
        this.evenUnit = jsonObject.getInt("evenUnit") > 0;
        this.quantity = jsonObject.getDouble("quantity");
        this.itemPrice = jsonObject.getDouble("itemPrice");
        this.serviceFare = jsonObject.getDouble("serviceFare");
    }

    /**
     * Seconds left after the last whole minute are dropped, and the day prefix appears only when
     * days is nonzero. For example, 90061 seconds splits into 1 day, 1 hour and 1 minute, while
     * 3660 gives only the hour and minute parts.
     */
    public static String formatDuration(int seconds)
    {
        int[] parts = splitSeconds(seconds);
        int days = parts[0];
        int hours = parts[1];
        int mins = parts[2];
        StringBuilder b = new StringBuilder();

        if (days != 0) b.append(days+"d ");
        b.append(AppUtils.twoDigits(hours));
        b.append(":");
        b.append(AppUtils.twoDigits(mins));
        return b.toString();
    }

    /**
     * Integer division truncates toward zero, so a negative input yields zero or negative parts
     * instead of borrowing from a larger unit.
     */
    private static int[] splitSeconds(long seconds)
    {
        int days = (int) (seconds / 86400);
        seconds -= days * 86400;
        int hours = (int) (seconds / 3600);
        seconds -= hours * 3600;
        int mins = (int) (seconds / 60);
        return new int[] {days, hours, mins};
    }

    /**
     * Only status 0 is in stock; every other value reads as sold out.
     */
    public String getStockStatus()
    {
        switch (itemStatus) {
            case 0: return "in stock";
            default: return "sold out";
        }
    }

    /**
     * The item holds no product class or service index, so the caller supplies both.
     */
    public String describeClass(int productClass, int serviceIdx)
    {
        return ItemType.describeItemClass(productClass, serviceIdx, itemClass);
    }

    /**
     * prepareTime is passed as seconds, which formatMinutes divides by 60.
     */
    public String formatPrepareTime()
    {
        return ItemType.formatMinutes(this.prepareTime);
    }

    @Override
    public String toString()
    {
        return this.itemName;
    }

}
