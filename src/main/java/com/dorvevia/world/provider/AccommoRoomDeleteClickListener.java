/*
 * Asks the activity to confirm deleting the current room, naming it by its class name and number.
 */
package com.dorvevia.world.provider;

import android.view.View;

import com.dorvevia.world.R;

class AccommoRoomDeleteClickListener implements View.OnClickListener {
	final AccommoRoomActivity activity;

	AccommoRoomDeleteClickListener(AccommoRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// A slotId of 0 is treated as no room, so only a toast is shown and no confirmation is
		// asked.
		if (AccommoRoomActivity.roomData.slotId == 0) {
			activity.showToast(R.string.no_accommodation_room);
		} else {
			String m = "Delete room [" + AccommoRoomActivity.roomData.slotClassName + " " + AccommoRoomActivity.roomData.slotNo + "].\nAre you sure?";
			activity.confirm("Delete room", m);
		}
	}
}
