/*
 * Describes a kind of item a client offers, including its photos, flags, unit and prices, built
 * from plain IDs or a server JSON record. Its static formatters turn a second count into minutes
 * or hours text and an item class index into a localized label. AssetItem reuses both formatters,
 * and the instance methods apply them to this type's own fields.
 */
package com.dorvevia.world.model;

import android.content.res.Resources;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.ArrayResources;
import com.dorvevia.world.PhotoSlot;
import com.dorvevia.world.ResourceIds;
import com.dorvevia.world.view.TagList;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemType {

    public int assetItemClassId = 0;
    public int clientId;
    public int productClass;
    public int serviceIdx = 0;
    public int assetClass;
    public int itemClass = 0;
    public int itemIndex = 0;
    public String itemName = "";
    public String itemDesc = "";
    public TagList photos = new TagList();
    public ArrayList<PhotoSlot> addOns = new ArrayList<>();
    public boolean goodForKid = true;
    public boolean separable = true;
    public boolean reservable = true;
    public boolean takeAwayable = true;
    public boolean deliverable = true;
    public boolean stockManaged = true;
    public int prepareTime = 0;
    public String measureUnit = "";
    public boolean evenUnit = true;
    public double itemPrice = 0;
    public double serviceFare = 0;

    public ItemType(int clientID, int productClass, int serviceIdx, int assetClass)
    {
        this.clientId = clientID;
        this.productClass = productClass;
        this.serviceIdx = serviceIdx;
        this.assetClass = assetClass;
    }

    public ItemType(JSONObject jsonObject) throws JSONException
    {
        this(jsonObject.getInt("clientID"),
             jsonObject.getInt("productClass"),
             jsonObject.getInt("serviceIdx"),
             jsonObject.getInt("assetClass"));

        // Set before the photos below, since their TagList is keyed by this ID.
        this.assetItemClassId = jsonObject.getInt("assetItemClassID");
        this.itemClass = jsonObject.getInt("itemClass");
        this.itemIndex = jsonObject.getInt("itemIdx");
        this.itemName = jsonObject.getString("itemName");
        this.itemDesc = jsonObject.getString("itemDesc");
        // A null or whitespace-only photos value leaves the empty default list, so no TagList is
        // built from a blank string.
        String photosStr = null;
        if (!jsonObject.isNull("photos")) {
            photosStr = jsonObject.getString("photos").trim();
        }
        if ((photosStr != null) && !photosStr.isEmpty()) {
            this.photos = new TagList(this.assetItemClassId, photosStr);
        }
        this.goodForKid = jsonObject.getInt("goodForKid") > 0;
        this.separable = jsonObject.getInt("separable") > 0;
        this.reservable = jsonObject.getInt("reservable") > 0;
        this.takeAwayable = jsonObject.getInt("takeAwayable") > 0;
        this.deliverable = jsonObject.getInt("deliverable") > 0;
        this.stockManaged = jsonObject.getInt("stockManaged") > 0;
        this.prepareTime = jsonObject.getInt("prepareTime");
        this.measureUnit = jsonObject.getString("measureUnit");
        this.evenUnit = jsonObject.getInt("evenUnit") > 0;
        this.itemPrice = jsonObject.getDouble("itemPrice");
        this.serviceFare = jsonObject.getDouble("serviceFare");
    }

    /**
     * The argument is seconds, truncated to whole minutes. Under an hour the text is the minute
     * count plus "min", with an "s" added above 1: 0 gives "0 min" and 300 gives "5 mins". From 60
     * minutes on it switches to unpadded hours and minutes, so 5400 seconds, which is 90 minutes,
     * gives "1h30m".
     */
    static public String formatMinutes(int seconds)
    {
        int minutes = seconds / 60;
        String displayStr;
        if (minutes < 60) {
            displayStr = String.valueOf(minutes) + " min";
            if (minutes > 1) displayStr += "s";
        }
        else {
            displayStr = (minutes / 60) + "h" + (minutes % 60) + "m";
        }
        return displayStr;
    }

    static public String describeItemClass(int productClass, int serviceIdx, int itemClass)
    {
        // Product class 0 with service index 0 uses the goods names, looked up one past the item
        // class, so class 0 asks for goods 1.
        if ((productClass == 0) && (serviceIdx == 0)) {
            return AppUtils.getGoodsName(itemClass + 1);
        }

        Resources res = AppUtils.getApplication().getResources();
        String[] classes = res.getStringArray(ArrayResources.menu_item_classes_array);
        // Indexes outside the menu class array fall back to the string resource named other.
        String retVal = (itemClass > -1 && itemClass < classes.length) ?
                        classes[itemClass] : res.getString(ResourceIds.other);
        return retVal;
    }

    public String getDescription()
    {
        return describeItemClass(productClass, serviceIdx, itemClass);
    }

    public String getPrepareText()
    {
        return formatMinutes(prepareTime);
    }

    @Override
    public String toString()
    {
        return itemName;
    }
}
