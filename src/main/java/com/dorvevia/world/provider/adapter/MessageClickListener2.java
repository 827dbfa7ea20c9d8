/*
 * Handles the message button in the contact row menu.
 */
package com.dorvevia.world.provider.adapter;

import android.app.Activity;
import android.view.View;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.R;

class MessageClickListener2 implements View.OnClickListener {
	final ContactTableAdapter owner;

    MessageClickListener2(ContactTableAdapter contactTableAdapter) {
		owner = contactTableAdapter;
	}

	@Override
	public void onClick(View v) {
		// The popup is dismissed first, then a text dialog titled with the app name asks for a
		// message. The entered text goes to MessageInputCallback.
		owner.menuWindow.dismiss();
		Activity activity = owner.activity;
		AppUtils.showEditDialog(activity, activity.getString(R.string.app_name),
				activity.getString(R.string.message_prompt), 1,
				"", new MessageInputCallback(this));
	}
}
