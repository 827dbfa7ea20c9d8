package com.dorvevia.world;

import android.content.DialogInterface;

/**
 * Closes the login screen once the dialog with a first social registration's password is gone.
 */
class LoginFinishListener implements DialogInterface.OnDismissListener {
	final LoginActivity activity;

	LoginFinishListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.finish();
	}
}
