/*
 * Abstract base of every listed asset. Its public mutable fields hold identity, location,
 * capacity, booking, rent, rent-to-own and sale terms, with defaults that stay in place whenever a
 * subclass leaves a field unset. The constructor records the owner and classification and builds
 * the schedule. Subclasses must supply getPriceBreakdown, while the fare helpers derive arrays
 * from the rate fields.
 */
package com.dorvevia.world.model;

import com.dorvevia.world.view.CardList;
import com.dorvevia.world.view.FeeList;
import com.dorvevia.world.view.PagedList;
import com.dorvevia.world.view.SortableList;
import com.dorvevia.world.view.TagList;

public abstract class Asset {

    public int assetId = 0;
    public int productClass = 0;
    public int serviceIdx = 0;
    public int assetClass = 0;
    public int assetClassId = 0;
    public boolean available = true;
    public boolean promoted = false;
    public double latitude = 0;
    public double longitude = 0;
    public String address = null;
    public String assetName;
    public long updatedAt = 0;
    public int rank = 0;
    public int ownerId;
    public int slotCount = 1;
    public int personNo = 4;
    public int floorNo = 0;
    public int direction = 0;
    /**
     * Null means no value was given; Accommodation assigns landArea and areaUsed only for non-null
     * JSON entries.
     */
    public Double landArea = null;
    public Double areaUsed = null;
    public Double maxArea = null;
    public String designDesc = null;
    public String openingHours = "24/7";
    public boolean bookable = true;
    public String manageNo = null;
    public String registerNo = null;
    public String ownerName = null;
    public int rateTimes = 0;
    public int starsCount = 0;
    public int assetStatus = 0;
    /**
     * isBusy treats any positive value as busy.
     */
    protected int busyStatus = 0;
    public boolean negotiable = true;
    public double deposit = 0;
    public double bookingWindow = 30;
    public double taxRate = 0;
    public double discount = 0;
    public boolean forBook = true;
    public double maintenanceFee = 0;
    public double ratingScore = 5;
    public double depositAmount = 0;
    public int freeCancelHours = 72;
    public boolean forRent = false;
    public double farePerTurnRate = 0;
    public double fareBaseRate =  0;
    public double fareHourlyRate = 0;
    public double fareDailyRate = 0;
    public double fareMonthlyRate = 0;
    public double fareYearlyRate = 0;
    public int maxGuests = 0;
    public boolean rentToOwn = false;
    public int rtoPercent = 20;
    public int rtoPayPeriod = 2;
    public int rtoTimeUnit = 3;
    public int rentToOwnTime = 5;
    public boolean forSale = false;
    public boolean verified = false;
    public double purchasePrice = 0;
    public long createdAt = 0;
    public int salePercent = 20;
    public int bookingLeadHours = 10;
    public Integer cancelPolicyId = null;
    public TagList photos = new TagList();
    public SortableList<Slot> slots = new SortableList<>();
    public FeeList roomClasses = new FeeList();
    public PagedList schedule;
    public boolean pendingSync = false;
    public CardList reviews = new CardList();
    public boolean published = false;

    public Asset(int ownerID, int productClass, int serviceIdx, int assetClass)
    {
        this.ownerId = ownerID;
        this.productClass = productClass;
        this.serviceIdx = serviceIdx;
        this.assetClass = assetClass;
        // The schedule gets productClass and serviceIdx as passed here, so later changes to those
        // fields do not reach it.
        this.schedule = new PagedList(productClass, serviceIdx);
    }

    abstract public double[] getPriceBreakdown();

    public boolean isBusy()
    {
        return busyStatus > 0;
    }

    /**
     * Adds farePerTurnRate times 1, 8, 192 and 2304 (192 times 12) to the hourly, daily, monthly
     * and yearly rates, in that order. With a per-turn rate of 2 and a daily rate of 50, the daily
     * entry is 66.
     */
    public double[] getFareTable()
    {
        return new double[] {
                this.fareHourlyRate + 1 * farePerTurnRate,
                fareDailyRate + 8 * farePerTurnRate,
                fareMonthlyRate + (8 * 24) * farePerTurnRate,
                fareYearlyRate + (8 * 24) * farePerTurnRate * 12,
        };
    }

    /**
     * Uses the same order as getFareTable but without the per-turn additions, and returns a new
     * array on each call.
     */
    public double[] getBaseFares()
    {
        return new double [] {fareHourlyRate, fareDailyRate, fareMonthlyRate, fareYearlyRate};
    }

}
