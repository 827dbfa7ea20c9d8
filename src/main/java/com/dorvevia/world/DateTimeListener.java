/*
 * Extends DateListener only to reuse its forwarding hooks and handler. The result also includes
 * the TimePicker's hour and minute, with seconds set to 0.
 */
package com.dorvevia.world;

import android.app.AlertDialog;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Date-and-time dialog: passes the picked moment on as epoch milliseconds.
 */
class DateTimeListener extends DateListener {
    DateTimeListener(DialogCallbacks handler) {
        super(handler);
    }

    @Override
    public void onDialogResult(AlertDialog dialog, String result) {
        DatePicker datePicker = (DatePicker) dialog.findViewById(ViewIds.datePicker1);
        TimePicker timePicker = (TimePicker) dialog.findViewById(ViewIds.timePicker1);
        Calendar calendar = Calendar.getInstance();
        // clear() ensures no milliseconds survive, because set() leaves that field as it was.
        calendar.clear();
        // The hour is 0 to 23 and sets the hour of day. For example, 14:30 gives the day's
        // midnight plus 52,200,000 ms on a day without a clock change.
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
        handler.onDialogResult(dialog, String.valueOf(calendar.getTimeInMillis()));
    }
}
