/*
 * Acts on the choice made in the contact dialog for the current order. The tag holds the chosen
 * index. Index 0 shows the customer's device id, when there is one. Any other index is looked up
 * in commandLabels and matched against the audio and video call strings.
 */
package com.dorvevia.world.provider;

import android.app.AlertDialog;
import android.widget.Toast;

import com.dorvevia.world.DialogCallbacks;
import com.dorvevia.world.LauncherActivity;
import com.dorvevia.world.R;

class OrderContactDialogListener extends DialogCallbacks {
	final ViewOrderActivity activity;
	/**
	 * Labels in the order the dialog listed them, so the index from the tag maps back to its
	 * command text.
	 */
	private final String[] commandLabels;

	OrderContactDialogListener(ViewOrderActivity activity, String[] commandLabels) {
		this.activity = activity;
		this.commandLabels = commandLabels;
	}

	@Override
	public void onDialogResult(AlertDialog dialog, String tag) {
		int which = Integer.parseInt(tag);
		if (which == 0) {
			if (ViewOrderActivity.currentOrder.custDeviceId != null) {
				String no = String.valueOf(ViewOrderActivity.currentOrder.custDeviceId);
				LauncherActivity.promptMessage(activity, no);
			}
		} else {
			String label = commandLabels[which];
			String uid = ViewOrderActivity.currentOrder.skypeId.trim();
			// Labels are matched by text, not position; a trimmed empty id makes either call
			// choice do nothing.
			if (label.equals(activity.getString(R.string.action_audio_call))) {
				if (uid.length() > 0) {
					boolean video = false;
					LauncherActivity.startSkypeCall(activity, uid, video);
				}
			} else if (label.equals(activity.getString(R.string.action_video_call))) {
				if (uid.length() > 0) {
					boolean video = true;
					LauncherActivity.startSkypeCall(activity, uid, video);
				}
			} else {
				Toast.makeText(activity.getApplicationContext(), "Unknown command", Toast.LENGTH_LONG).show();
			}
		}
	}
}
