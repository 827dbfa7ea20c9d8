/*
 * Callback for the time-only picker used when repeatType is 1. When the dialog shows, it presets
 * the picker to the stored hour and minute. On a result it stores the chosen time as seconds since
 * midnight and refreshes the label.
 */
package com.dorvevia.world.provider.tour;

import android.app.AlertDialog;
import android.widget.TimePicker;

import com.dorvevia.world.DialogCallbacks;
import com.dorvevia.world.R;

class StartTimePickerCallback extends DialogCallbacks {
    final StartTimeClickListener owner;
    private final int hour;
    private final int minute;

    StartTimePickerCallback(StartTimeClickListener owner, int hour, int minute) {
        this.owner = owner;
        this.hour = hour;
        this.minute = minute;
    }

    @Override
    public void onDialogShown(AlertDialog dialog) {
        // The dialog layout must contain timePicker1; otherwise the lookup returns null and
        // setting the hour fails.
        TimePicker startPicker = (TimePicker)dialog.findViewById(R.id.timePicker1);
        startPicker.setCurrentHour(hour);
        startPicker.setCurrentMinute(minute);
        startPicker.invalidate();
    }

    @Override
    public void onDialogResult(AlertDialog dialog, String result) {
        TimePicker startPicker = (TimePicker)dialog.findViewById(R.id.timePicker1);
        int startHour  = startPicker.getCurrentHour();
        int startMinute = startPicker.getCurrentMinute();
        // For 9:30, (9*60+30)*60 = 34200 seconds; no date part is kept.
        TourScheduleActivity.scheduleData.startTime = ((startHour * 60) + startMinute) * 60;
        owner.activity.startTimeView.setText(TourScheduleActivity.scheduleData.getScheduleText());
    }
}
