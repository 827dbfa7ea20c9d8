/*
 * Shows the route from the current place only when an order is loaded; the click is ignored while
 * orderId is 0.
 */
package com.dorvevia.world.provider;

import android.view.View;

class OrderDeliverClickListener implements View.OnClickListener {
	final ViewOrderActivity activity;

	OrderDeliverClickListener(ViewOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.orderId != 0) {
			activity.showRouteFromHere();
		}
	}
}
