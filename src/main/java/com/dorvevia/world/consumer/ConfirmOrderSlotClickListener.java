/*
 * Click handler that hands the work straight to OrderSlotActivity.saveSlot, so nothing about
 * saving happens here.
 */
package com.dorvevia.world.consumer;

import android.view.View;

class ConfirmOrderSlotClickListener implements View.OnClickListener {
	final OrderSlotActivity activity;
	
	ConfirmOrderSlotClickListener(OrderSlotActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.saveSlot();
	}
}
