/*
 * Click handler whose only action is to call saveTour on the TourActivity it was built with.
 */
package com.dorvevia.world.provider.tour;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final TourActivity tourActivity;
	
	RefreshClickListener(TourActivity activity) {
		tourActivity = activity;
	}
	
	@Override
	public void onClick(View v) {
		tourActivity.saveTour();
	}
}
