/*
 * Closes the owning TripDetailAdapter's options popup without starting any call.
 */
package com.dorvevia.world.provider.adapter;

import android.view.View;

class PopupBackClickListener implements View.OnClickListener{

	TripDetailAdapter owner;

	PopupBackClickListener(TripDetailAdapter adapter) {
		owner = adapter;
	}

	@Override
	public void onClick(View arg0) {
		owner.popup.dismiss();
	}
}
