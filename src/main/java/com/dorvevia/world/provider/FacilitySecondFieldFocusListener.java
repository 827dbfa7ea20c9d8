/*
 * Binds one EditText to the static pendingFacility.fareMonthlyRate shared with FacilityActivity.
 * On focus the stored rate appears as a plain price, and on blur non-empty trimmed text is parsed,
 * stored and redisplayed in money format.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.EditText;

import com.dorvevia.world.AppUtils;

class FacilitySecondFieldFocusListener implements View.OnFocusChangeListener {
	final FacilityActivity facilityActivity;
	
	FacilitySecondFieldFocusListener(FacilityActivity activity) {
		facilityActivity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		EditText view = (EditText)v;
		if (hasFocus)
			view.setText(AppUtils.formatPrice(FacilityActivity.pendingFacility.fareMonthlyRate));
		else {
			String text = AppUtils.getTrimmedText(view);
			
			// Blank input keeps the previous rate.
			if (!text.isEmpty()) {
				FacilityActivity.pendingFacility.fareMonthlyRate = AppUtils.parseAmount(text);
				view.setText(AppUtils.formatMoney(FacilityActivity.pendingFacility.fareMonthlyRate));
			}
		}
	}
}
