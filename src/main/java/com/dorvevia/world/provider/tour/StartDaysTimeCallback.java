/*
 * Reads a day count and a time of day from the recurring-schedule dialog and turns them into the
 * stop's start offset, in seconds from the schedule's start.
 */
package com.dorvevia.world.provider.tour;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TimePicker;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.DialogCallbacks;
import com.dorvevia.world.R;

class StartDaysTimeCallback extends DialogCallbacks {

    final StartTimeClickListener2 listener;

    StartDaysTimeCallback(StartTimeClickListener2 listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onDialogResult(AlertDialog dialog, String text) {
        EditText days = (EditText) dialog.findViewById(R.id.startDaysEditText);
        TimePicker time = (TimePicker) dialog.findViewById(R.id.startTimePicker);
        String daysValue = AppUtils.getTextOrNull(days);
        // An empty days field leaves the start time unchanged; the text is expected to parse as a
        // whole number.
        if (daysValue != null) {
            long totalDays = Long.parseLong(daysValue);
            totalDays = totalDays * 24
                    + time.getCurrentHour().intValue();
            totalDays = totalDays * 60
                    + time.getCurrentMinute().intValue();
            // Example: 2 days at 03:15 gives ((2*24+3)*60+15)*60 = 184,500 s, minus the schedule
            // start.
            ScheduledStopActivity.visitStop.startTime = totalDays * 60
                    - TourScheduleActivity.scheduleData.startTime;
            listener.activity.updateStartTime();
            listener.activity.updateTimes();
        }
    }

}
