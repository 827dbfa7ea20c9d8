/*
 * Switches the tax rate field between an editing form on focus and a money display on blur, then
 * refreshes the average that this rate shares with the discount.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.EditText;

import com.dorvevia.world.AppUtils;

class VehicleFieldFocusListener4 implements View.OnFocusChangeListener {
	final VehicleActivity activity;

	VehicleFieldFocusListener4(VehicleActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		EditText editText = (EditText) v;
		if (hasFocus) {
			editText.setText(AppUtils.formatPrice(VehicleActivity.vehicle.taxRate));
		} else {
			String text = AppUtils.getTrimmedText(editText);
			// Empty trimmed text changes nothing, and the average is not recomputed either.
			if (!text.isEmpty()) {
				VehicleActivity.vehicle.taxRate = AppUtils.parseAmount(text);
				editText.setText(AppUtils.formatMoney(VehicleActivity.vehicle.taxRate));
				// The average uses both stored values, so a taxRate of 10 and a discount of 20
				// show 15.
				activity.averageText.setText(AppUtils.formatMoney((VehicleActivity.vehicle.taxRate + VehicleActivity.vehicle.discount) / 2.0));
			}
		}
	}
}
