/*
 * Asks for confirmation before deleting a station, but only when the static station has a nonzero
 * id and ownsStation is set; in every other case the click does nothing.
 */
package com.dorvevia.world.provider.route;

import android.view.View;

class DeleteStationClickListener implements View.OnClickListener {
	final TransportStationActivity activity;

	DeleteStationClickListener(TransportStationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (TransportStationActivity.station.id != 0 && activity.ownsStation) {
			String message = "Delete station ["+TransportStationActivity.station+"] and all routes to it.\nAre you sure?";
			activity.showConfirmDialog("Delete station", message);
		}
	}
}
