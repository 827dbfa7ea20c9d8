/*
 * Holds one booked slot line, read from a JSON row or created from an offer id and fare type, and
 * writes it back out under short keys. Fare labels come from fareTypeName, and rounded amounts
 * come from roundAmount, which divides by the shared currency rate.
 */
package com.dorvevia.world.model;

import com.dorvevia.world.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SlotBooking {
	public int orderSlotId = 0;
	public int offerId;
	public int slotClassId = 0;
	public String slotClass;
	public int quantity = 1;
	public int fareType = 0;
	public double bookFare = 0;

	public SlotBooking(int offerId, int fareType) {
		this.offerId = offerId;
		this.fareType = fareType;
	}

	public SlotBooking(JSONObject bookSlotObj) throws JSONException {
		this(bookSlotObj.getInt("offer_id"), bookSlotObj.getInt("fareType"));
		orderSlotId = bookSlotObj.getInt("orderSlotID");
		slotClassId = bookSlotObj.getInt("slotClassID");
		slotClass = bookSlotObj.getString("slotClass");
		quantity = bookSlotObj.getInt("quantity");
		bookFare = bookSlotObj.getDouble("bookFare");
	}

	// Divides by the currency rate and rounds to one decimal place.
	public static double roundAmount(double value) {
		return Math.round(value / AppUtils.Metrics.currencyRate * 10) / 10.0;
	}

	/**
	 * The output keys differ from those the JSON constructor reads. If put throws, as it does for
	 * a NaN or infinite fare, the trace is printed and the keys added so far are returned.
	 */
	public JSONObject toJson() {
		JSONObject jObj = new JSONObject();
		try {
			jObj.put("osID", orderSlotId);
			jObj.put("offerID", offerId);
			jObj.put("scID", slotClassId);
			jObj.put("class", slotClass);
			jObj.put("qtt", quantity);
			jObj.put("type", fareType);
			jObj.put("fare", bookFare);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jObj;
	}

	public String getFareTypeName() {
		return fareTypeName(fareType);
	}

	public double getRoundedFare() {
		return roundAmount(bookFare);
	}

	/**
	 * Example with currencyRate 1: 2 slots at 12.34 give round(246.8) / 10 = 24.7.
	 */
	public double getRoundedTotal() {
		return roundAmount(quantity * bookFare);
	}

	/**
	 * Codes 1 to 4 map to hourly, daily, monthly and yearly; 0 and any other code give "turn".
	 */
	public static String fareTypeName(int bookFareType) {
		String fareTypeLabel;
		switch (bookFareType) {
			case 0:
				fareTypeLabel = "turn";
				break;
			case 1:
				fareTypeLabel = "hourly";
				break;
			case 2:
				fareTypeLabel = "daily";
				break;
			case 3:
				fareTypeLabel = "monthly";
				break;
			case 4:
				fareTypeLabel = "yearly";
				break;
			default:
				fareTypeLabel = "turn";
				break;
		}
		return fareTypeLabel;
	}
}
