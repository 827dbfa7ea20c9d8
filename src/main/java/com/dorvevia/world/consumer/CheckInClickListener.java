/*
 * Forwards taps on the check-in button to BookCodeActivity.checkIn, which sends the check-in
 * request.
 */
package com.dorvevia.world.consumer;

import android.view.View;

class CheckInClickListener implements View.OnClickListener {
	final BookCodeActivity activity;

	CheckInClickListener(BookCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.checkIn();
	}

}
