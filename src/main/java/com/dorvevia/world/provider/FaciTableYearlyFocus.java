/*
 * Edits the yearly fare of FaciTableTypeActivity.selectedType: on focus it shows the formatPrice
 * text, and on blur it stores the parseAmount value of any non-blank input and shows it again with
 * formatMoney; blank input keeps the fare.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.EditText;

import com.dorvevia.world.AppUtils;

class FaciTableYearlyFocus implements View.OnFocusChangeListener
{
	final FaciTableTypeActivity owner;

	FaciTableYearlyFocus(FaciTableTypeActivity activity)
	{
		owner = activity;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus)
	{
        EditText e = (EditText) view;
        
        if (hasFocus)
        {
            e.setText(AppUtils.formatPrice(FaciTableTypeActivity.selectedType.fareYearly));
            return;
        }
        else 
        {
			String v = AppUtils.getTrimmedText(e);
		
			if (!v.isEmpty())
			{
				FaciTableTypeActivity.selectedType.fareYearly = AppUtils.parseAmount(v);
				e.setText(AppUtils.formatMoney(FaciTableTypeActivity.selectedType.fareYearly));
			}
        }
	}
}
