/*
 * Switches the per-turn fare field between an editing form on focus and a money display on blur,
 * writing the parsed value into the shared static slotData.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.EditText;

import com.dorvevia.world.AppUtils;

class SlotClassFieldFocusListener1 implements View.OnFocusChangeListener {
	final VehicleSlotClassActivity activity;

	SlotClassFieldFocusListener1(VehicleSlotClassActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		EditText editText = (EditText) v;
		// On focus the stored fare is shown through formatPrice so it can be edited.
		if (hasFocus) {
			editText.setText(AppUtils
					.formatPrice(VehicleSlotClassActivity.slotData.farePerTurn));
		} else {
			String text = AppUtils.getTrimmedText(editText);
			// When the trimmed text is empty, the stored fare and the field text are both left
			// unchanged.
			if (!text.isEmpty()) {
				VehicleSlotClassActivity.slotData.farePerTurn = AppUtils
						.parseAmount(text);
				editText.setText(AppUtils
						.formatMoney(
								VehicleSlotClassActivity.slotData.farePerTurn));
			}
		}
	}
}
