/*
 * Opens the start-time editor for a scheduled stop and picks the dialog by schedule type. One-time
 * schedules get a date-time dialog seeded with the absolute start and answered by
 * StartDateTimeCallback. Recurring ones get a days-plus-time layout answered by
 * StartDaysTimeCallback. Both callbacks write visitStop.startTime back as an offset from the
 * schedule start.
 */
package com.dorvevia.world.provider.tour;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.R;

import java.util.Date;

class StartTimeClickListener2 implements View.OnClickListener {

    final ScheduledStopActivity activity;

    StartTimeClickListener2(ScheduledStopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String startTitle = activity.getString(R.string.start);
        // Absolute start in seconds, the schedule start plus the stop's offset; it is multiplied
        // by 1000 below because Date takes milliseconds.
        long fullStartTime = TourScheduleActivity.scheduleData.startTime + ScheduledStopActivity.visitStop.startTime;
        if (TourScheduleActivity.scheduleData.isOneTime()) {
            AppUtils.showDateTimeDialog(activity, startTitle, new Date(fullStartTime * 1000),
                    new StartDateTimeCallback(this));
        } else {
            AlertDialog dialog = AppUtils.showLayoutDialog(activity, startTitle,
                    R.layout.start_time_picker, new StartDaysTimeCallback(this));
            ((TextView) dialog.findViewById(R.id.sinceTextView))
                    .setText(TourScheduleActivity.scheduleData.getScheduleText());
            EditText startDaysEditText = (EditText) dialog.findViewById(R.id.startDaysEditText);
            TimePicker startTimePicker = (TimePicker) dialog.findViewById(R.id.startTimePicker);
            // The days field takes the first part of splitTime on the offset alone, while the hour
            // and minute below come from the full start time.
            startDaysEditText.setText(String.valueOf(AppUtils.splitTime(ScheduledStopActivity.visitStop.startTime)[0]));
            int[] startTime = AppUtils.splitTime(fullStartTime);

            int hour = startTime[1];
            int minute = startTime[2];

            startTimePicker.setCurrentHour(hour);
            startTimePicker.setCurrentMinute(minute);
            startTimePicker.invalidate();
        }
    }

}
