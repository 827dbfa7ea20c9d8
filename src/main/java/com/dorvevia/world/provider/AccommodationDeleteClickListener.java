/*
 * Asks the activity to show a delete alert that names the current accommodation.
 */
package com.dorvevia.world.provider;

import android.view.View;

import com.dorvevia.world.R;

class AccommodationDeleteClickListener implements View.OnClickListener {
	final AccommodationActivity activity;
	
	AccommodationDeleteClickListener(AccommodationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// An assetId of 0 is treated as no accommodation, so only a toast is shown.
		if (AccommodationActivity.assetData.assetId == 0) {
			activity.showToast(R.string.no_accommodation);
		} else {
			String m = "Delete accommodation [" + AccommodationActivity.assetData.assetName + "].\nAre you sure?";
			activity.showAlert("Delete accommodation", m);
		}
	}
}
