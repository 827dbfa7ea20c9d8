/*
 * Handles the seat delete button by rejecting an unsaved seat or asking the activity for a
 * confirmation that names the seat's class and number.
 */
package com.dorvevia.world.provider;

import android.view.View;

import com.dorvevia.world.R;

class SlotDeleteClickListener implements View.OnClickListener {
	final VehicleSlotActivity activity;

	SlotDeleteClickListener(VehicleSlotActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A slotId of 0 means the seat has no stored record, so only a toast is shown.
		if (VehicleSlotActivity.currentSeat.slotId == 0) {
			activity.showToast(R.string.no_vehicle_seat);
		} else {
			String text = "Delete seat ["
					+ VehicleSlotActivity.currentSeat.slotClassName + " "
					+ VehicleSlotActivity.currentSeat.slotNo + "].\nAre you sure?";
			activity.showChoiceDialog("Delete seat", text);
		}
	}
}
