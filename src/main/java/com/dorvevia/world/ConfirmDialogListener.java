/*
 * Dialog hook that, on confirmation, sets the screen's saving state and sends the delete request
 * through the activity's callback.
 */
package com.dorvevia.world;

import android.app.AlertDialog;

/**
 * On confirmation deletes the current person; the reply goes to the screen's save handler, which
 * closes the screen once the server accepts it.
 */
class ConfirmDialogListener extends DialogCallbacks {
    final ClientActivity activity;

    ConfirmDialogListener(ClientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogResult(AlertDialog dialog, String text) {
        activity.setSaving(true);
        // currentPerson is static and is read when OK is pressed. The userId sent is therefore the
        // person current at that moment, not at the time the dialog opened.
        ClientActivity.deletePerson(activity.callback, ClientActivity.currentPerson.userId);
    }
}
