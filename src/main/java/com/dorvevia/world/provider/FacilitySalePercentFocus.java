/*
 * Stores the sale percent of the pending facility when its field loses focus and then recomputes
 * the sale price. Gaining focus and blank text do nothing.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.EditText;

import com.dorvevia.world.AppUtils;

class FacilitySalePercentFocus implements View.OnFocusChangeListener
{
	final FacilityActivity owner;

	FacilitySalePercentFocus(FacilityActivity activity)
	{
		owner = activity;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus)
	{
        if (!hasFocus)
        {
			String v = AppUtils.getTrimmedText((EditText) view);
		
			if (!v.isEmpty())
			{
				// Integer.parseInt accepts only whole numbers, so text such as "12.5" throws
				// NumberFormatException out of this listener.
				FacilityActivity.pendingFacility.salePercent = Integer.parseInt(v);
				owner.refreshSalePrice();
			}
        }
	}
}
