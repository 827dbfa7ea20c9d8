/*
 * On click, requests cancellation of the statically shared selected offer by its offerId, sending
 * the reply to the activity's mapHandler under request code 102.
 */
package com.dorvevia.world.consumer;

import android.view.View;

import com.dorvevia.world.NetworkUtils;

class CancelOfferClickListener implements View.OnClickListener {
	final ViewOfferActivity activity;
	
	CancelOfferClickListener(ViewOfferActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		NetworkUtils.requestUrl(activity.mapHandler, String.format("http://backend.example/client/cancel_offer.php?offer_id=%d", ViewOfferActivity.selectedOffer.offerId), 102);
	}
}
