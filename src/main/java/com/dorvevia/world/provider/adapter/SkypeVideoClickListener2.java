/*
 * Closes the options popup, then asks the owning TripDetailAdapter to start a Skype call with
 * video for the selected trip record.
 */
package com.dorvevia.world.provider.adapter;

import android.view.View;

class SkypeVideoClickListener2 implements View.OnClickListener{

	TripDetailAdapter owner;

	SkypeVideoClickListener2(TripDetailAdapter adapter) {
		owner = adapter;
	}

	@Override
	public void onClick(View arg0) {
		owner.popup.dismiss();
		owner.startSkypeCall(true);
	}
}
