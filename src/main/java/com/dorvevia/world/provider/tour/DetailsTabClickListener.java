/*
 * Click handler for a tab; it opens the schedule editor on TourActivity with index 1.
 */
package com.dorvevia.world.provider.tour;

import android.view.View;

class DetailsTabClickListener implements android.view.View.OnClickListener {
	final TourActivity tourActivity;
	
	DetailsTabClickListener(TourActivity activity) {
		tourActivity = activity;
	}
	
	@Override
	public void onClick(View v) {
		tourActivity.openScheduleEditor(1);
	}
}
