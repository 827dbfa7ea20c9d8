/*
 * Click handler that passes the button press to the activity's performAction method.
 */
package com.dorvevia.world.provider;

import android.view.View;

class VehicleActionClickListener implements View.OnClickListener {
	final VehicleActivity activity;

	VehicleActionClickListener(VehicleActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.performAction();
	}
}
