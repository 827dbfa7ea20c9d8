/*
 * Applies a date picked in a dialog to the shared vehicle, updating the shown date and the details
 * after a valid choice.
 */
package com.dorvevia.world.provider;

import android.app.AlertDialog;
import android.widget.Toast;

import com.dorvevia.world.DialogCallbacks;

import java.util.Date;

class VehicleDateDialog extends DialogCallbacks {
	final VehicleActivity activity;

	VehicleDateDialog(VehicleActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onDialogResult(AlertDialog dlg, String result) {
		// The dialog result string is read as epoch milliseconds.
		Date date = new Date(Long.parseLong(result));
		// A date after the current time is refused with a toast, and createdAt keeps its old
		// value.
		if (date.getTime() > System.currentTimeMillis()) {
			Toast.makeText(activity.getApplicationContext(),
					"Date in future", Toast.LENGTH_LONG).show();
		} else {
			activity.dateText.setText(activity.dateFormat.format(date));
			VehicleActivity.vehicle.createdAt = date.getTime();
			activity.refreshDetails();
		}
	}
}
