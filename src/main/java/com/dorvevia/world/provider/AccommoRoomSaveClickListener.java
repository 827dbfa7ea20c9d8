/*
 * Forwards a click to the activity's saveRoom, which does the work.
 */
package com.dorvevia.world.provider;

import android.view.View;

class AccommoRoomSaveClickListener implements View.OnClickListener {
	final AccommoRoomActivity activity;

	AccommoRoomSaveClickListener(AccommoRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.saveRoom();
	}
}
