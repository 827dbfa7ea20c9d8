/*
 * Keeps the slot subtotal label in step with the count field. Each edit parses the text as an int
 * into the shared slotData.quantity and shows getRoundedTotal after a dollar sign.
 */
package com.dorvevia.world.consumer;

import android.text.Editable;
import android.text.TextWatcher;

class OrderSlotCountTextWatcher implements TextWatcher {
	final OrderSlotActivity activity;
	
	OrderSlotCountTextWatcher(OrderSlotActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {}

	@Override
	public void afterTextChanged(Editable s) {
		String quantity = s.toString().trim();
		// Empty text or non-integer text such as "2.5" leaves the previous quantity and subtotal
		// in place.
		if(!quantity.isEmpty()) try {
			int count = Integer.parseInt(quantity);
			OrderSlotActivity.slotData.quantity = count;
			activity.subTotalText.setText("$" + OrderSlotActivity.slotData.getRoundedTotal());
		} catch(Exception ex) {}
	}
}
