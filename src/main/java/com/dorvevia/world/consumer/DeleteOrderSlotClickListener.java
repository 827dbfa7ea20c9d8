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
			activity.showToast(R.string.no_order_slot);
		} else {
			String text = "Delete order slot [" + OrderSlotActivity.slotData.serviceIdx + "].\nAre you sure?";
			activity.showConfirmDialog("Delete order slot", text);
		}
	}
}
