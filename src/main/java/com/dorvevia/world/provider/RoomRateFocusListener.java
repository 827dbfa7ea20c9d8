/*
 * Keeps AccoRoomTypeActivity.roomTypeData.fareDaily in step with its text field, and a blank entry
 * on leaving focus leaves both the stored fare and the text untouched.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.EditText;

import com.dorvevia.world.AppUtils;

class RoomRateFocusListener extends Object implements View.OnFocusChangeListener {
	final AccoRoomTypeActivity activity;
	RoomRateFocusListener(AccoRoomTypeActivity activity) {
		super();
		this.activity=activity;
	}

	// editable value while focused, formatted money once focus leaves
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		EditText e=(EditText)v;
		if(hasFocus) {
			e.setText(AppUtils.formatPrice(AccoRoomTypeActivity.roomTypeData.fareDaily));
		} else {
			String s = AppUtils.getTrimmedText(e);
			if (!s.isEmpty()) {
				// The parsed value is stored before formatting, so the field then shows the stored
				// fare rather than the raw typed text.
				double r = AppUtils.parseAmount(s);
                AccoRoomTypeActivity.roomTypeData.fareDaily = r;
				e.setText(AppUtils.formatMoney(AccoRoomTypeActivity.roomTypeData.fareDaily));
			}
		}
	}
}
