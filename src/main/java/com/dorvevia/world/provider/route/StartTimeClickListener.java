/*
 * Opens the start time dialog for the static route segment. The dialog shows the route's first
 * departure for reference and is prefilled from first departure plus the segment's start offset.
 * StartTimeConfirmListener turns the edited values back into an offset.
 */
package com.dorvevia.world.provider.route;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.R;

class StartTimeClickListener implements View.OnClickListener {
	final RoutedStationActivity activity;

	StartTimeClickListener(RoutedStationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String title = activity.getString(R.string.start);
		AlertDialog alertDialog = AppUtils.showLayoutDialog(activity, title, R.layout.start_time_picker, new StartTimeConfirmListener(this));
		TextView sinceTextView = (TextView)alertDialog.findViewById(R.id.sinceTextView);
		sinceTextView.setText(AppUtils.formatTimeOfDay(RouteDetailActivity.route.activeRoute.firstDepartTime));
		
		EditText daysEditText = (EditText)alertDialog.findViewById(R.id.startDaysEditText);
		TimePicker timePicker = (TimePicker) alertDialog.findViewById(R.id.startTimePicker);
		// The absolute time is split: element 0 goes to the days field, and elements 1 and 2 go to
		// the picker's hour and minute.
		int[] time = AppUtils.splitTime(RouteDetailActivity.route.activeRoute.firstDepartTime + RoutedStationActivity.routeSegment.startTime);
		daysEditText.setText(String.valueOf(time[0]));
		int hour   = time[1];
		int minute = time[2];
		timePicker.setCurrentHour(hour);
		timePicker.setCurrentMinute(minute);
		
		timePicker.invalidate();
	}
}
