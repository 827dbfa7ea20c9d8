/*
 * Stores the text entered in the password dialog as the settings screen's password and then saves
 * settings, so the save sees the new value.
 */
package com.dorvevia.world;

import android.app.AlertDialog;

class PasswordConfirmDialogListener extends DialogCallbacks {
    final PhoneChangeClickListener owner;
    PasswordConfirmDialogListener(PhoneChangeClickListener parentListener) {
        super();
        owner = parentListener;
    }
    @Override
    public void onDialogResult(AlertDialog dialog, String result) {
        owner.activity.password = result;
        owner.activity.saveSettings();
    }
}
