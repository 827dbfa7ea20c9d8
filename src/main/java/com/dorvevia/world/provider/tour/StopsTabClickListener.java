/*
 * Click handler for a tab; it opens the schedule editor on TourActivity with index 0.
 */
package com.dorvevia.world.provider.tour;

import android.view.View;

class StopsTabClickListener implements View.OnClickListener {
	final TourActivity tourActivity;
	
	StopsTabClickListener(TourActivity activity) {
		tourActivity = activity;
	}
	
	@Override
	public void onClick(View v) {
		tourActivity.openScheduleEditor(0);
	}
}
