/*
 * Switches the deposit field between an editing form on focus and a money display on blur, storing
 * the parsed value in the shared static vehicle.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.EditText;

import com.dorvevia.world.AppUtils;

class VehicleFieldFocusListener3 implements View.OnFocusChangeListener {
	final VehicleActivity activity;

	VehicleFieldFocusListener3(VehicleActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		EditText editText = (EditText) v;
		// Gaining focus shows the stored value through formatPrice for editing.
		if (hasFocus) {
			editText.setText(AppUtils.formatPrice(VehicleActivity.vehicle.deposit));
		} else {
			String text = AppUtils.getTrimmedText(editText);
			// Empty trimmed text keeps both the stored value and the shown text unchanged.
			if (!text.isEmpty()) {
				VehicleActivity.vehicle.deposit = AppUtils.parseAmount(text);
				editText.setText(AppUtils.formatMoney(VehicleActivity.vehicle.deposit));
			}
		}
	}
}
