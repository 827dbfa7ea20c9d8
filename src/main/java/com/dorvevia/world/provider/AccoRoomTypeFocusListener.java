/*
 * Binds one EditText to the static roomTypeData.fareMonthly shared with AccoRoomTypeActivity.
 * Gaining focus shows the stored amount as a plain price for editing, and losing focus parses the
 * text back and shows it in money format.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.EditText;

import com.dorvevia.world.AppUtils;

class AccoRoomTypeFocusListener implements View.OnFocusChangeListener {
	final AccoRoomTypeActivity accoRoomTypeActivity;
	
	AccoRoomTypeFocusListener(AccoRoomTypeActivity activity) {
		accoRoomTypeActivity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		EditText view = (EditText)v;
		if (hasFocus)
			view.setText(AppUtils.formatPrice(AccoRoomTypeActivity.roomTypeData.fareMonthly));
		else {
			String text = AppUtils.getTrimmedText(view);
			
			// Blank input keeps the old fare and leaves the field empty.
			if (!text.isEmpty()) {
				AccoRoomTypeActivity.roomTypeData.fareMonthly = AppUtils.parseAmount(text);
				view.setText(AppUtils.formatMoney(AccoRoomTypeActivity.roomTypeData.fareMonthly));
			}
		}
	}
}
