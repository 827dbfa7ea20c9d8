/*
 * Recomputes rent prices for the Property given at construction when the user picks an entry in a
 * ViewOfferActivity spinner; clearing the selection does nothing, so the last prices stay on
 * screen.
 */
package com.dorvevia.world.consumer;

import android.view.View;
import android.widget.AdapterView;

import com.dorvevia.world.model.Property;

class OfferSpinnerListener implements AdapterView.OnItemSelectedListener {
	final ViewOfferActivity activity;
	private final Property offer;

	OfferSpinnerListener(ViewOfferActivity activity, Property offer) {
		this.activity = activity;
		this.offer = offer;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
		activity.updateRentPrices(offer);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
