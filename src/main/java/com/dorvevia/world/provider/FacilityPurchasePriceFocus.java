/*
 * Edits the pending facility's purchase price. On focus the field shows the formatPrice text. On
 * blur any non-blank input is parsed with parseAmount, stored, and redisplayed through
 * formatMoney. Blank input keeps the old price.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.EditText;

import com.dorvevia.world.AppUtils;

class FacilityPurchasePriceFocus implements View.OnFocusChangeListener
{
	final FacilityActivity owner;

	FacilityPurchasePriceFocus(FacilityActivity activity)
	{
		owner = activity;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus)
	{
        EditText e = (EditText) view;
        
        if (hasFocus)
        {
            e.setText(AppUtils.formatPrice(FacilityActivity.pendingFacility.purchasePrice));
            return;
        }
        else
        {
			String v = AppUtils.getTrimmedText(e);
		
			if (!v.isEmpty())
			{
				FacilityActivity.pendingFacility.purchasePrice = AppUtils.parseAmount(v);
				e.setText(AppUtils.formatMoney(FacilityActivity.pendingFacility.purchasePrice));

                // The sale price depends on the purchase price, so it is recomputed right after
                // each new value is stored.
                owner.refreshSalePrice();
			}
        }
	}
}
