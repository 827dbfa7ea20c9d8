/*
 * Models a tour asset built from server JSON and sorts its schedules into one list per repeat
 * type. The JSON constructor fills the asset fields, then passes the tourSchedules array to
 * loadSchedules. loadSchedules parses every entry into allSchedules and adds each schedule to the
 * daily, weekly, monthly, yearly or one-time list. The typed lists are created once in the basic
 * constructor and cleared on each load, while allSchedules is replaced by a new list.
 */
package com.dorvevia.world.tour;

import android.content.res.Resources;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.ArrayResources;
import com.dorvevia.world.model.Asset;
import com.dorvevia.world.view.TagList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Tour extends Asset {

	public static final String[] tourTypes = { "domestic tour", "foreign tour" };

	public String getTypeName() {
		return getTourClassName(assetClass);
	}

	public static String getTourClassName(int assetClass) {
		Resources res = AppUtils.getApplication().getResources();
		String[] tour_classes_array = res.getStringArray(ArrayResources.tour_classes_array);
		// The localized class names are indexed by assetClass; a negative or too-large class
		// yields the literal "Tour".
		return assetClass > -1 && assetClass < tour_classes_array.length ? tour_classes_array[assetClass] : "Tour";
	}

	public TourScheduleList allSchedules;
	public TourScheduleList onetimeSchedules;
	public TourScheduleList dailySchedules;
	public TourScheduleList weeklySchedules;
	public TourScheduleList monthlySchedules;
	public TourScheduleList yearlySchedules;

	public Tour(int clientID, int assetClass) {
		super(clientID, 4, 0, assetClass);
		allSchedules = new TourScheduleList();
		onetimeSchedules = new TourScheduleList();
		dailySchedules = new TourScheduleList();
		weeklySchedules = new TourScheduleList();
		monthlySchedules = new TourScheduleList();
		yearlySchedules = new TourScheduleList();
	}

	public void loadSchedules(JSONArray scheduleArray) {
		// The typed lists are cleared in place rather than replaced, so any reference to them held
		// elsewhere sees the new contents.
		onetimeSchedules.clear();
		dailySchedules.clear();
		weeklySchedules.clear();
		monthlySchedules.clear();
		yearlySchedules.clear();
		try {
			allSchedules = new TourScheduleList(scheduleArray);
			for (int i = 0; i < allSchedules.size(); i++) {
				TourSchedule schedule = allSchedules.get(i);
				switch (schedule.repeatType) {
				case TourSchedule.DAILY:
					dailySchedules.add(schedule);
					break;
				case TourSchedule.WEEKLY:
					weeklySchedules.add(schedule);
					break;
				case TourSchedule.MONTHLY:
					monthlySchedules.add(schedule);
					break;
				case TourSchedule.YEARLY:
					yearlySchedules.add(schedule);
					break;
				// ONETIME and any repeat type outside 1 to 4 land in the one-time list.
				default:
					onetimeSchedules.add(schedule);
				}
			}
		} catch (JSONException e) {
			// A JSON error is printed and swallowed, so callers never see it.
			e.printStackTrace();
		}
	}

	@Override
	public double[] getPriceBreakdown() {
		return null;
	}

	@Override
	public String toString() {
		return getTypeName() + " " + assetName;
	}

	public Tour(JSONObject tourData) throws JSONException {
		// getInt, getString and getDouble throw JSONException when a required key is missing,
		// while the isNull checks leave optional fields at their defaults.
		this(tourData.getInt("clientID"), tourData.getInt("assetClass"));
		assetId = tourData.getInt("assetID");
		assetName = tourData.getString("assetName");
		if (!tourData.isNull("designDesc"))
			designDesc = tourData.getString("designDesc");
		if (!tourData.isNull("openingHours"))
			openingHours = tourData.getString("openingHours");
		// TagList is keyed by assetId, which is why assetId is assigned before this line.
		if (!tourData.isNull("photos"))
			photos = new TagList(assetId, tourData.getString("photos"));
		if (!tourData.isNull("manageNo"))
			manageNo = tourData.getString("manageNo");
		slotCount = tourData.getInt("slotCount");
		assetStatus = tourData.getInt("assetStatus");
		busyStatus = tourData.getInt("busyStatus");
		forBook = tourData.getInt("forBook") > 0;
		latitude = tourData.getDouble("latitude");
		longitude = tourData.getDouble("longitude");
		if (!tourData.isNull("address"))
			address = tourData.getString("address");
		if (!tourData.isNull("tourSchedules"))
			loadSchedules(tourData.getJSONArray("tourSchedules"));
	}
}
