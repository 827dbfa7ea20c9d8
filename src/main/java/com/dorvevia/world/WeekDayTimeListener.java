package com.dorvevia.world;

import android.app.AlertDialog;
import android.widget.Spinner;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Week-day-and-time dialog: passes on "weekDay,millis", the chosen day's position and the picked
 * time of day today as epoch milliseconds.
 */
class WeekDayTimeListener extends DialogCallbacks {
    private final DialogCallbacks handler;

    WeekDayTimeListener(DialogCallbacks handler) {
        this.handler = handler;
    }

    @Override
    public void onDialogShown(AlertDialog dialog) {
        handler.onDialogShown(dialog);
    }

    @Override
    public boolean canDismiss(AlertDialog dialog) {
        return handler.canDismiss(dialog);
    }

    @Override
    public void onDialogResult(AlertDialog dialog, String result) {
        Spinner spinner = (Spinner) dialog.findViewById(ViewIds.weekDaySpinner);
        TimePicker picker = (TimePicker) dialog.findViewById(ViewIds.timePicker1);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, picker.getCurrentHour());
        calendar.set(Calendar.MINUTE, picker.getCurrentMinute());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        handler.onDialogResult(dialog, spinner.getSelectedItemPosition() + "," + calendar.getTimeInMillis());
    }

    @Override
    public void onShow() {
        handler.onShow();
    }
}
