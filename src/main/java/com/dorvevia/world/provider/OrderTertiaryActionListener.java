/*
 * Ignores the loaded order through the activity's ignoreOrder; while orderId is 0 the click does
 * nothing.
 */
package com.dorvevia.world.provider;

import android.view.View;

class OrderTertiaryActionListener implements View.OnClickListener {
	final ViewOrderActivity activity;

	OrderTertiaryActionListener(ViewOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.orderId != 0) {
			activity.ignoreOrder();
		}
	}
}
