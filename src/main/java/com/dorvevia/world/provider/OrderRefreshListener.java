/*
 * Callback that ignores the Booking it receives and only asks the activity to redraw its order
 * view.
 */
package com.dorvevia.world.provider;

import com.dorvevia.world.Callback;
import com.dorvevia.world.model.Booking;

class OrderRefreshListener implements Callback<Booking> {
	final ViewOrderActivity activity;

	OrderRefreshListener(ViewOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void accept(Booking arg) {
		activity.refreshOrderView();
	}
}
