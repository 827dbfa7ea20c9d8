/*
 * Click handler for a tab; it opens the schedule editor on TourActivity with index 3.
 */
package com.dorvevia.world.provider.tour;

import android.view.View;

class PricingTabClickListener implements android.view.View.OnClickListener {
	final TourActivity tourActivity;
	
	PricingTabClickListener(TourActivity activity) {
		tourActivity = activity;
	}
	
	@Override
	public void onClick(View v) {
		tourActivity.openScheduleEditor(3);
	}
}
