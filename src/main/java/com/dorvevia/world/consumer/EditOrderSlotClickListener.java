/*
 * Loads the slot selected in slotsAdapter into the form. The cast throws ClassCastException if the
 * selected object is not a SlotClass.
 */
package com.dorvevia.world.consumer;

import android.view.View;

import com.dorvevia.world.model.SlotClass;

class EditOrderSlotClickListener implements View.OnClickListener {
	final OrderSlotActivity activity;
	
	EditOrderSlotClickListener(OrderSlotActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.fillForm((SlotClass) activity.slotsAdapter.getSelected());
	}
}
