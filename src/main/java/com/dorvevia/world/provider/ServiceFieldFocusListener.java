/*
 * Switches the per-turn fare field between a plain editable amount on focus and formatted money on
 * leaving, writing the parsed value back to the shared pending service.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.EditText;

import com.dorvevia.world.AppUtils;

class ServiceFieldFocusListener implements View.OnFocusChangeListener{
	final ServiceActivity activity;
	
	ServiceFieldFocusListener(ServiceActivity _activity){
		activity = _activity;
	}
	@Override
	public void onFocusChange(View view, boolean bFocus) {
		EditText textView = (EditText)view;
		if (bFocus){
			// On entry, change money display to raw format
			String cents = AppUtils.formatPrice(ServiceActivity.pendingService.farePerTurnRate);
			textView.setText(cents);
		} else {
			// On exit, change display to money picture
			String price = AppUtils.getTrimmedText(textView);
			// An empty field skips the update, so the stored per-turn fare is kept and the field
			// stays blank.
			if (!price.isEmpty()){
				ServiceActivity.pendingService.farePerTurnRate = AppUtils.parseAmount(price);
				String money = AppUtils.formatMoney(ServiceActivity.pendingService.farePerTurnRate);
				textView.setText(money);
			}
		}
	}
}
