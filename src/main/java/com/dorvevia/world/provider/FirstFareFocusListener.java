/*
 * Binds a text field to the listing's daily fare in the static assetData. Gaining focus shows
 * fareDailyRate for editing; losing focus parses a non-empty entry into it and rewrites the field
 * as money.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.EditText;

import com.dorvevia.world.AppUtils;

class FirstFareFocusListener extends Object implements View.OnFocusChangeListener {
	final AccommodationActivity activity;
	FirstFareFocusListener(AccommodationActivity activity) {
		super();
		this.activity=activity;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
    EditText e=(EditText)v;
    if(hasFocus) {
      e.setText(AppUtils.formatPrice(AccommodationActivity.assetData.fareDailyRate));
    } else {
      String s = AppUtils.getTrimmedText(e);
      // An empty entry keeps the old rate, and no price refresh is made, unlike the purchase price
      // field.
      if (!s.isEmpty()) {
          double r = AppUtils.parseAmount(s);
          AccommodationActivity.assetData.fareDailyRate = r;
          e.setText(AppUtils.formatMoney(AccommodationActivity.assetData.fareDailyRate));
      }
    }
	}
}
