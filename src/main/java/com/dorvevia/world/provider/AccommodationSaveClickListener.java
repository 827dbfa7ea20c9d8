/*
 * Forwards a click on the save control to the activity's saveAsset, which does the actual work.
 */
package com.dorvevia.world.provider;

import android.view.View;

class AccommodationSaveClickListener implements View.OnClickListener {
	final AccommodationActivity activity;
	
	AccommodationSaveClickListener(AccommodationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.saveAsset();
	}
}
