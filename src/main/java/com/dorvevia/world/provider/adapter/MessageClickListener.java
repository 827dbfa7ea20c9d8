package com.dorvevia.world.provider.adapter;

import android.view.View;

import com.dorvevia.world.LauncherActivity;
import com.dorvevia.world.model.Order;

/**
 * This class executes when the user chooses an option to message the selected offer
 * from the options menu.
 */
	class MessageClickListener implements View.OnClickListener
	{
	    final OfferTable owner;
	    MessageClickListener(OfferTable owner) {
	    	this.owner = owner;
	    }
		@Override
		public void onClick(View v)
		{
			// The menu closes first; the selected order is messaged at its deviceId as text, and
			// without a deviceId nothing else happens.
			owner.popup.dismiss();
			if (((Order)owner.selected).deviceId != null) {
				String shortAddress = ((Order)owner.selected).deviceId.toString();
				LauncherActivity.promptMessage(owner.activity, shortAddress);
			}
		}
	}
