/*
 * Handles the voice call button in the contact row menu.
 */
package com.dorvevia.world.provider.adapter;

import android.view.View;

class VoiceCallClickListener implements View.OnClickListener {
	final ContactTableAdapter owner;

    VoiceCallClickListener(ContactTableAdapter contactTableAdapter) {
		owner = contactTableAdapter;
	}

	@Override
	public void onClick(View v) {
		// Closes the menu, then calls showUnderConstruction with false. That shows a toast only
		// when Skype is installed.
		owner.menuWindow.dismiss();
		owner.showUnderConstruction(false);
	}
}
