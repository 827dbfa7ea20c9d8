/*
 * Switches the maintenance fee field between an editing form on focus and a money display on blur,
 * storing the parsed value in the shared static vehicle.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.EditText;

import com.dorvevia.world.AppUtils;

class VehicleFieldFocusListener1 implements View.OnFocusChangeListener {
	final VehicleActivity activity;

	VehicleFieldFocusListener1(VehicleActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		EditText editText = (EditText) v;
		// Gaining focus shows the stored fee through formatPrice for editing.
		if (hasFocus) {
			editText
					.setText(AppUtils
							.formatPrice(VehicleActivity.vehicle.maintenanceFee));
		} else {
			String text = AppUtils.getTrimmedText(editText);
			// Empty trimmed text keeps both the stored fee and the shown text unchanged.
			if (!text.isEmpty()) {
				VehicleActivity.vehicle.maintenanceFee = AppUtils
						.parseAmount(text);
				editText.setText(AppUtils.formatMoney(
						VehicleActivity.vehicle.maintenanceFee));
			}
		}
	}
}
