/*
 * Edits the active route's first departure time and raw ways through a dialog. onDialogShown fills
 * the time picker and the ways field from the static route, and onDialogResult writes both back.
 * The time is stored as seconds from midnight.
 */
package com.dorvevia.world.provider.route;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TimePicker;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.DialogCallbacks;
import com.dorvevia.world.R;

class RouteTimeDialogListener extends DialogCallbacks {
	final RouteDetailActivity activity;

	RouteTimeDialogListener(RouteDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onDialogShown(AlertDialog alertDialog) {
		TimePicker timePicker = (TimePicker) alertDialog.findViewById(R.id.timePicker1);
		int[] time = AppUtils.splitTime(RouteDetailActivity.route.activeRoute.firstDepartTime);
		// Only elements 1 and 2 of splitTime's result reach the picker; element 0 is not used
		// here.
		int hour   = time[1];
		int minute = time[2];
		timePicker.setCurrentHour(hour);
		timePicker.setCurrentMinute(minute);
		
		((EditText)alertDialog.findViewById(R.id.waysEditText)).setText(RouteDetailActivity.route.activeRoute.rawWays);
	}

	@Override
	public void onDialogResult(AlertDialog alertDialog, String resultSource) {
		TimePicker timePicker = (TimePicker) alertDialog.findViewById(R.id.timePicker1);
		int hour   = timePicker.getCurrentHour();
		int minute = timePicker.getCurrentMinute();
		// Converts hours and minutes to seconds. For example, 7:30 gives (7*60+30)*60 = 27000.
		RouteDetailActivity.route.activeRoute.firstDepartTime = (hour * 60 + minute) * 60;
		activity.updateTimeLabel();
		String ways = AppUtils.getTrimmedText((EditText)alertDialog.findViewById(R.id.waysEditText));
		RouteDetailActivity.route.activeRoute.rawWays = ways;
	}
}
