/*
 * Opens the route instructions for the loaded order; the click is ignored while orderId is 0.
 */
package com.dorvevia.world.provider;

import android.view.View;

class OrderPrimaryActionListener implements View.OnClickListener {
	final ViewOrderActivity activity;

	OrderPrimaryActionListener(ViewOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.orderId != 0) {
			activity.showRouteInstructions();
		}
	}
}
