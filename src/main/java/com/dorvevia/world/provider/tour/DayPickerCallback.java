/*
 * Dialog callback for the weekday picker that splits its "day,milliseconds" result into the
 * schedule's repeat value and start time, then refreshes the start time label.
 */
package com.dorvevia.world.provider.tour;

import android.app.AlertDialog;

import com.dorvevia.world.DialogCallbacks;

class DayPickerCallback extends DialogCallbacks {
    final StartTimeClickListener owner;

    DayPickerCallback(StartTimeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDialogResult(AlertDialog dialog, String result) {
        // The first field is the repeat value and the second is the start in milliseconds; a
        // result without a comma fails at daysAr[1].
        String[] daysAr = result.split(",");
        Integer value = Integer.parseInt(daysAr[0]);
        TourScheduleActivity.scheduleData.repeatTime = value;
        Long startTime = Long.parseLong(daysAr[1]);
        // Milliseconds are cut to whole seconds, so 3600500 becomes 3600.
        TourScheduleActivity.scheduleData.startTime = startTime / 1000;
        owner.activity.startTimeView.setText(TourScheduleActivity.scheduleData.getScheduleText());
    }
}
