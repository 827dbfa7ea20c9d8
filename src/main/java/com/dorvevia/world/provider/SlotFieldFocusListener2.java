/*
 * Switches the seat's daily fare field between an editing form on focus and a money display on
 * blur, storing the parsed value in the shared static currentSeat.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.EditText;

import com.dorvevia.world.AppUtils;

class SlotFieldFocusListener2 implements View.OnFocusChangeListener {
	final VehicleSlotActivity activity;

	SlotFieldFocusListener2(VehicleSlotActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		EditText editText = (EditText) v;
		// Gaining focus shows the stored fare through formatPrice for editing.
		if (hasFocus) {
			editText.setText(AppUtils.formatPrice(VehicleSlotActivity.currentSeat.fareDaily));
		} else {
			String text = AppUtils.getTrimmedText(editText);
			// Empty trimmed text keeps both the stored fare and the shown text unchanged.
			if (!text.isEmpty()) {
				VehicleSlotActivity.currentSeat.fareDaily = AppUtils.parseAmount(text);
				editText.setText(AppUtils.formatMoney(
						VehicleSlotActivity.currentSeat.fareDaily));
			}
		}
	}
}
