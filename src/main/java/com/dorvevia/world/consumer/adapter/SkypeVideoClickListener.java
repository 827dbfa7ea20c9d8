/*
 * Handles the popup's video call button: it closes the menu and starts a Skype call to the
 * selected booking's skypeId, passing true where the voice button passes false.
 */
package com.dorvevia.world.consumer.adapter;

import android.view.View;

import com.dorvevia.world.LauncherActivity;
import com.dorvevia.world.model.Booking;

class SkypeVideoClickListener implements View.OnClickListener  {
	final OrderMenuAdapter owner;
	
	SkypeVideoClickListener(OrderMenuAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.popupWindow.dismiss();
		Booking booking = (Booking) owner.selected;
		LauncherActivity.startSkypeCall(owner.activity, booking.skypeId, true);
	}
}
