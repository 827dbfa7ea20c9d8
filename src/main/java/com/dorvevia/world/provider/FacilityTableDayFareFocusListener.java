/*
 * The fare lives in the static currentSlot shared with FacilityTableActivity, so a stored value is
 * visible to the activity and to every other listener reading currentSlot.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.EditText;

import com.dorvevia.world.AppUtils;

/**
 * Edits currentSlot.fareDaily, showing a plain price while focused and money format afterwards.
 */
class FacilityTableDayFareFocusListener implements View.OnFocusChangeListener {
	final FacilityTableActivity tableActivity;

	FacilityTableDayFareFocusListener(FacilityTableActivity activity) {
		tableActivity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		EditText view = (EditText)v;
		if (hasFocus)
			view.setText(AppUtils.formatPrice(FacilityTableActivity.currentSlot.fareDaily));
		else {
			String text = AppUtils.getTrimmedText(view);
			// Blank text is skipped, which leaves the previous fareDaily and an empty field.
			// Non-blank text is parsed by AppUtils.parseAmount before it is stored.
			if (!text.isEmpty()) {
				FacilityTableActivity.currentSlot.fareDaily = AppUtils.parseAmount(text);
				view.setText(AppUtils.formatMoney(FacilityTableActivity.currentSlot.fareDaily));
			}
		}
	}
}
