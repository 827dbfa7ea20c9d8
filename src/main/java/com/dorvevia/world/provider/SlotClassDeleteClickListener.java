/*
 * Shows a confirmation dialog, through the activity's showDialog, that names the current seat
 * class.
 */
package com.dorvevia.world.provider;

import android.view.View;

import com.dorvevia.world.R;

/**
 * Asks for confirmation before deleting a seat class.
 */
class SlotClassDeleteClickListener implements View.OnClickListener {
	final VehicleSlotClassActivity activity;
	
	SlotClassDeleteClickListener(VehicleSlotClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A slotClassId of 0 is treated as no seat class, so only a toast is shown instead of the
		// dialog.
		if (VehicleSlotClassActivity.slotData.slotClassId == 0) {
			activity.showToast(R.string.no_seat_class);
		} else {
			String m = "Delete seat class [" + VehicleSlotClassActivity.slotData.slotClassName + "].\nAre you sure?";
			activity.showDialog("Delete seat class", m);
		}
	}
}
