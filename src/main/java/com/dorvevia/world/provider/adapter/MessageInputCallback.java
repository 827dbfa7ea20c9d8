/*
 * Receives the typed message and sends it to the selected contact. It formats the message link
 * with the selected user's id, appends the URL-encoded text and requests the link. The reply is
 * handled by SendMessageCallback.
 */
package com.dorvevia.world.provider.adapter;

import android.app.AlertDialog;
import android.widget.Toast;

import com.dorvevia.world.DialogCallbacks;
import com.dorvevia.world.NetworkUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class MessageInputCallback extends DialogCallbacks {
	MessageInputCallback(MessageClickListener2 messageClickListener2) {
		super();
		this.owner = messageClickListener2;
	}

	final MessageClickListener2 owner;
	/**
	 * @string - the message text.
	 */
	@Override
	public void onDialogResult(AlertDialog dialog, String msg) {
		// A selected userId of 0 sends nothing and shows no feedback.
		if (owner.owner.selected.userId != 0) {
			int deviceId = owner.owner.selected.userId;
			String link = String.format(ContactTableAdapter.messageUrl, deviceId);
			try {
				// The message is UTF-8 URL-encoded, so spaces and ampersands cannot break the
				// query.
				link += "&msg="
						+ URLEncoder.encode(msg, "UTF-8");
			} catch (UnsupportedEncodingException ex) {
				// If encoding fails, an error toast is shown and the request is skipped.
				Toast.makeText(owner.owner.activity,
						ex.toString() + ": " + ex.getMessage(),
						Toast.LENGTH_LONG).show();
				ex.printStackTrace();
				return;
			}
			NetworkUtils.requestUrl(new SendMessageCallback(this, owner.owner.activity), 
					link, 0);
		}
	}
}
