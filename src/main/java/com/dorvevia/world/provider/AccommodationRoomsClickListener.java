/*
 * Click handler that calls AccommodationActivity.openRooms; it keeps only the activity reference.
 */
package com.dorvevia.world.provider;

import android.view.View;

class AccommodationRoomsClickListener implements View.OnClickListener {
	final AccommodationActivity activity;
	
	AccommodationRoomsClickListener(AccommodationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openRooms();
	}
}
