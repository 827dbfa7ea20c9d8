/*
 * Edits the hourly fare of FaciTableTypeActivity.selectedType: gaining focus shows the raw
 * formatPrice text, and losing focus parses non-blank input with parseAmount, stores it, and
 * redisplays it through formatMoney; blank input keeps the previous fare.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.EditText;

import com.dorvevia.world.AppUtils;

class FaciTableHourlyFocus implements View.OnFocusChangeListener
{
	final FaciTableTypeActivity owner;

	FaciTableHourlyFocus(FaciTableTypeActivity activity)
	{
		owner = activity;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus)
	{
        EditText e = (EditText) view;
        
        if (hasFocus)
        {
            e.setText(AppUtils.formatPrice(FaciTableTypeActivity.selectedType.fareHourly));
        }
        else
        {
			String v = AppUtils.getTrimmedText(e);
		
			if (!v.isEmpty())
			{
				FaciTableTypeActivity.selectedType.fareHourly = AppUtils.parseAmount(v);
				e.setText(AppUtils.formatMoney(FaciTableTypeActivity.selectedType.fareHourly));
			}
        }
	}
}
