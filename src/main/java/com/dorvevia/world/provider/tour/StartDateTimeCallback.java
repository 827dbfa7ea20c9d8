/*
 * Receives the date-time dialog's result as a millisecond timestamp string. A past moment is
 * rejected with a toast. Otherwise the time is stored in visitStop.startTime as seconds after the
 * schedule's start.
 */
package com.dorvevia.world.provider.tour;

import android.app.AlertDialog;

import com.dorvevia.world.DialogCallbacks;
import com.dorvevia.world.R;

import java.util.Date;

class StartDateTimeCallback extends DialogCallbacks {

    final StartTimeClickListener2 listener;

    StartDateTimeCallback(StartTimeClickListener2 listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onDialogResult(AlertDialog dialog, String text) {
        Date startDate = new Date(Long.parseLong(text));
        if (startDate.getTime() < System.currentTimeMillis()) {
            listener.activity.showToastRes(R.string.date_time_over);
        } else {
            // Example: a schedule start of 1000 s and a chosen 1,600,000 ms give 1600 - 1000 = 600
            // s.
            ScheduledStopActivity.visitStop.startTime = (startDate.getTime() / 1000)
                    - TourScheduleActivity.scheduleData.startTime;
            listener.activity.updateStartTime();
            listener.activity.updateTimes();
        }
    }

}
