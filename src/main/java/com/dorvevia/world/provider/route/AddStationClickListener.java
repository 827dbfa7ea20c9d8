/*
 * Resets the station editor to a blank station owned by the current user, keeping only the
 * previous station's transport type, then hides delete and clears the address and name fields.
 */
package com.dorvevia.world.provider.route;

import android.view.View;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.route.Station;

class AddStationClickListener implements View.OnClickListener {
	final TransportStationActivity activity;
	
	AddStationClickListener(TransportStationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View addButton) {
		// The old static station is read for its transport type before the field is replaced.
		TransportStationActivity.station = new Station(AppUtils.serverConfig.userId,
			TransportStationActivity.station.transportType);
		activity.deleteButton.setVisibility(View.GONE);
		activity.addressEditText.setText(TransportStationActivity.station.address);
		activity.nameEditText.setText(TransportStationActivity.station.name);
	}
}
