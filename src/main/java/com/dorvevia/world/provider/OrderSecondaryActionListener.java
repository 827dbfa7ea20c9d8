/*
 * Takes the loaded order through the activity's takeOrder, ignoring clicks while orderId is 0.
 */
package com.dorvevia.world.provider;

import android.view.View;

class OrderSecondaryActionListener implements View.OnClickListener {
	final ViewOrderActivity activity;

	OrderSecondaryActionListener(ViewOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.orderId != 0) {
			activity.takeOrder();
		}
	}
}
