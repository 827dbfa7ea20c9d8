/*
 * After each edit of the rent-time field, recomputes rent prices for the bound Property, reading
 * the field again instead of the Editable and skipping empty trimmed text; the other two callbacks
 * do nothing.
 */
package com.dorvevia.world.consumer;

import android.text.Editable;
import android.text.TextWatcher;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.model.Property;

class RentTimeTextWatcher implements TextWatcher {
	final ViewOfferActivity activity;
	private final Property offer;

	RentTimeTextWatcher(ViewOfferActivity activity, Property offer) {
		this.activity = activity;
		this.offer = offer;
	}

	@Override
	public void afterTextChanged(Editable s) {
		final String rt = AppUtils
				.getTrimmedText(activity.rentTimeEditText);
		if (!rt.isEmpty()) {
			activity.updateRentPrices(offer);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
