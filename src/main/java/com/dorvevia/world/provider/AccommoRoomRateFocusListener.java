/*
 * Focus handler for the field bound to the shared roomData.fareMonthly. Focusing puts the stored
 * fare into the field in price form, and leaving parses the trimmed text into the fare and
 * rewrites the field in money form.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.EditText;

import com.dorvevia.world.AppUtils;

class AccommoRoomRateFocusListener implements View.OnFocusChangeListener {
	final AccommoRoomActivity activity;

	AccommoRoomRateFocusListener(AccommoRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		EditText edFare = (EditText) v;
		if (hasFocus) {
			edFare.setText(AppUtils.formatPrice(AccommoRoomActivity.roomData.fareMonthly));
		} else {
			String text = AppUtils.getTrimmedText(edFare);
			// Clearing the field does not zero the fare; the old value stays.
			if (!text.isEmpty()) {
				AccommoRoomActivity.roomData.fareMonthly = AppUtils.parseAmount(text);
				edFare.setText(AppUtils.formatMoney(AccommoRoomActivity.roomData.fareMonthly));
			}
		}
	}
}
