/*
 * Opens the activity's message menu, passing null typed as a String.
 */
package com.dorvevia.world.provider;

import android.view.View;

class OrderResetClickListener implements View.OnClickListener {
	final ViewOrderActivity activity;

	OrderResetClickListener(ViewOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showMessageMenu((String) null);
	}
}
