/*
 * Models a transport asset. It loads the asset from a JSON record, converts between vehicle type
 * numbers and names, and sorts asset classes into compact, land, large or special groups. It also
 * prices trips and resale. The distance fares and the price breakdown read rate fields that only
 * the JSON constructor fills, so a vehicle made with the two-int constructor prices from whatever
 * values Asset holds.
 */
package com.dorvevia.world.model;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.ArrayResources;
import com.dorvevia.world.view.PriceRankedList;
import com.dorvevia.world.view.SlotList;
import com.dorvevia.world.view.TagList;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class Vehicle extends Asset {
	/**
	 * Type names in index order. typeName reads an entry by its index, while an exact match in
	 * typeFromName returns the index plus one.
	 */
	private static final String[] typeNames = {"taxi","bus", "van transport", 
		"tow truck", "truck", "train", "bike", "water taxi", "boat", "ferry",
		"barge", "ship transport", "yacht", "seaplane", "helicopter", "air port"};
	/**
	 * Stays null unless the JSON record carries a non-null routeInfoID.
	 */
	public Integer routeInfoId = null;
	public long departureTime = 18000;
	
	public Vehicle(int clientId, int assetClass) {
		super(clientId, 1, 0, assetClass);
		slots = new SlotList();
		roomClasses = new PriceRankedList();
	}

	/**
	 * Required keys are read with getInt, getDouble, getLong or getString, which throw
	 * JSONException when the key is missing. Optional keys are guarded with isNull, which is true
	 * for both absent and JSON-null values, so those fields keep their previous value, including
	 * the empty lists set by the other constructor.
	 */
	public Vehicle(JSONObject source) throws JSONException {
		this(source.getInt("clientID"), source.getInt("assetClass"));
		assetId = source.getInt("assetID");
		if (!source.isNull("assetClassID")) {
			assetClassId = source.getInt("assetClassID");
		}
		assetName = source.getString("assetName");
		if (!source.isNull("colour")) {
			rank = source.getInt("colour");
		}
		if (!source.isNull("slotCount")) {
			slotCount = source.getInt("slotCount");
		}
		if (!source.isNull("payload")) {
			maxArea = source.getDouble("payload");
		}
		if (!source.isNull("designDesc")) {
			designDesc = source.getString("designDesc");
		}
		if (!source.isNull("photos")) {
			photos = new TagList(assetId, source.getString("photos"));
		}
		// Integer flags become booleans by testing > 0, so 0 and negative values both read as
		// false.
		verified = source.getInt("verified") > 0;
		if (!source.isNull("registerNo")) {
			registerNo = source.getString("registerNo");
		}
		if (!source.isNull("manageNo")) {
			manageNo = source.getString("manageNo");
		}
		rateTimes = source.getInt("rateTimes");
		starsCount = source.getInt("starsCount");
		assetStatus = source.getInt("assetStatus");
		busyStatus = source.getInt("busyStatus");
		forBook = source.getInt("forBook") > 0;
		freeCancelHours = source.getInt("freeCancelHours");
		negotiable = source.getInt("forHire") > 0;
		deposit = source.getDouble("base_fare");
		bookingWindow = source.getDouble("kmInFare1");
		taxRate = source.getDouble("fare1_per_km");
		discount = source.getDouble("fare2_per_km");
		if (!source.isNull("seats")) {
			slots = new SlotList(source.getJSONArray("seats"));
		}
		if (!source.isNull("seatClasses")) {
			roomClasses = new PriceRankedList(source.getJSONArray("seatClasses"));
		}
		maintenanceFee = source.getDouble("bookBaseFare");
		ratingScore = source.getDouble("kmInBookFare");
		depositAmount = source.getDouble("bookFarePerKm");
		if (!source.isNull("routeInfoID")) {
			routeInfoId = source.getInt("routeInfoID");
		}
		departureTime = source.getLong("departureTime");
		forRent = source.getInt("forRent") > 0;
		farePerTurnRate = source.getDouble("driverRate");
		fareHourlyRate = source.getDouble("fareHourly");
		fareDailyRate = source.getDouble("fareDaily");
		fareMonthlyRate = source.getDouble("fareMonthly");
		fareYearlyRate = source.getDouble("fareYearly");
		rentToOwn = source.getInt("rentToOwn") > 0;
		rtoPercent = source.getInt("rtoPercent");
		rtoPayPeriod = source.getInt("rtoPayPeriod");
		rtoTimeUnit = source.getInt("rtoTimeUnit");
		rentToOwnTime = source.getInt("rentToOwnTime");
		forSale = source.getInt("forSale") > 0;
		if (!source.isNull("assetNo")) {
			ownerName = source.getString("assetNo");
		}
		createdAt = source.getLong("trackTime");
		purchasePrice = source.getDouble("purchasePrice");
		bookingLeadHours = source.getInt("depreciationYears");
		salePercent = source.getInt("salePercent");
		if (!source.isNull("storeID")) {
			cancelPolicyId = source.getInt("storeID");
		}
		latitude = source.getDouble("latitude");
		longitude = source.getDouble("longitude");
		if (!source.isNull("address")) {
			address = source.getString("address");
		}
		updatedAt = source.getLong("updateTime");
	}
	
	/**
	 * Multiplies a per-type factor by the app-wide emission scale and by the distance in
	 * kilometres. A type with no case keeps factor 0 and yields 0. For example, type 1 over 2000
	 * metres gives 0.05 × scale × 2.
	 */
	public static double estimateEmissions(int type, double metres) {
		double carbonFactor = 0;
		double km = metres / 1000.00;
		switch (type) {
		case 0:
		case 2:
		case 4:
		case 13:
		case 14:
		case 15:
			carbonFactor = 0.5;
			break;
		case 1:
		case 9:
			carbonFactor = 0.05;
			break;
		case 3:
			carbonFactor = 1.0;
			break;
		case 5:
		case 6:
		case 7:
		case 8:
		case 10:
		case 11:
			carbonFactor = 0.1;
			break;
		case 12:
			carbonFactor = 0.2;
			break;
		}
		return carbonFactor * AppUtils.Metrics.emissionScale * km;
	}

	public static int typeFromName(String name) {
		int vehicleType = 0;

		// Lowercased with the default locale before any comparison, so matching ignores case. A
		// null name throws here.
		name = name.toLowerCase(Locale.getDefault());
		for (int i = 0; i < typeNames.length; i ++) {
			if (typeNames[i].equals(name)) {
				vehicleType = i + 1;
				break;
			}
		}
		if (vehicleType > 0) {
			return vehicleType;
		}

		// The keyword fallback is checked top to bottom and the first branch wins: "rescue boat"
		// contains "rescue" and returns 4 before the boat test is reached. Names that only mention
		// transport or vehicle give 0, and anything else gives -1.
		if (name.equals("taxi") || name.equals("car")) { 
			vehicleType = 1;
		} else if (name.equals("bus") || name.equals("coach")) {
			vehicleType = 2;
		} else if (name.equals("pickup") || name.equals("van") || name.contains("van transport")) {
			vehicleType = 3;
		} else if (name.contains("tow") || name.contains("rescue")) {
			vehicleType = 4;
		} else if (name.equals("truck") || name.equals("lorry")) {
			vehicleType = 5;
		} else if (name.contains("railway")) {
			vehicleType = 6;
		} else if (name.contains("motorcycle") || name.contains("motorbike")) {
			vehicleType = 7;
		} else if (name.equals("boat") || name.contains("canoe") ) {
			vehicleType = 9;
		} else if (name.contains("hydrofoil") || name.equals("ship") || name.contains("ship transport")) {
			vehicleType = 12;
		} else if (name.contains("airport") || name.contains("air port") || name.contains("aircraft") || name.contains("airplane")) {
			vehicleType = 16;
		} else if (name.contains("transport") || name.contains("vehicle")) {
			vehicleType = 0;
		} else {
			vehicleType = -1;
		}
		return vehicleType;
	}
	
	/**
	 * Indexes typeNames directly. Negative values and values past the end give "transport".
	 */
	public static String typeName(int vehicleType) {
		String name = "transport";
		if (vehicleType > -1 && vehicleType < typeNames.length) {
			name = typeNames[vehicleType];
		}
		return name;
	}

	/**
	 * Reads the string array from the application's resources on every call. Indexes outside the
	 * array give "others".
	 */
	public static String vehicleClassName(int vehicleClass) {
		final String[] classNames = AppUtils.getApplication().getResources().getStringArray(ArrayResources.vehicle_classes_array);
		boolean found = vehicleClass > -1 && vehicleClass < classNames.length;
		return found ? classNames[vehicleClass] : "others";
	}

	public static boolean isCompactType(int vehicleType) {
		boolean compact = false;
		switch (vehicleType) {
		case 1:
		case 4:
		case 5:
		case 7:
		case 9:
		case 10:
		case 11:
		case 15:
			compact = true;
			break;
		}
		return compact;
	}

	/**
	 * Charges deposit plus taxRate per started kilometre. When bookingWindow is non-zero, only the
	 * first bookingWindow kilometres use taxRate, and each started kilometre beyond it uses
	 * discount. With deposit 2, bookingWindow 3, taxRate 1.5, discount 1 and 4500 metres:
	 * ceil(4.5) = 5, so 3 units at 1.5 plus ceil(1.5) = 2 units at 1 give 2 + 4.5 + 2 = 8.5. With
	 * bookingWindow 0, the same trip costs 2 + 5 × 1.5 = 9.5.
	 */
	public double fareForDistance(double metres) {
		double km = metres / 1000.00;
		boolean flatFare = bookingWindow == 0.0;
		double extraRate = flatFare ? 0.0 : discount;
		double windowUnits = flatFare? Math.ceil(km) : Math.min(Math.ceil(km), bookingWindow);
		double milesOver = flatFare? 0 : Math.max(0, Math.ceil(km - bookingWindow));
		return deposit + (windowUnits * taxRate)
				+ (milesOver * extraRate);
	}

	public String getClassName() {
		return vehicleClassName(assetClass);
	}

	/**
	 * Charges maintenanceFee flat up to ratingScore kilometres, plus depositAmount per started
	 * kilometre beyond that. With ratingScore 5 and 7200 metres, ceil(2.2) = 3 extra units.
	 * Exactly 5 km adds nothing, because the test is strictly greater.
	 */
	public double bookingFare(double metres) {
		double km = metres / 1000.00;
		boolean over = km > ratingScore;
		double extraRate = over ? depositAmount : 0.0;
		double overSpan = over ? Math.max(0, Math.ceil(km - ratingScore)) : 0.0;
		return maintenanceFee + (overSpan * extraRate);
	}

	public boolean isCompact() {
		return isCompactType(assetClass);
	}

	/**
	 * Returns {asking price, depreciated amount}. purchasePrice is depreciated straight-line over
	 * bookingLeadHours years counted from createdAt, and salePercent of the purchase price is
	 * added to the remaining value. For 10000 bought two years ago with bookingLeadHours 4, half
	 * is depreciated, leaving 5000; salePercent 10 adds 1000, giving {6000, 5000}. A createdAt in
	 * the future counts as zero elapsed time.
	 */
	@Override
	public double[] getPriceBreakdown() {
		double now = System.currentTimeMillis();
		double depreciatedMs = Math.max(0, now - createdAt);
		
		// milliseconds in a 365-day year
		double depreciatedYears = depreciatedMs / 3.1536E10;
		// A non-positive bookingLeadHours counts as fully depreciated, and the ratio is capped at
		// 1, so at most the whole purchase price is depreciated.
		double depreciationPc = bookingLeadHours > 0? Math.min(1.0, depreciatedYears / bookingLeadHours) : 1.0;
		double depreciatedValue = purchasePrice * depreciationPc;
		
		double priceAddedToPurchase = purchasePrice * salePercent / 100.0;
		double remainingValue = purchasePrice - depreciatedValue;
		return new double[] {remainingValue + priceAddedToPurchase, depreciatedValue};
	}

	public boolean isLandVehicle() {
		boolean isLand = false;
		switch (assetClass) {
		case 0:
		case 1:
		case 5:
		case 6:
		case 7:
		case 8:
		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
			isLand = true;
			break;
		}
		return isLand;
	}

	/**
	 * Unlisted classes fall back to isSpecialVehicle, so classes 4 and 10 also count as large.
	 */
	public boolean isLargeType() {
		boolean large = false;
		switch (assetClass) {
		case 2:
		case 3:
		case 5:
		case 9:
		case 11:
			large = true;
			break;
		default:
			large = isSpecialVehicle();
		}
		return large;
	}
	public boolean isSpecialVehicle() {
		boolean special = false;
		switch (assetClass) {
		case 4:
		case 10:
			special = true;
			break;
		}
		return special;
	}

	/**
	 * Equals fareForDistance for any trip up to 1 km when bookingWindow is 0 or at least 1.
	 */
	public double firstKmFare() {
		return deposit + taxRate;
	}

	public String getFullName() {
		return getClassName() + " " + getName();
	}

	public String getName() {
		return assetName;
	}

	@Override
	public String toString() {
		return getClassName() + " " + getName() + " " + registerNo;
	}
}
