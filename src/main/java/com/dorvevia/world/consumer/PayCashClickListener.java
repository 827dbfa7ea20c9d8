/*
 * Asks the user to confirm a cash payment for the selected offer. The title shows costCurrency
 * followed by currency, and the message shows getFee as the balance debit.
 */
package com.dorvevia.world.consumer;

import android.view.View;

class PayCashClickListener implements View.OnClickListener {
	final ViewOfferActivity activity;
	
	PayCashClickListener(ViewOfferActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showConfirm("Pay " + ViewOfferActivity.selectedOffer.costCurrency + ViewOfferActivity.selectedOffer.currency + " in cash?",
				"Your balance will be debit $" + ViewOfferActivity.selectedOffer.getFee());
	}
}
