/*
 * Represents one tour schedule: a repeat pattern, a start time, a list of stops, and duration and
 * cost totals. The JSON constructor first runs the basic constructor for defaults, then overwrites
 * the fields from the server object and parses the stops. It ends with updateTotals, so duration
 * and cost follow the stops. getScheduleText and getStatusText turn the packed fields into
 * localized strings.
 */
package com.dorvevia.world.tour;

import android.content.res.Resources;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.ArrayResources;
import com.dorvevia.world.ResourceIds;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TourSchedule {

	public static final int ONETIME = 0;
	public static final int DAILY = 1;
	public static final int WEEKLY = 2;
	public static final int MONTHLY = 3;
	public static final int YEARLY = 4;

	public String getStatusText() {
		Resources res = AppUtils.getApplication().getResources();
		String[] tour_schedule_statuses = res.getStringArray(ArrayResources.tour_schedule_statuses);
		// A status outside the string array's range gives the undefined string instead of
		// throwing.
		return scheduleStatus > -1 && scheduleStatus < tour_schedule_statuses.length ? tour_schedule_statuses[scheduleStatus]
				: res.getString(ResourceIds.undefined);
	}

	public int assetId;
	public int scheduleId;
	public int repeatType;
	public long startTime;
	public int repeatTime;
	public long tourDuration;
	public double tourCost;
	public int bookNo;
	public TourStopList stops;
	public int scheduleStatus;

	/**
	 * One-time schedules are formatted with the date on one line and the 12-hour time on the next.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd\nh:mm a", Locale.US);

	public TourSchedule(int assetId, int repeatType) {
		this.scheduleId = 0;
		this.repeatType = 0;
		// Repeating schedules start at 25200 s (7 h), which getScheduleText formats as a time of
		// day; one-time schedules replace this value below.
		this.startTime = 25200;
		this.repeatTime = 0;
		this.tourDuration = 0;
		this.tourCost = 0;
		this.bookNo = 0;
		stops = new TourStopList();
		scheduleStatus = 0;
		this.assetId = assetId;
		this.repeatType = repeatType;
		Date today = new Date();
		// One-time schedules start 90000 s (25 h) after now, in epoch seconds, which matches the
		// startTime * 1000 conversion in getScheduleText.
		if (isOneTime())
			startTime = (today.getTime() / 1000) + 90000;
	}

	public boolean isOneTime() {
		return repeatType == ONETIME;
	}

	private String getRepeatName() {
		Resources res = AppUtils.getApplication().getResources();
		String label;
		switch (repeatType) {
		case WEEKLY:
			label = res.getString(ResourceIds.weekly);
			break;
		case MONTHLY:
			label = res.getString(ResourceIds.monthly);
			break;
		case YEARLY:
			label = res.getString(ResourceIds.yearly);
			break;
		case DAILY:
			label = res.getString(ResourceIds.daily);
			break;
		default:
			label = res.getString(ResourceIds.one_time);
		}
		return label;
	}

	@Override
	public String toString() {
		return getRepeatName();
	}

	public void updateTotals() {
		TourStop lastStop = stops.getLastStop();
		// Duration ends where the last stop's stay ends; for example, start 3600, transit 600 and
		// stay 1800 give 6000. With no stops the duration keeps its previous value.
		if (lastStop != null)
			tourDuration = lastStop.startTime + lastStop.transitTime + lastStop.stayTime;
		// tourCost is always recomputed here, so with no stops it becomes 0 even if the JSON
		// carried a cost.
		tourCost = 0;
		for (int i = 0; i < stops.size(); i++) {
			TourStop stop = stops.get(i);
			// Each stop adds its subTotal, plus its place's entrance fee when it has a place.
			tourCost += stop.subTotal + (stop.place == null ? 0 : stop.place.entranceFee);
		}
	}

	public String getScheduleText() {
		Resources res = AppUtils.getApplication().getResources();
		String label = "";
		String timeStr = AppUtils.formatTimeOfDay(startTime);
		switch (repeatType) {
		case YEARLY: {
			// repeatTime packs the day of the year as month * 31 + day
			int month = repeatTime / 31 + 1;
			// Example: repeatTime 40 gives month 40 / 31 + 1 = 2 and day 40 % 31 + 1 = 10.
			int day = repeatTime % 31 + 1;
			label = res.getString(ResourceIds.yearly_day_at_time, day, month, timeStr);
		}
			break;
		case MONTHLY:
			// repeatTime is a zero-based day of the month, so 0 is shown as day 1.
			label = res.getString(ResourceIds.monthly_day_at_time, repeatTime + 1, timeStr);
			break;
		case WEEKLY: {
			String[] week_days = res.getStringArray(ArrayResources.week_days);
			String weekday = repeatTime >= 0 && repeatTime < week_days.length ? week_days[repeatTime] : "N/A";
			label = res.getString(ResourceIds.weekly_day_at_time, weekday, timeStr);
		}
			break;
		case DAILY:
			label = res.getString(ResourceIds.daily_at_time, timeStr);
			break;
		default: {
			Date time = new Date(startTime * 1000);
			label = dateFormat.format(time);
		}
		}
		return label;
	}

	public TourSchedule(JSONObject tourSchedule) throws JSONException {
		// For a one-time type the delegated constructor sets startTime from the clock, but the
		// JSON startTime below overwrites it.
		this(tourSchedule.getInt("assetID"), tourSchedule.getInt("repeatType"));
		scheduleId = tourSchedule.getInt("scheduleID");
		startTime = tourSchedule.getLong("startTime");
		repeatTime = tourSchedule.getInt("repeatTime");
		bookNo = tourSchedule.getInt("bookNo");
		tourDuration = tourSchedule.getLong("tourDuration");
		tourCost = tourSchedule.getDouble("tourCost");
		scheduleStatus = tourSchedule.getInt("scheduleStatus");
		if (!tourSchedule.isNull("tourStops")) {
			// optJSONArray returns null when the value is not an array, and TourStopList treats
			// null as an empty list.
			JSONArray stopArray = tourSchedule.optJSONArray("tourStops");
			stops = new TourStopList(stopArray);
		}
		updateTotals();
	}
}
