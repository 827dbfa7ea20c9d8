/*
 * Closes the owning station editor when its back button is tapped.
 */
package com.dorvevia.world.provider.route;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final TransportStationActivity activity;
	
	BackClickListener(TransportStationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View backButton) {
		activity.finish();
	}
}
