/*
 * Callback for the transit and stay dialog. It turns each days field plus its time picker into a
 * duration in seconds on the shared visitStop, then asks the activity to refresh the displayed
 * times.
 */
package com.dorvevia.world.provider.tour;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TimePicker;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.DialogCallbacks;
import com.dorvevia.world.R;

class TransitTimeDialogCallback extends DialogCallbacks {
    final ScheduledStopActivity activity;

    TransitTimeDialogCallback(ScheduledStopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogResult(AlertDialog dialog, String result) {
        EditText transitDaysText = (EditText)dialog.findViewById(R.id.transitDaysEditText);
        TimePicker transitTimePicker = (TimePicker)dialog.findViewById(R.id.transitTimePicker);
        EditText stopDaysText = (EditText)dialog.findViewById(R.id.stopDaysEditText);
        TimePicker stopTimePicker = (TimePicker)dialog.findViewById(R.id.stopTimePicker);

        String daysText = AppUtils.getTextOrNull(transitDaysText);

        // An empty transit days field leaves both durations unchanged. An empty stay days field
        // keeps the new transit time and skips only the stay time. Non-numeric text throws.
        if (daysText != null) {
            long days = Long.parseLong(daysText);
            // The picker hour is 0 to 23, so anything a day or longer must come from the days
            // field.
            long hours = transitTimePicker.getCurrentHour();
            hours += days * 24;
            long minutes = hours * 60;
            minutes += transitTimePicker.getCurrentMinute();
            // For 1 day at 2:30: (1*24+2)*60+30 = 1590 minutes, stored as 95400 seconds.
            ScheduledStopActivity.visitStop.transitTime = minutes * 60;

            daysText = AppUtils.getTextOrNull(stopDaysText);

            if (daysText != null) {
                days = Long.parseLong(daysText);
                hours = stopTimePicker.getCurrentHour();
                hours += days * 24;
                minutes = hours * 60;
                minutes += stopTimePicker.getCurrentMinute();
                // The stay uses the same conversion as the transit, with its own days field and
                // picker.
                ScheduledStopActivity.visitStop.stayTime = minutes * 60;
            }
            // updateTimes runs only when the transit days field was filled, because it sits inside
            // this branch.
            activity.updateTimes();
        }
    }
}
