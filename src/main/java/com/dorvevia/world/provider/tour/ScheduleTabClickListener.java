/*
 * Click handler for a tab; it opens the schedule editor on TourActivity with index 4.
 */
package com.dorvevia.world.provider.tour;

import android.view.View;

class ScheduleTabClickListener implements android.view.View.OnClickListener {
	final TourActivity tourActivity;
	
	ScheduleTabClickListener(TourActivity activity) {
		tourActivity = activity;
	}
	
	@Override
	public void onClick(View v) {
		tourActivity.openScheduleEditor(4);
	}
}
