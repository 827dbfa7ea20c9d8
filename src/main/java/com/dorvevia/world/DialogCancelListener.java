/*
 * Dialog button listener that cancels the dialog and then calls onShow on the given
 * DialogCallbacks, so the handler learns of the cancel through that method.
 */
package com.dorvevia.world;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {

    private final DialogCallbacks dialogHandler;

    DialogCancelListener(final DialogCallbacks dialogHandler) {
        this.dialogHandler = dialogHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.cancel();
        dialogHandler.onShow();
    }
}
