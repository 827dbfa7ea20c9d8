/*
 * Asks the user to confirm a wallet payment. The debit shown is costUsd plus getFee, added as
 * numbers inside the parentheses before being appended, not joined as text.
 */
package com.dorvevia.world.consumer;

import android.view.View;

class PayWalletClickListener implements View.OnClickListener {
	final ViewOfferActivity activity;
	
	PayWalletClickListener(ViewOfferActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.showRequestDialog("Pay $" + ViewOfferActivity.selectedOffer.costUsd + " use wallet balance?",
				"Your balance will be debit $" + (ViewOfferActivity.selectedOffer.costUsd+ViewOfferActivity.selectedOffer.getFee()));
	}
}
