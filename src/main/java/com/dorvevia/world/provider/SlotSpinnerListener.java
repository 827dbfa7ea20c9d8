/*
 * Reacts to a seat-class pick by storing the chosen class id in the shared static currentSeat and
 * asking the activity to refill the seat form from that class.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.AdapterView;

import com.dorvevia.world.model.SlotClass;

class SlotSpinnerListener implements AdapterView.OnItemSelectedListener {
	final VehicleSlotActivity activity;

	SlotSpinnerListener(VehicleSlotActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View v, int pos, long id) {
		SlotClass item = (SlotClass) activity.seatClassSpinner
				.getSelectedItem();
		// Only a change of class id refills the form, so picking the class already stored leaves
		// the edited fields alone.
		if (VehicleSlotActivity.currentSeat.slotClassId != item.slotClassId) {
			VehicleSlotActivity.currentSeat.slotClassId = item.slotClassId;
			activity.fillSeatClassForm(item);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
}
