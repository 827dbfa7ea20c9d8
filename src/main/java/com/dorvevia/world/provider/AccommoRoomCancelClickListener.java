/*
 * Click handler that passes control back to the activity's openRoomType rather than closing the
 * room screen itself.
 */
package com.dorvevia.world.provider;

import android.view.View;

class AccommoRoomCancelClickListener implements View.OnClickListener {
	final AccommoRoomActivity activity;

	AccommoRoomCancelClickListener(AccommoRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openRoomType();
	}
}
