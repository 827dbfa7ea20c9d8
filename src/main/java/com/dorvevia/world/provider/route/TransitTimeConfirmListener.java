/*
 * Converts the days, hours and minutes entered in a dialog into second counts on the shared route
 * segment, then asks the activity to redraw its time views. Stop time changes only when transit
 * days and stop days are both present.
 */
package com.dorvevia.world.provider.route;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TimePicker;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.DialogCallbacks;
import com.dorvevia.world.R;
import com.dorvevia.world.route.RoutedStation;

class TransitTimeConfirmListener extends DialogCallbacks {
	/**
	 * Activity whose time views are refreshed after storing.
	 */
	final RoutedStationActivity activity;

	TransitTimeConfirmListener(RoutedStationActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onDialogResult(AlertDialog alertDialog, String which) {
		EditText transitDaysEditText = (EditText)alertDialog.findViewById(R.id.transitDaysEditText);
		TimePicker transitTimePicker = (TimePicker) alertDialog.findViewById(R.id.transitTimePicker);
		EditText stopDaysEditText = (EditText)alertDialog.findViewById(R.id.stopDaysEditText);
		TimePicker stopTimePicker = (TimePicker) alertDialog.findViewById(R.id.stopTimePicker);
		EditText stopSecondsEditText = (EditText)alertDialog.findViewById(R.id.stopSecondsEditText);

		String daysText = AppUtils.getTextOrNull(transitDaysEditText);
		if (daysText != null) {
			// Static segment shared through the activity class, updated in place.
			RoutedStation rs = RoutedStationActivity.routeSegment;
			
			// Example: 1 day, 2 h, 30 min gives (24+2)*60=1560, then (1560+30)*60=95400 seconds;
			// Long.parseLong throws NumberFormatException on non-numeric text.
			long mins = (Long.parseLong(daysText) * 24 + transitTimePicker.getCurrentHour()) * 60l;
			rs.transitTime = (mins + transitTimePicker.getCurrentMinute()) * 60l;

			String stopDaysText = AppUtils.getTextOrNull(stopDaysEditText);
			String stopSecondsText = AppUtils.getTextOrNull(stopSecondsEditText);

			if (stopDaysText != null) {
				long hms = (Long.parseLong(stopDaysText) * 24 + stopTimePicker.getCurrentHour()) * 60l;
				hms = (hms + stopTimePicker.getCurrentMinute()) * 60l;
				// Stop seconds count as zero when that field yields null.
				rs.stopTime = hms + (stopSecondsText != null ? Long.parseLong(stopSecondsText) : 0l);
			}
			activity.updateTimeViews();
		}
	}
}
