/*
 * Dialog callback that ignores the dialog's text and asks the system for the camera permission for
 * the given activity. The result reaches that activity's permission-result handler under the
 * stored request code.
 */
package com.dorvevia.world;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.app.ActivityCompat;

class CameraPermissionRequest extends DialogCallbacks {
	
	private final Activity activity;
	private final int requestCode;
	
	CameraPermissionRequest(Activity activity, int requestCode) {
		this.activity = activity;
		this.requestCode = requestCode;
	}
	
	@Override
	public void onDialogResult(AlertDialog dialog, String text) {
		String[] permissions = new String[] {Manifest.permission.CAMERA};
		ActivityCompat.requestPermissions(activity, permissions, this.requestCode);
	}
}
