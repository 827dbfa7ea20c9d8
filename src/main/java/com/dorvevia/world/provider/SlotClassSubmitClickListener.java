/*
 * Forwards the click to the activity's saveSlotClass, which does the saving; this class keeps no
 * state beyond the activity.
 */
package com.dorvevia.world.provider;

import android.view.View;

/**
 * Saves changes to the seat class.
 */
class SlotClassSubmitClickListener implements View.OnClickListener {
	final VehicleSlotClassActivity activity;
	
	SlotClassSubmitClickListener(VehicleSlotClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.saveSlotClass();
	}
}
