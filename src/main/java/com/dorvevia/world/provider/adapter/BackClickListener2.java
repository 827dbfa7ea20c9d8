/*
 * Closes the owning contact adapter's popup row menu when its back button is pressed.
 */
package com.dorvevia.world.provider.adapter;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
	final ContactTableAdapter owner;

    BackClickListener2(ContactTableAdapter menuClientActivity) {
		owner = menuClientActivity;
	}

	@Override
	public void onClick(View v) {
		owner.menuWindow.dismiss();
	}
}
