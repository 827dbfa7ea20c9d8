/*
 * Converts the start time dialog's days, hour and minute into the segment's startTime, an offset
 * in seconds from the active route's first departure, then refreshes the activity's start time
 * text and time views.
 */
package com.dorvevia.world.provider.route;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TimePicker;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.DialogCallbacks;
import com.dorvevia.world.R;
import com.dorvevia.world.route.RoutedStation;

class StartTimeConfirmListener extends DialogCallbacks {
	final StartTimeClickListener owner;

	StartTimeConfirmListener(StartTimeClickListener startTimeClickListener) {
		super();
		owner = startTimeClickListener;
	}

	@Override
	public void onDialogResult(AlertDialog alertDialog, String which) {
		EditText daysEditText = (EditText)alertDialog.findViewById(R.id.startDaysEditText);
		TimePicker timePicker = (TimePicker) alertDialog.findViewById(R.id.startTimePicker);

		String daysText = AppUtils.getTextOrNull(daysEditText);
		// A null days text leaves startTime unchanged and nothing is refreshed.
		if (daysText != null) {
			RoutedStation rs = RoutedStationActivity.routeSegment;
			
			// Example: 1 day and 8:15 give ((1*24+8)*60+15)*60 = 116100; with a first departure of
			// 7:00 (25200) the offset is 90900.
			long mins = (Long.parseLong(daysText) * 24 + timePicker.getCurrentHour()) * 60l;
			rs.startTime = (mins + timePicker.getCurrentMinute()) * 60l - RouteDetailActivity.route.activeRoute.firstDepartTime;
			owner.activity.updateStartTimeText();
			owner.activity.updateTimeViews();
		}
	}
}
