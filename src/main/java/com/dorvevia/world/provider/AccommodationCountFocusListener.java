/*
 * When the field loses focus, this stores its whole-number text into the shared
 * assetData.salePercent. It then asks the activity to recompute the displayed price.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.EditText;

import com.dorvevia.world.AppUtils;

class AccommodationCountFocusListener implements View.OnFocusChangeListener {
	final AccommodationActivity activity;
	
	AccommodationCountFocusListener(AccommodationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			EditText edCount = (EditText) v;
			String text = AppUtils.getTrimmedText(edCount);
			// Empty text skips both the store and the price refresh.
			if (!text.isEmpty()) {
				AccommodationActivity.assetData.salePercent = Integer.parseInt(text);
				activity.refreshPrice();
			}
		}
	}
}
