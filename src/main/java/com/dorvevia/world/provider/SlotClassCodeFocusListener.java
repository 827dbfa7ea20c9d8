/*
 * Focus handler bound to the shared slotData.fareYearly. Focusing shows the stored fare in price
 * form, and leaving parses the trimmed text back into the fare and shows it as money.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.EditText;

import com.dorvevia.world.AppUtils;

class SlotClassCodeFocusListener implements View.OnFocusChangeListener {
	final VehicleSlotClassActivity activity;

	SlotClassCodeFocusListener(VehicleSlotClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		EditText edFare = (EditText) v;
		if (hasFocus) {
			edFare.setText(AppUtils.formatPrice(VehicleSlotClassActivity.slotData.fareYearly));
		} else {
			String text = AppUtils.getTrimmedText(edFare);
			// If the field is left blank, the stored fare is kept and the field stays empty.
			if (!text.isEmpty()) {
				VehicleSlotClassActivity.slotData.fareYearly = AppUtils.parseAmount(text);
				edFare.setText(AppUtils.formatMoney(VehicleSlotClassActivity.slotData.fareYearly));
			}
		}
	}
}
