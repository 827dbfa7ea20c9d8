/*
 * Closes the options popup, then asks the owning TripDetailAdapter to start a voice-only Skype
 * call for the selected trip record.
 */
package com.dorvevia.world.provider.adapter;

import android.view.View;

class SkypeVoiceClickListener2 implements View.OnClickListener{

	TripDetailAdapter owner;

	SkypeVoiceClickListener2(TripDetailAdapter adapter) {
		owner = adapter;
	}

	@Override
	public void onClick(View arg0) {
		owner.popup.dismiss();
		owner.startSkypeCall(false);
	}
}
