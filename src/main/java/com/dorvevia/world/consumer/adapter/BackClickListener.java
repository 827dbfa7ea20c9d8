/*
 * Closes the order popup menu of the owning OrderMenuAdapter when the menu's back button is
 * clicked.
 */
package com.dorvevia.world.consumer.adapter;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	
	final OrderMenuAdapter owner;
	
	BackClickListener(OrderMenuAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.popupWindow.dismiss();
	}
	
	
}
