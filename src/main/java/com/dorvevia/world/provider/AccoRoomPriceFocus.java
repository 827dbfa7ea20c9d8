/*
 * Edits the yearly fare of AccoRoomTypeActivity.roomTypeData from a text field: on focus it shows
 * the stored fare through formatPrice for editing, and on blur it parses non-blank text into the
 * fare and redisplays it through formatMoney.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.EditText;

import com.dorvevia.world.AppUtils;

class AccoRoomPriceFocus implements View.OnFocusChangeListener
{
	final AccoRoomTypeActivity owner;

	AccoRoomPriceFocus(AccoRoomTypeActivity activity)
	{
		owner = activity;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus)
	{
        EditText e = (EditText) view;
        
        if (hasFocus)
        {
            e.setText(AppUtils.formatPrice(AccoRoomTypeActivity.roomTypeData.fareYearly));
        }
        else
        {
			String v = AppUtils.getTrimmedText(e);
		
			// Blank input leaves the stored fare unchanged and the field blank.
			if (!v.isEmpty())
			{
				AccoRoomTypeActivity.roomTypeData.fareYearly = AppUtils.parseAmount(v);
				e.setText(AppUtils.formatMoney(AccoRoomTypeActivity.roomTypeData.fareYearly));
			}
        }
	}
}
