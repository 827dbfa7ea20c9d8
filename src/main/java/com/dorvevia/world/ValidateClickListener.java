/*
 * Holds the handler, the dialog being validated and the dialog shown on screen. Each positive
 * click asks canDismiss again, so the user can correct the input and retry.
 */
package com.dorvevia.world;

import android.app.AlertDialog;
import android.view.View;

/**
 * Positive button handler of a layout dialog. The dialog stays open while canDismiss refuses;
 * otherwise it is dismissed and the result is delivered without text.
 */
class ValidateClickListener implements View.OnClickListener {
    final DialogShowListener2 owner;
    private final DialogCallbacks handler;
    private final AlertDialog dialog;
    private final AlertDialog shownDialog;

    ValidateClickListener(DialogShowListener2 owner, DialogCallbacks handler, AlertDialog dialog, AlertDialog shownDialog) {
        this.owner = owner;
        this.handler = handler;
        this.dialog = dialog;
        this.shownDialog = shownDialog;
    }

    @Override
    public void onClick(View view) {
        if (handler.canDismiss(dialog)) {
            // Dismissal comes before the result is delivered, and the delivered text is always
            // null.
            shownDialog.dismiss();
            handler.onDialogResult(dialog, null);
        }
    }
}
