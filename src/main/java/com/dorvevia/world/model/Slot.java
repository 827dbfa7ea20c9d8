/*
 * Represents one bookable unit inside an asset, identified by container and slot numbers, with its
 * class, capacity, status and per-period fares. It is built from an asset ID or a server JSON
 * record, and getStatusName and toString turn the status code and numbers into display text.
 */
package com.dorvevia.world.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Slot {

    public int assetId;
    public int slotId = 0;
    public int slotClassId = 0;
    public String containerNo = "0";
    public String slotNo = null;
    public String slotClassName = "";
    public String slotDesc = "";
    public boolean cold = true;
    public boolean dry = true;
    public int slotStatus = 0;
    public int adultNo = 2;
    public int kidNo = 0;
    public int subSlotNo = 2;
    public double farePerTurn = 0;
    public double fareHourly = 0;
    public double fareDaily = 0;
    public double fareMonthly = 0;
    public double fareYearly = 0;

    public Slot(int assetID)
    {
        this.assetId = assetID;
    }

    public Slot(JSONObject jsonObject) throws JSONException
    {
        this(jsonObject.getInt("assetID"));
        this.slotId = jsonObject.getInt("slotID");
        this.containerNo = jsonObject.getString("containerNo");
        // containerNo and slotNo are required strings; only slotClass and slotDesc may be null.
        this.slotNo = jsonObject.getString("slotNo");
        this.slotClassId = jsonObject.getInt("slotClassID");
        if (!jsonObject.isNull("slotClass")) {
            this.slotClassName = jsonObject.getString("slotClass");
        }
        if (!jsonObject.isNull("slotDesc")) {
            this.slotDesc = jsonObject.getString("slotDesc");
        }
        // Only exactly 1 sets cold or dry; 2 or any other value gives false.
        this.cold = jsonObject.getInt("cold") == 1;
        this.dry = jsonObject.getInt("dry") == 1;
        this.slotStatus = jsonObject.getInt("slotStatus");
        this.adultNo = jsonObject.getInt("adultNo");
        this.kidNo = jsonObject.getInt("kidNo");
        this.subSlotNo = jsonObject.getInt("subSlotNo");
        this.farePerTurn = jsonObject.getDouble("farePerTurn");
        this.fareHourly = jsonObject.getDouble("fareHourly");
        this.fareDaily = jsonObject.getDouble("fareDaily");
        this.fareMonthly = jsonObject.getDouble("fareMonthly");
        this.fareYearly = jsonObject.getDouble("fareYearly");
    }

    public String getStatusName()
    {
        // Codes 0 to 2 have names; any other value reads as freeze.
        switch (slotStatus) {
            case 0: return "free";
            case 1: return "booked";
            case 2: return "checked in";
            default: return "freeze";
        }
    }

    @Override
    public String toString()
    {
        // Joins the container and slot numbers with a dot, so a default Slot prints "0.null".
        return containerNo + "." + slotNo;
    }

}
