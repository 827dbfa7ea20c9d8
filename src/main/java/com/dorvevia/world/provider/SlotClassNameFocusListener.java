/*
 * Focus handler bound to the shared slotData.fareMonthly. On focus it shows the stored fare as a
 * price. On blur it parses the trimmed text into the fare and redisplays it as money.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.EditText;

import com.dorvevia.world.AppUtils;

class SlotClassNameFocusListener implements View.OnFocusChangeListener {
	final VehicleSlotClassActivity activity;

	SlotClassNameFocusListener(VehicleSlotClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		EditText edFare = (EditText) v;
		if (hasFocus) {
			edFare.setText(AppUtils.formatPrice(VehicleSlotClassActivity.slotData.fareMonthly));
		} else {
			String text = AppUtils.getTrimmedText(edFare);
			// Blank input leaves the stored monthly fare as it was.
			if (!text.isEmpty()) {
				VehicleSlotClassActivity.slotData.fareMonthly = AppUtils.parseAmount(text);
				edFare.setText(AppUtils.formatMoney(VehicleSlotClassActivity.slotData.fareMonthly));
			}
		}
	}
}
