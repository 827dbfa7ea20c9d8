/*
 * Click handler for the schedule's start time. It builds a Date preset from the shared
 * scheduleData and opens the picker that matches repeatType. Type 1 uses a time-only picker and
 * type 2 a weekday picker. Types 3 and 4 use date-time pickers for a day of the month or a month
 * and day. Any other type gets a picker that accepts only future instants. Each callback writes
 * back into scheduleData and refreshes the label.
 */
package com.dorvevia.world.provider.tour;

import android.view.View;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.R;

import java.util.Date;

class StartTimeClickListener implements View.OnClickListener {
    final TourScheduleActivity activity;

    StartTimeClickListener(TourScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String title = activity.getString(R.string.start);
        Date startDate = new Date();
        // splitTime's result is read at indexes 1 and 2 as the hour and minute of startTime.
        int[] startAr = AppUtils.splitTime(TourScheduleActivity.scheduleData.startTime);
        final int startHour = startAr[1];
        final int startMinute = startAr[2];

        // Preset the picker date from the repeat type and repeat time
        switch (TourScheduleActivity.scheduleData.repeatType) {
        // Weekly: only the hour and minute are preset; the day is passed separately as repeatTime
        // to the weekday dialog.
        case 2:
            startDate.setHours(startHour);
            startDate.setMinutes(startMinute);
            break;
        case 3:
            // The day is shown in January 2000, which has 31 days, so any repeatTime from 0 to 30
            // fits; 14 shows the 15th.
            startDate.setYear(2000 - 1900);
            startDate.setMonth(0);
            startDate.setDate(TourScheduleActivity.scheduleData.repeatTime + 1);
            startDate.setHours(startHour);
            startDate.setMinutes(startMinute);
            break;
        case 4:
            // This unpacks the month*31+day value written by MonthDayPickerCallback: 66 gives
            // month 2 and day 4, shown as March 5.
            int startMonth  = TourScheduleActivity.scheduleData.repeatTime / 31;
            int startDay = TourScheduleActivity.scheduleData.repeatTime % 31;
            startDate.setYear(2000 - 1900);
            // Setting day 1 before the month stops a current day such as the 31st from rolling
            // into the next month when the target month is shorter; 2000 being a leap year keeps
            // February 29 reachable.
            startDate.setDate(1);
            startDate.setMonth(startMonth);
            startDate.setDate(startDay + 1);
            startDate.setHours(startHour);
            startDate.setMinutes(startMinute);
            break;
        }

        switch (TourScheduleActivity.scheduleData.repeatType) {
        case 1: 
            AppUtils.showTimePickerDialog(activity, title, startDate, new StartTimePickerCallback(this, startHour, startMinute));
            break;
        case 2:
            AppUtils.showWeekDayTimeDialog(activity, title, TourScheduleActivity.scheduleData.repeatTime, startDate, new DayPickerCallback(this));
            break;
        case 3:
            AppUtils.showDateTimeDialog(activity, title, startDate, new DatePickerCallback(this));
            break;
        case 4:
            AppUtils.showDateTimeDialog(activity, title, startDate, new MonthDayPickerCallback(this));
            break;
        default:
            // The default case discards the preset above and starts from the stored instant,
            // converting seconds to milliseconds.
            startDate = new Date(TourScheduleActivity.scheduleData.startTime * 1000L);
            AppUtils.showDateTimeDialog(activity, title, startDate, new FutureDatePickerCallback(this));
            break;
        }
    }
}
