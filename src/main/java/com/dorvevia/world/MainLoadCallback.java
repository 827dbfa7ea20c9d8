package com.dorvevia.world;

import com.dorvevia.world.model.Booking;

/**
 * Callback that ignores the Booking it receives, reloads the orders adapter from
 * activity.orderList, then updates the location marker.
 */
class MainLoadCallback implements Callback<Booking> {
	final MainActivity activity;
	MainLoadCallback(MainActivity activity)
	{
		super();
		this.activity = activity;
	}
	@Override
	public void accept(Booking booking) {
		activity.customerOrdersAdapter.setItems(activity.orderList, true);
		activity.updateLocationMarker(true);
	}
}
