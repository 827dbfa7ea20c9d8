/*
 * When focus leaves the field, stores its whole-number text as the property's sale percent and
 * refreshes the price label; empty text changes nothing.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.EditText;

import com.dorvevia.world.AppUtils;

class PropertyIntegerFocusListener implements View.OnFocusChangeListener{
	final PropertyActivity activity;
	
	PropertyIntegerFocusListener(PropertyActivity _activity){
		activity = _activity;
	}
	@Override
	public void onFocusChange(View view, boolean bFocus) {
		if (!bFocus){
			String discString = AppUtils.getTrimmedText((EditText)view);
			if (!discString.isEmpty()){
				// Text that is not a plain integer makes parseInt throw NumberFormatException.
				PropertyActivity.propertyData.salePercent = Integer.parseInt(discString);
				// Update final sale price
				activity.updatePriceLabel();				
			}
		}
	}
}
