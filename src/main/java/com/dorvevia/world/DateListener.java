/*
 * Wraps another DialogCallbacks. It forwards the show, dismiss and cancel hooks unchanged and
 * replaces the result with the picked date as epoch milliseconds in the default time zone.
 */
package com.dorvevia.world;

import android.app.AlertDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Date dialog: passes the start of the picked day on as epoch milliseconds.
 */
class DateListener extends DialogCallbacks {
    final DialogCallbacks handler;

    DateListener(DialogCallbacks handler) {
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
        DatePicker datePicker = (DatePicker) dialog.findViewById(ViewIds.datePicker1);
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time of day and its milliseconds. Without it the result would
        // carry the moment the dialog was confirmed; with it, picking 5 March gives local midnight
        // of that day.
        calendar.clear();
        // DatePicker months are 0-based like Calendar's, so no adjustment is needed.
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        handler.onDialogResult(dialog, String.valueOf(calendar.getTimeInMillis()));
    }

    @Override
    public void onShow() {
        handler.onShow();
    }
}
