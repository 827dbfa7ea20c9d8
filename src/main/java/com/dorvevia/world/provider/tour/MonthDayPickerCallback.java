/*
 * Dialog callback that packs a picked month and day into the schedule's single repeat value,
 * stores the picked instant as the start time in seconds, and refreshes the label.
 */
package com.dorvevia.world.provider.tour;

import android.app.AlertDialog;

import com.dorvevia.world.DialogCallbacks;

import java.util.Date;

class MonthDayPickerCallback extends DialogCallbacks {
    final StartTimeClickListener owner;

    MonthDayPickerCallback(StartTimeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDialogResult(AlertDialog dialog, String result) {
        Date startDate = new Date(Long.parseLong(result));
        int startMonth  = startDate.getMonth();
        int startDay = startDate.getDate() - 1;
        // There are 31 slots per month. For March 5: month 2 and day 4 give 2*31+4 = 66, and
        // StartTimeClickListener divides this back out.
        TourScheduleActivity.scheduleData.repeatTime = startMonth * 31 + startDay;
        TourScheduleActivity.scheduleData.startTime = startDate.getTime() / 1000;
        owner.activity.startTimeView.setText(TourScheduleActivity.scheduleData.getScheduleText());
    }
}
