/*
 * Click handler for an AutoAlwaysTextView that empties the field and then opens its suggestion
 * list.
 */
package com.dorvevia.world.view;

import android.view.View;

/**
 * Clearing the text on a click shows the whole drop-down list, since the filter always runs.
 */
class ClearTextOnClickListener implements View.OnClickListener {

	final AutoAlwaysTextView view;

	ClearTextOnClickListener(AutoAlwaysTextView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.setText("");
		// Runs after setText, so the list opens on the empty text.
		view.showDropDown();
	}

}
