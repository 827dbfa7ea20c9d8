/*
 * Reads the week-day spinner and the time picker from the shown dialog and forwards one text to
 * the wrapped handler; the result it was given is ignored.
 */
package com.dorvevia.world;

import android.app.AlertDialog;
import android.widget.Spinner;
import android.widget.TimePicker;

/**
 * Week-day-and-time dialog: passes on "weekDay,millis", the chosen day's position and the picked
 * time of day in milliseconds since midnight (the daily picker's seconds of the day, times 1000).
 */
class WeekDayTimeListener extends DateListener {
    WeekDayTimeListener(DialogCallbacks handler) {
        super(handler);
    }

    @Override
    public void onDialogResult(AlertDialog dialog, String result) {
        Spinner spinner = (Spinner) dialog.findViewById(ViewIds.weekDaySpinner);
        TimePicker picker = (TimePicker) dialog.findViewById(ViewIds.timePicker1);
        // For example, 14:30 gives (14 * 60 + 30) * 60000 = 52200000, so day position 3 is sent as
        // "3,52200000".
        long millis = (picker.getCurrentHour() * 60L + picker.getCurrentMinute()) * 60000L;
        handler.onDialogResult(dialog, spinner.getSelectedItemPosition() + "," + millis);
    }
}
