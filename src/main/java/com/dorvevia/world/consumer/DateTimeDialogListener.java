/*
 * Takes a date-time picked in a dialog as an epoch-millisecond string and stores it on
 * ViewOfferActivity if it is far enough ahead.
 */
package com.dorvevia.world.consumer;

import android.app.AlertDialog;

import com.dorvevia.world.DialogCallbacks;

import java.util.Date;

class DateTimeDialogListener extends DialogCallbacks {
	final ViewOfferActivity activity;
	
	DateTimeDialogListener(ViewOfferActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDialogResult(AlertDialog dialog, String value) {
		Date date = new Date(Long.parseLong(value));
		// Times less than ten minutes ahead are rejected: a pick 9 minutes from now minus 10
		// minutes is one minute in the past, so it toasts instead.
		if(date.getTime() - (10 * 60000) < System.currentTimeMillis()) {
			activity.showToast("Date time in past");
		} else {
			activity.scheduledDate = date;
			activity.dateTimeButton.setText(activity.dateTimeFormat.format(activity.scheduledDate));
		}
	}
}
