/*
 * Runnable that rebuilds the tour cost rows by calling addTourCostRows on whichever thread runs
 * it.
 */
package com.dorvevia.world.consumer;

class RefreshRunnable implements Runnable {
	final ViewOfferActivity activity;
	
	RefreshRunnable(ViewOfferActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.addTourCostRows();
	}
}
