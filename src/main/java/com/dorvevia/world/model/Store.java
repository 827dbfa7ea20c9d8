/*
 * Builds a store asset from a JSON row, including its item list, item classes, slots and slot
 * classes, and names and prices it. The int constructor always creates empty slot and slot-class
 * lists, so hasSlots works even when the row has no slots. The JSON constructor replaces each list
 * only when its key is non-null. Type names come from a string array resource indexed by
 * assetClass.
 */
package com.dorvevia.world.model;

import android.content.res.Resources;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.ArrayResources;
import com.dorvevia.world.view.CardList;
import com.dorvevia.world.view.PagedList;
import com.dorvevia.world.view.RankedList;
import com.dorvevia.world.view.SlotList;
import com.dorvevia.world.view.TagList;

import org.json.JSONException;
import org.json.JSONObject;

public class Store extends Asset {

	/**
	 * Same order as the indices isLargeFormat tests; storeTypeName reads the resource array
	 * instead of this one.
	 */
	public static final String[] storeTypes = new String[]{
			"grocery", "show room", "shop/store", "supermarket", "distribution center", "warehouse"
	};

	public Store(int clientId, int assetClass) {
		super(clientId, 0, 0, assetClass);
		slots = new SlotList();
		roomClasses = new RankedList();
	}

	/**
	 * Keys without an isNull guard are required and throw JSONException when absent; integer flags
	 * are true above 0.
	 */
	public Store(JSONObject storeObj) throws JSONException {
		this(storeObj.getInt("clientID"), storeObj.getInt("assetClass"));
		assetId = storeObj.getInt("assetID");
		productClass = storeObj.getInt("productClass");
		serviceIdx = storeObj.getInt("serviceIdx");
		if (!storeObj.isNull("assetClassID")) {
			this.assetClassId = storeObj.getInt("assetClassID");
		}
		// Row keys map to differently named fields: physical to available, parkingLot to bookable,
		// storeItems to schedule, storeItemClasses to reviews and slotClasses to roomClasses.
		available = storeObj.getInt("physical")>0;
		openingHours = storeObj.getString("openingHours");
		assetName = storeObj.getString("assetName");
		if (!storeObj.isNull("manageNo")) {
			manageNo = storeObj.getString("manageNo");
		}
		if (!storeObj.isNull("designDesc")) {
			designDesc = storeObj.getString("designDesc");
		}
		latitude = storeObj.getDouble("latitude");
		longitude = storeObj.getDouble("longitude");
		if (!storeObj.isNull("address")) {
			address = storeObj.getString("address");
		}
		if (!storeObj.isNull("photos")) {
			photos = new TagList(assetId, storeObj.getString("photos"));
		}
		bookable = storeObj.getInt("parkingLot")>0;
		assetStatus = storeObj.getInt("assetStatus");
		busyStatus = storeObj.getInt("busyStatus");
		forBook = storeObj.getInt("forBook")>0;
		if (!storeObj.isNull("storeItems")) {
			schedule = new PagedList(productClass, serviceIdx, storeObj.getJSONArray("storeItems"));
		}
		if (!storeObj.isNull("storeItemClasses")) {
			reviews = new CardList(storeObj.getJSONArray("storeItemClasses"));
		}
		if (!storeObj.isNull("slots")) {
			slots = new SlotList(storeObj.getJSONArray("slots"));
		}
		if (!storeObj.isNull("slotClasses")) {
			roomClasses = new RankedList(storeObj.getJSONArray("slotClasses"));
		}
		forRent = storeObj.getInt("forRent")>0;
		fareDailyRate = storeObj.getDouble("fareDaily");
		fareMonthlyRate = storeObj.getDouble("fareMonthly");
		fareYearlyRate = storeObj.getDouble("fareYearly");
		rentToOwn = storeObj.getInt("rentToOwn")>0;
		rtoPercent = storeObj.getInt("rtoPercent");
		rtoPayPeriod = storeObj.getInt("rtoPayPeriod");
		rtoTimeUnit = storeObj.getInt("rtoTimeUnit");
		rentToOwnTime = storeObj.getInt("rentToOwnTime");
		forSale = storeObj.getInt("forSale")>0;
		verified = storeObj.getInt("verified")>0;
		if (!storeObj.isNull("registerNo")) {
			this.registerNo = storeObj.getString("registerNo");
		}
		purchasePrice = storeObj.getDouble("purchasePrice");
		salePercent = storeObj.getInt("salePercent");
	}

	public static String storeTypeName(int storeType) {
		Resources resources = AppUtils.getApplication().getResources();
		String[] stringArray = resources.getStringArray(ArrayResources.store_types_array);
		// Negative or too-large indices give "Store" instead of throwing.
		String storeTypeLabel = (storeType < 0 || storeType >= stringArray.length) ?
				"Store" : stringArray[storeType];
		return storeTypeLabel;
	}

	/**
	 * In storeTypes order, classes 3 to 5 (supermarket, distribution center and warehouse) count
	 * as large; 0 to 2 and negatives do not.
	 */
	public static boolean isLargeFormat(int assetClass) {
		return assetClass>2;
	}

	public String getTypeName() {
		return storeTypeName(assetClass);
	}

	/**
	 * Both constructors leave slots non-null, so its size is read directly.
	 */
	public boolean hasSlots() {
		return slots.size()>0;
	}

	@Override
	public double[] getPriceBreakdown() {
		double[] priceItems = new double[2];
		double purchaseFee = 0;
		// Same formula as Property: purchase price plus salePercent percent of it, with slot 1
		// fixed at 0.
		double salesTax = purchasePrice*salePercent/100;
		priceItems[0] = purchasePrice-purchaseFee+salesTax;
		priceItems[1] = 0;
		return priceItems;
	}

	@Override
	public String toString() {
		return getTypeName()+" "+assetName;
	}
}
