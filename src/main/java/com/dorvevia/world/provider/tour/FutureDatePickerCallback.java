/*
 * Callback for the general date-and-time picker that accepts only an instant that is not in the
 * past. An earlier pick shows date_time_over and leaves the schedule unchanged; a later pick
 * becomes startTime in seconds and refreshes the label.
 */
package com.dorvevia.world.provider.tour;

import android.app.AlertDialog;

import com.dorvevia.world.DialogCallbacks;
import com.dorvevia.world.R;

import java.util.Date;

class FutureDatePickerCallback extends DialogCallbacks {
    final StartTimeClickListener owner;

    FutureDatePickerCallback(StartTimeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDialogResult(AlertDialog dialog, String result) {
        Date start = new Date(Long.parseLong(result));

        // A pick equal to the current millisecond counts as valid.
        if (start.getTime() < System.currentTimeMillis()) {
            owner.activity.showMessage(R.string.date_time_over);
        } else {
            TourScheduleActivity.scheduleData.startTime = start.getTime() / 1000;
            owner.activity.startTimeView.setText(TourScheduleActivity.scheduleData.getScheduleText());
        }
    }
}
