/*
 * Reacts to a room-type pick in the activity's spinner by storing the chosen slot class id in the
 * shared static roomData and asking the activity to refill the room form from that class.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.AdapterView;

import com.dorvevia.world.model.SlotClass;

class AccommoRoomSpinnerListener implements AdapterView.OnItemSelectedListener {
	final AccommoRoomActivity activity;

	AccommoRoomSpinnerListener(AccommoRoomActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View v, int pos, long id) {
		SlotClass item = (SlotClass) activity.roomTypesSpinner
				.getSelectedItem();
		// Only a change of class id refills the form, so picking the class already stored leaves
		// the edited fields alone.
		if (AccommoRoomActivity.roomData.slotClassId != item.slotClassId) {
			AccommoRoomActivity.roomData.slotClassId = item.slotClassId;
			activity.fillRoomType(item);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
}
