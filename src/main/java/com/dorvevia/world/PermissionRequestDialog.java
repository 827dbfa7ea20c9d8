/*
 * Dialog callback that, when the dialog returns, requests the PermissionRequestActivity's listed
 * permissions under its request code, so the result comes back to that activity.
 */
package com.dorvevia.world;

import android.app.AlertDialog;
import android.support.v4.app.ActivityCompat;

class PermissionRequestDialog extends DialogCallbacks {
	
	final LocService.PermissionRequestActivity activity;
	
	PermissionRequestDialog(LocService.PermissionRequestActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDialogResult(final AlertDialog dialog, String text) {
		ActivityCompat.requestPermissions(activity, activity.permissions, activity.requestCode);
	}
}
