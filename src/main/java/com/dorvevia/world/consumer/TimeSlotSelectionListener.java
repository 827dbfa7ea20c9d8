/*
 * Switches the date-time button between an immediate booking and a scheduled one, depending on the
 * time-slot spinner position.
 */
package com.dorvevia.world.consumer;

import android.view.View;
import android.widget.AdapterView;

import com.dorvevia.world.R;

import java.util.Date;

class TimeSlotSelectionListener implements AdapterView.OnItemSelectedListener {
	final ViewOfferActivity activity;
	
	TimeSlotSelectionListener(ViewOfferActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> spinner, View view,
			int position, long id) {
		// Position 0 means now, so the button shows the "now" text and is disabled. Any other
		// position enables it.
		if(position == 0) {
			activity.dateTimeButton.setText(activity.getString(R.string.now));
			activity.dateTimeButton.setEnabled(false);
		} else {
			// With no time chosen yet, the default is 15 minutes from now. An earlier choice is
			// kept as it is, even if that time has since passed.
			if(activity.scheduledDate == null) activity.scheduledDate = 
					new Date(new Date().getTime() + (15 * 60000));
			activity.dateTimeButton.setText(activity.dateTimeFormat.format(activity.scheduledDate));
			activity.dateTimeButton.setEnabled(true);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> spinner) {}
}
