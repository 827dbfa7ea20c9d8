/*
 * Wired to the back button of OfferTable's options popup; a tap only closes that shared popup
 * window.
 */
package com.dorvevia.world.provider.adapter;

import android.view.View;

	/**
	 * This just dismisses the options menu.
	 */
	class BackClickListener implements View.OnClickListener
	{
	    final OfferTable owner;
	    BackClickListener(OfferTable owner) {
	    	this.owner = owner;
	    }
		@Override
		public void onClick(View v)
		{
			owner.popup.dismiss();
		}
	}
