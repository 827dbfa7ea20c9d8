/*
 * Click handler that passes null to ViewOfferActivity.showContactOptions. The clicked view is not
 * forwarded.
 */
package com.dorvevia.world.consumer;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final ViewOfferActivity activity;
	
	DismissClickListener(ViewOfferActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showContactOptions(null);
	}
}
