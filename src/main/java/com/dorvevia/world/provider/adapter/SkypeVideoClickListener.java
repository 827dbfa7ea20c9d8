/*
 * Wired to the video button of OfferTable's options popup: it closes the popup, then starts a
 * Skype call passing true to the selected order's skypeId, doing nothing more when none is set.
 */
package com.dorvevia.world.provider.adapter;

import android.view.View;

import com.dorvevia.world.LauncherActivity;
import com.dorvevia.world.model.Order;

	/**
	 * This will initiate video over IP call on Skype to this order.
	 */
	class SkypeVideoClickListener implements View.OnClickListener
	{
	    final OfferTable owner;
	    SkypeVideoClickListener(OfferTable owner) {
	    	this.owner = owner;
	    }
		@Override
		public void onClick(View v)
		{
			owner.popup.dismiss();
			if (((Order)owner.selected).skypeId != null) {
				String skypeName = ((Order)owner.selected).skypeId;
				if (skypeName != null)
					LauncherActivity.startSkypeCall(owner.activity, skypeName, true);
			}
		}
	}
