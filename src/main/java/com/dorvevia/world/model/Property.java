/*
 * Builds a land or house asset from a JSON row and prices its purchase. The JSON constructor
 * chains to the client-id constructor and then overwrites assetClass, productClass and serviceIdx
 * with the row's values. getPriceBreakdown and toString read these parsed fields.
 */
package com.dorvevia.world.model;

import android.content.res.Resources;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.ResourceIds;
import com.dorvevia.world.view.TagList;

import org.json.JSONException;
import org.json.JSONObject;

public class Property extends Asset {
	public Property(int clientId) {
		super(clientId, 0, -1, -1);
	}

	/**
	 * Keys read without an isNull guard are required and throw JSONException when missing; guarded
	 * ones keep their defaults when null. Integer flags such as forBook count as true when above
	 * 0.
	 */
	public Property(JSONObject propObj) throws JSONException {
		this(propObj.getInt("clientID"));
		assetId = propObj.getInt("assetID");
		assetClass = propObj.getInt("assetClass");
		productClass = propObj.getInt("productClass");
		serviceIdx = propObj.getInt("serviceIdx");
		if (!propObj.isNull("assetClassID")) {
			this.assetClassId = propObj.getInt("assetClassID");
		}
		assetName = propObj.getString("assetName");
		floorNo = propObj.getInt("floorNo");
		if (!propObj.isNull("manageNo")) {
			manageNo = propObj.getString("manageNo");
		}
		if (!propObj.isNull("designDesc")) {
			designDesc = propObj.getString("designDesc");
		}
		latitude = propObj.getDouble("latitude");
		longitude = propObj.getDouble("longitude");
		if (!propObj.isNull("address")) {
			address = propObj.getString("address");
		}
		if (!propObj.isNull("photos")) {
			photos = new TagList(assetId, propObj.getString("photos"));
		}
		rateTimes = propObj.getInt("rateTimes");
		starsCount = propObj.getInt("starsCount");
		assetStatus = propObj.getInt("assetStatus");
		busyStatus = propObj.getInt("busyStatus");
		forBook = propObj.getInt("forBook")>0;
		freeCancelHours = propObj.getInt("freeCancelHours");
		forRent = propObj.getInt("forRent")>0;
		fareHourlyRate = propObj.getDouble("fareHourly");
		fareDailyRate = propObj.getDouble("fareDaily");
		fareMonthlyRate = propObj.getDouble("fareMonthly");
		fareYearlyRate = propObj.getDouble("fareYearly");
		rentToOwn = propObj.getInt("rentToOwn")>0;
		rtoPercent = propObj.getInt("rtoPercent");
		rtoPayPeriod = propObj.getInt("rtoPayPeriod");
		rtoTimeUnit = propObj.getInt("rtoTimeUnit");
		rentToOwnTime = propObj.getInt("rentToOwnTime");
		forSale = propObj.getInt("forSale")>0;
		verified = propObj.getInt("verified")>0;
		if (!propObj.isNull("registerNo")) {
			this.registerNo = propObj.getString("registerNo");
		}
		purchasePrice = propObj.getDouble("purchasePrice");
		salePercent = propObj.getInt("salePercent");
		if (!propObj.isNull("landArea")) {
			this.landArea = propObj.getDouble("landArea");
		}
		if (!propObj.isNull("areaUsed")) {
			this.areaUsed = propObj.getDouble("areaUsed");
		}
		direction = propObj.getInt("direction");

	}

	/**
	 * The landType argument does not change the result; every call returns the land_house string
	 * from the application's resources.
	 */
	public static String landTypeName(int landType) {
		Resources resources = AppUtils.getApplication().getResources();
		return resources.getString(ResourceIds.land_house);
	}

	public String getTypeName() {
		return landTypeName(assetClass);
	}

	@Override
	public double[] getPriceBreakdown() {
		double[] priceItems = new double[2];
		double purchaseFee = 0;
		// salePercent is a whole percent: a price of 200000 at 10 gives tax 20000 and a total of
		// 220000 in slot 0.
		double salesTax = purchasePrice*salePercent/100;
		priceItems[0] = purchasePrice-purchaseFee+salesTax;
		// Slot 1 is always 0 for properties.
		priceItems[1] = 0;
		return priceItems;
	}

	/**
	 * The type label followed by a space and assetName.
	 */
	@Override
	public String toString() {
		return getTypeName()+" "+assetName;
	}
}
