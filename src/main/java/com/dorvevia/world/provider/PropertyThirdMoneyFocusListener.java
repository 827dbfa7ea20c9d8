/*
 * Switches the yearly rate field between a plain editable amount on focus and formatted money on
 * leaving, writing the parsed value back to the shared property data.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.EditText;

import com.dorvevia.world.AppUtils;

class PropertyThirdMoneyFocusListener implements View.OnFocusChangeListener{
	final PropertyActivity activity;
	
	PropertyThirdMoneyFocusListener(PropertyActivity _activity){
		activity = _activity;
	}
	@Override
	public void onFocusChange(View view, boolean bFocus) {
		EditText textView = (EditText)view;
		if (bFocus){
			// On entry, change money display to raw format
			String cents = AppUtils.formatPrice(PropertyActivity.propertyData.fareYearlyRate);
			textView.setText(cents);
		} else {
			// On exit, change display to money picture
			String price = AppUtils.getTrimmedText(textView);
			// An empty field skips the update, so the stored yearly rate is kept and the field
			// stays blank.
			if (!price.isEmpty()){
				PropertyActivity.propertyData.fareYearlyRate = AppUtils.parseAmount(price);
				String money = AppUtils.formatMoney(PropertyActivity.propertyData.fareYearlyRate);
				textView.setText(money);
			}
		}
	}
}
