/*
 * A dialog hook that ignores the dialog's result and requests GET_ACCOUNTS for the stored
 * activity. The user's answer reaches that activity's onRequestPermissionsResult.
 */
package com.dorvevia.world;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.app.ActivityCompat;

/**
 * After the explanation of why the accounts are needed, asks for the GET_ACCOUNTS permission.
 */
class AccountPickerListener extends DialogCallbacks {
    private final Activity activity;

    AccountPickerListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogResult(AlertDialog dialog, String result) {
        // The request code is 0, so the activity's result handler has to match on 0.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.GET_ACCOUNTS}, 0);
    }
}
