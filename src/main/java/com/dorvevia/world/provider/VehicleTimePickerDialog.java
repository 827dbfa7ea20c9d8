/*
 * Loads the shared vehicle's departure time into a time picker when the dialog opens, and writes
 * the picked time back when the dialog is accepted.
 */
package com.dorvevia.world.provider;

import android.app.AlertDialog;
import android.widget.TimePicker;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.DialogCallbacks;
import com.dorvevia.world.R;

class VehicleTimePickerDialog extends DialogCallbacks {
	final VehicleActivity activity;

	VehicleTimePickerDialog(VehicleActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onDialogShown(AlertDialog dlg) {
		TimePicker timePicker = (TimePicker) dlg.findViewById(R.id.timePicker1);
		// Elements 1 and 2 of splitTime's result are used as hour and minute; element 0 is not
		// read.
		int[] time = AppUtils.splitTime(VehicleActivity.vehicle.departureTime);
		int hour = time[1];
		int minute = time[2];
		timePicker.setCurrentHour(hour);
		timePicker.setCurrentMinute(minute);
		// Invalidating makes the picker redraw with the values set above.
		timePicker.invalidate();
	}

	@Override
	public void onDialogResult(AlertDialog dlg, String result) {
		TimePicker timePicker = (TimePicker) dlg.findViewById(R.id.timePicker1);
		int hour = timePicker.getCurrentHour();
		int minute = timePicker.getCurrentMinute();
		// Stored as seconds from midnight, so 8:30 gives (30 + 8 × 60) × 60 = 30600.
		VehicleActivity.vehicle.departureTime = (minute + hour * 60) * 60;
		activity.updateTime();
	}
}
