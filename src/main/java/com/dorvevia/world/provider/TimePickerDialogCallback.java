/*
 * Reads the hour and minute from the dialog's timePicker1 and stores them as a total of minutes in
 * pendingService.maxGuests. It then shows that value on turnDurationButton through formatDuration.
 */
package com.dorvevia.world.provider;

import android.app.AlertDialog;
import android.widget.TimePicker;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.DialogCallbacks;
import com.dorvevia.world.R;

class TimePickerDialogCallback extends DialogCallbacks {
    final ServiceActivity activity;
    TimePickerDialogCallback(ServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogResult(AlertDialog dialog, String input) {

        TimePicker tp = (TimePicker) dialog.findViewById(R.id.timePicker1);

        int hour = tp.getCurrentHour();
        int minute = tp.getCurrentMinute();

        // For example, 1:30 gives 1*60 + 30 = 90.
        ServiceActivity.pendingService.maxGuests = hour*60 + minute;
        activity.turnDurationButton.setText(AppUtils.formatDuration(ServiceActivity.pendingService.maxGuests));
    }
}
