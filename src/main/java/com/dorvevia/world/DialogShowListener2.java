/*
 * When the dialog appears, lets the callbacks object set up its views, then, unless showClose is
 * set, replaces the positive button's click listener with a ValidateClickListener that receives
 * the callbacks and both dialog references.
 */
package com.dorvevia.world;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

/**
 * Default OnShowListener implementation for a dialog callbacks object
 */
class DialogShowListener2 implements DialogInterface.OnShowListener {
    private final DialogCallbacks dialogCallback;
    private final AlertDialog dialog;
    private final boolean showClose;

    DialogShowListener2(DialogCallbacks dialogCallback, AlertDialog dialog, boolean showClose) {
        this.dialogCallback = dialogCallback;
        this.dialog = dialog;
        this.showClose = showClose;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        dialogCallback.onDialogShown(dialog);
        // Setting a listener on the button itself replaces AlertDialog's own handler, which would
        // otherwise dismiss the dialog on every positive click.
        if (!showClose) {
            AlertDialog d = (AlertDialog) dialogInterface;
            Button b = d.getButton(AlertDialog.BUTTON_POSITIVE);
            b.setOnClickListener(new ValidateClickListener(this, dialogCallback, dialog, d));
        }
    }
}
