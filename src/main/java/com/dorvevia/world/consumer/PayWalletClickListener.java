package com.dorvevia.world.consumer;

import android.view.View;

class PayWalletClickListener implements View.OnClickListener {
	final ViewOfferActivity activity;
	
	PayWalletClickListener(ViewOfferActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.confirmWalletPayment("Pay $" + ViewOfferActivity.selectedOffer.rateTimes + " use wallet balance?",
				"Your balance will be debit $" + (ViewOfferActivity.selectedOffer.rateTimes+ViewOfferActivity.selectedOffer.getFee()));
	}
}
