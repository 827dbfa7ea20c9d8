/*
 * Forwards a click to the activity's checkInOrPickUp, without checking whether an order is loaded.
 */
package com.dorvevia.world.provider;

import android.view.View;

class OrderRefreshClickListener implements View.OnClickListener {
	final ViewOrderActivity activity;

	OrderRefreshClickListener(ViewOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.checkInOrPickUp();
	}
}
