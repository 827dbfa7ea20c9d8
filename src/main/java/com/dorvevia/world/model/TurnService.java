/*
 * Builds a bookable service asset from a JSON row, passing the fixed value 5 to the Asset
 * constructor along with the service index and asset class. It labels the asset from the shared
 * service category list. categoryLabel and serviceLabel guard every index and null entry, falling
 * back to generic "services" text, and toString uses serviceLabel with the asset's class and
 * service index.
 */
package com.dorvevia.world.model;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.view.TagList;

import org.json.JSONException;
import org.json.JSONObject;

public class TurnService extends Asset {
	public TurnService(int clientId, int assetClass, int serviceIdx) {
		super(clientId, 5, serviceIdx, assetClass);
	}

	public TurnService(JSONObject serviceObj) throws JSONException {
		this(serviceObj.getInt("clientID"), serviceObj.getInt("assetClass"), serviceObj.getInt("serviceIdx"));
		assetId = serviceObj.getInt("assetID");
		// The remotable key sets promoted, and turnDuration below sets maxGuests.
		promoted = serviceObj.getInt("remotable") > 0;
		assetName = serviceObj.getString("assetName");
		if (!serviceObj.isNull("designDesc")) {
			designDesc = serviceObj.getString("designDesc");
		}
		if (!serviceObj.isNull("openingHours")) {
			openingHours = serviceObj.getString("openingHours");
		}
		if (!serviceObj.isNull("photos")) {
			photos = new TagList(assetId, serviceObj.getString("photos"));
		}
		if (!serviceObj.isNull("manageNo")) {
			manageNo = serviceObj.getString("manageNo");
		}
		assetStatus = serviceObj.getInt("assetStatus");
		busyStatus = serviceObj.getInt("busyStatus");
		forBook = serviceObj.getInt("forBook") > 0;
		farePerTurnRate = serviceObj.getDouble("farePerTurn");
		maxGuests = serviceObj.getInt("turnDuration");
		fareHourlyRate = serviceObj.getDouble("fareHourly");
		fareDailyRate = serviceObj.getDouble("fareDaily");
		fareMonthlyRate = serviceObj.getDouble("fareMonthly");
		fareYearlyRate = serviceObj.getDouble("fareYearly");
		latitude = serviceObj.getDouble("latitude");
		longitude = serviceObj.getDouble("longitude");
		if (!serviceObj.isNull("address")) {
			address = serviceObj.getString("address");
		}
	}

	public static String categoryLabel(int categoryCode) {
		String categoryTitle;
		// Out-of-range codes and null entries both give "services".
		categoryTitle = categoryCode > -1 && categoryCode < AppUtils.serviceCategories.size() ? AppUtils.serviceCategories.get(categoryCode) != null ? AppUtils.serviceCategories.get(categoryCode).label : "services" : "services";
		return categoryTitle;
	}

	public static String serviceLabel(int categoryCode, int serviceIdx) {
		String labelName;
		if (categoryCode > -1 && categoryCode < AppUtils.serviceCategories.size()) {
			SearchHint hint = AppUtils.serviceCategories.get(categoryCode);
			if (hint != null) {
				// Example: for a category labelled "Cleaning", a serviceIdx beyond its labels list
				// gives "Cleaning services".
				labelName = serviceIdx > -1 && serviceIdx < hint.labels.size() ? hint.labels.get(serviceIdx) : hint.label + " services";
			}
			else labelName = "services";
		}
		else labelName = "services";
		return labelName;
	}

	public String getTypeName() {
		return categoryLabel(assetClass);
	}

	/**
	 * Returns null, so callers must check before reading the breakdown.
	 */
	@Override
	public double[] getPriceBreakdown() {
		return null;
	}

	/**
	 * Order is hourly, daily, monthly, yearly; farePerTurnRate is not included.
	 */
	@Override
	public double[] getBaseFares() {
		return new double[]{fareHourlyRate, fareDailyRate, fareMonthlyRate, fareYearlyRate};
	}

	@Override
	public String toString() {
		return serviceLabel(assetClass, serviceIdx);
	}
}
