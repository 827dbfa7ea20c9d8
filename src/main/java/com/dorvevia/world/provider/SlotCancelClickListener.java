/*
 * Click handler that passes the cancel button press to the activity's openSeatClass method.
 */
package com.dorvevia.world.provider;

import android.view.View;

class SlotCancelClickListener implements View.OnClickListener {
	final VehicleSlotActivity activity;

	SlotCancelClickListener(VehicleSlotActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openSeatClass();
	}
}
