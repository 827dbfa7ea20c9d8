/*
 * Click handler that hands the work straight to OrderItemActivity.saveItem, so nothing about
 * saving happens here.
 */
package com.dorvevia.world.consumer;

import android.view.View;

class ConfirmOrderItemClickListener implements View.OnClickListener {
	final OrderItemActivity activity;
	
	ConfirmOrderItemClickListener(OrderItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.saveItem();
	}
}
