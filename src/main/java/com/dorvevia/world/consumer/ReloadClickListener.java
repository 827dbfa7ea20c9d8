/*
 * Whatever its name suggests, a click only opens the date-time picker through showDateTimePicker.
 */
package com.dorvevia.world.consumer;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
	final ViewOfferActivity activity;
	
	ReloadClickListener(ViewOfferActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showDateTimePicker();
	}
}
