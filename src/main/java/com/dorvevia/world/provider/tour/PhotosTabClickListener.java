/*
 * Click handler for a tab; it opens the schedule editor on TourActivity with index 2.
 */
package com.dorvevia.world.provider.tour;

import android.view.View;

class PhotosTabClickListener implements android.view.View.OnClickListener {
	final TourActivity tourActivity;
	
	PhotosTabClickListener(TourActivity activity) {
		tourActivity = activity;
	}
	
	@Override
	public void onClick(View v) {
		tourActivity.openScheduleEditor(2);
	}
}
