/*
 * Dialog callback that turns a picked date and time into the shared schedule's day-of-month repeat
 * value and start time, then refreshes the start time label.
 */
package com.dorvevia.world.provider.tour;

import android.app.AlertDialog;

import com.dorvevia.world.DialogCallbacks;

import java.util.Date;

class DatePickerCallback extends DialogCallbacks {
    final StartTimeClickListener owner;

    DatePickerCallback(StartTimeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDialogResult(AlertDialog dialog, String result) {
        // result holds epoch milliseconds as decimal text; text that is not a number throws.
        Date startDate = new Date(Long.parseLong(result));
        // getDate is 1 to 31, so repeatTime becomes 0 to 30; for example, the 15th stores 14.
        TourScheduleActivity.scheduleData.repeatTime = startDate.getDate() - 1;
        TourScheduleActivity.scheduleData.startTime = startDate.getTime() / 1000;
        owner.activity.startTimeView.setText(TourScheduleActivity.scheduleData.getScheduleText());
    }
}
