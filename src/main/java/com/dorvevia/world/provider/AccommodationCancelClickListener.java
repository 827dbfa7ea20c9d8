package com.dorvevia.world.provider;

import android.view.View;

class AccommodationCancelClickListener implements View.OnClickListener {
	final AccommodationActivity activity;
	
	AccommodationCancelClickListener(AccommodationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.saveAsset();
	}
}
