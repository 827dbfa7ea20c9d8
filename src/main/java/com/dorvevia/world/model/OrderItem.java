/*
 * Holds one ordered item read from a JSON row and computes its rounded per-unit and line totals
 * through roundAmount, which divides by the shared currency rate.
 */
package com.dorvevia.world.model;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.view.TagList;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderItem {
	public int orderItemId = 0;
	public int offerId;
	public int itemId = 0;
	public int assetItemClassId = 0;
	public String itemName;
	public TagList photos = new TagList();
	public int prepareTime = 0;

	public boolean loaded = false;

	public String measureUnit = "";
	public boolean evenUnit = true;
	public double quantity = 1;
	public double itemPrice = 0;
	public double serviceFee = 0;

	public OrderItem(int offerId) {
		this.offerId = offerId;
	}

	/**
	 * Every key read here is required and throws JSONException when missing; only itemName and
	 * photos may be null.
	 */
	public OrderItem(JSONObject orderObj) throws JSONException {
		this(orderObj.getInt("offer_id"));
		orderItemId = orderObj.getInt("orderItemID");
		itemId = orderObj.getInt("itemID");
		assetItemClassId = orderObj.getInt("assetItemClassID");
		itemName = orderObj.isNull("itemName") ? null : orderObj.getString("itemName");
		String photo = orderObj.isNull("photos") ? null : orderObj.getString("photos").trim();
		// Null or blank photos keep the empty default TagList.
		if (photo != null && !photo.isEmpty()) {
			photos = new TagList(assetItemClassId, photo);
		}
		prepareTime = orderObj.getInt("prepareTime");
		measureUnit = orderObj.getString("measureUnit");
		evenUnit = orderObj.getInt("evenUnit")>0;
		quantity = orderObj.getDouble("quantity");
		itemPrice = orderObj.getDouble("itemPrice");
		serviceFee = orderObj.getDouble("serviceFee");
		readLoaded(orderObj);
	}

	// Divides by the currency rate and rounds to one decimal place.
	public static double roundAmount(double value) {
		return Math.round(value / AppUtils.Metrics.currencyRate * 10) / 10.0;
	}

	/**
	 * Example with currencyRate 1: price 10 plus fee 0.5 gives round(105) / 10 = 10.5.
	 */
	public double getUnitTotal() {
		return roundAmount(itemPrice + serviceFee);
	}

	/**
	 * Returns this, so it can also refresh loaded on an existing item; any positive value counts
	 * as loaded.
	 */
	public OrderItem readLoaded(JSONObject orderObj) throws JSONException {
		loaded = orderObj.getInt("loaded") > 0;
		return this;
	}

	/**
	 * Rounds after multiplying: quantity 3 at 0.33 gives 1.0 here, while 3 times getUnitTotal's
	 * 0.3 gives 0.9.
	 */
	public double getLineTotal() {
		return roundAmount(quantity * (itemPrice + serviceFee));
	}
}
