/*
 * Starts deletion of the currently loaded order slot. A slotClassId of 0 means none is loaded, so
 * it shows a message instead of asking for confirmation with the slot class name.
 */
package com.dorvevia.world.consumer;

import android.view.View;

import com.dorvevia.world.R;

class DeleteOrderSlotClickListener implements View.OnClickListener {
	final OrderSlotActivity activity;
	
	DeleteOrderSlotClickListener(OrderSlotActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if(OrderSlotActivity.slotData.slotClassId == 0) {
			activity.showMessage(R.string.no_order_slot);
		} else {
			String text = "Delete order slot [" + OrderSlotActivity.slotData.slotClass + "].\nAre you sure?";
			activity.showPicker("Delete order slot", text);
		}
	}
}
