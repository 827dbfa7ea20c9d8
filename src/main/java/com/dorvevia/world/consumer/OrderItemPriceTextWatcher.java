/*
 * Keeps the order item's subtotal label in step with the quantity field. Each edit parses the text
 * as a double into the shared orderItem.quantity and shows getLineTotal after a dollar sign.
 */
package com.dorvevia.world.consumer;

import android.text.Editable;
import android.text.TextWatcher;

class OrderItemPriceTextWatcher implements TextWatcher {
	final OrderItemActivity activity;
	
	OrderItemPriceTextWatcher(OrderItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public void afterTextChanged(Editable s) {
		String quantity = s.toString().trim();
		// Empty text or non-numeric text such as "-" leaves the previous quantity and subtotal in
		// place.
		if(!quantity.isEmpty()) try {
			double price = Double.parseDouble(quantity);
			OrderItemActivity.orderItem.quantity = price;
			activity.subTotalText.setText("$" + OrderItemActivity.orderItem.getLineTotal());
		} catch(Exception ex) {}
	}
}
