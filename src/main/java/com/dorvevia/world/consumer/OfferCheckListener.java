/*
 * When a bound compound button in ViewOfferActivity changes state, asks the activity to recompute
 * rent prices for the Property given at construction; the new checked value is not passed on.
 */
package com.dorvevia.world.consumer;

import android.widget.CompoundButton;

import com.dorvevia.world.model.Property;

class OfferCheckListener implements CompoundButton.OnCheckedChangeListener {
	final ViewOfferActivity activity;
	private final Property offer;
	
	OfferCheckListener(ViewOfferActivity activity, Property offer) {
		this.activity = activity;
		this.offer = offer;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.updateRentPrices(offer);
	}

}
