/*
 * Closes the accommodation screen with RESULT_OK without saving anything itself, so the caller
 * sees the edit as finished.
 */
package com.dorvevia.world.provider;

import android.app.Activity;
import android.view.View;

class AccommodationDoneClickListener implements View.OnClickListener {
	final AccommodationActivity activity;
	
	AccommodationDoneClickListener(AccommodationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
