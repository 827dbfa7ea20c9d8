/*
 * Dismisses a confirmation dialog and reports its outcome, but only when handler.canDismiss
 * agrees, passing the trimmed text of input, or null when useText is false, to onDialogResult.
 */
package com.dorvevia.world;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

class ConfirmClickListener implements View.OnClickListener {
    final DialogShowListener owner;
    private final DialogCallbacks handler;
    private final AlertDialog dialog;
    private final AlertDialog confirmDialog;
    private final boolean useText;
    private final EditText input;

    ConfirmClickListener(DialogShowListener owner, DialogCallbacks handler, AlertDialog dialog,
                         AlertDialog confirmDialog, boolean useText, EditText input) {
        this.owner = owner;
        this.handler = handler;
        this.dialog = dialog;
        this.confirmDialog = confirmDialog;
        this.useText = useText;
        this.input = input;
    }

    @Override
    public void onClick(View view) {
        // canDismiss is asked about dialog, yet confirmDialog is the one dismissed; when it
        // returns false the click does nothing and the dialog stays open.
        if (handler.canDismiss(dialog)) {
            confirmDialog.dismiss();
            // Trimming turns "  abc " into "abc", and input is read only when useText is true.
            String text = useText? input.getText().toString().trim() : null;
            handler.onDialogResult(dialog, text);
        }
    }
}
