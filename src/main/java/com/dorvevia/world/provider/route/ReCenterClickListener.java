/*
 * Asks the station editor to recenter: the flag is set before the redraw, which clears it once the
 * map is ready.
 */
package com.dorvevia.world.provider.route;

import android.view.View;

class ReCenterClickListener implements View.OnClickListener {
	final TransportStationActivity activity;

	ReCenterClickListener(TransportStationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.recenterPending = true;
		activity.refreshRouteDetail();
	}
}
