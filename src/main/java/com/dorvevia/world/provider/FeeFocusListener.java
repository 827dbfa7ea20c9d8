/*
 * Binds a text field to the listing's purchase price. Gaining focus shows the stored price for
 * editing; losing focus parses a non-empty entry into assetData.purchasePrice, rewrites the field
 * as money and asks the activity to refresh its price.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.EditText;

import com.dorvevia.world.AppUtils;

class FeeFocusListener extends Object implements View.OnFocusChangeListener {
	final AccommodationActivity activity;
	FeeFocusListener(AccommodationActivity activity) {
		super();
		this.activity=activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		EditText e=(EditText)v;
		if(hasFocus) {
			e.setText(AppUtils.formatPrice(AccommodationActivity.assetData.purchasePrice));
		} else {
			String s = AppUtils.getTrimmedText(e);
			// An empty entry keeps the old price and skips the refresh.
			if (!s.isEmpty()) {
				double r = AppUtils.parseAmount(s);
				AccommodationActivity.assetData.purchasePrice = r;
				e.setText(AppUtils.formatMoney(AccommodationActivity.assetData.purchasePrice));
				activity.refreshPrice();
			}
		}
	}
}
