/*
 * Click handler that opens the routed station activity's time picker dialog.
 */
package com.dorvevia.world.provider.route;

import android.view.View;

class RoutedStationRefreshClickListener implements View.OnClickListener {
	final RoutedStationActivity activity;

	RoutedStationRefreshClickListener(RoutedStationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showTimePickerDialog();
	}
}
