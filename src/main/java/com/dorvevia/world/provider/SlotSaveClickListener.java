/*
 * Click handler that passes the save button press to the activity's saveSeat method.
 */
package com.dorvevia.world.provider;

import android.view.View;

class SlotSaveClickListener implements View.OnClickListener {
	final VehicleSlotActivity activity;

	SlotSaveClickListener(VehicleSlotActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.saveSeat();
	}
}
