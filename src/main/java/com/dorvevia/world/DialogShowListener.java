/*
 * Runs once the dialog is shown. It applies the stored input type to the text field if allowed,
 * then puts a ConfirmClickListener on the positive button. AlertDialog.getButton returns the
 * button once the dialog has been shown, which is why the button is wired here rather than when
 * the dialog is built.
 */
package com.dorvevia.world;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

class DialogShowListener implements DialogInterface.OnShowListener {

    private final boolean allowInputType;
    private final EditText inputField;
    private final int inputType;
    private final DialogCallbacks dialogHandler;
    private final AlertDialog dialog;

    DialogShowListener(final boolean allowInputType, final EditText inputField, final int inputType, final DialogCallbacks dialogHandler, final AlertDialog dialog) {
        this.allowInputType = allowInputType;
        this.inputField = inputField;
        this.inputType = inputType;
        this.dialogHandler = dialogHandler;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface d) {
        // The input type is applied only when allowInputType is set; otherwise the field keeps the
        // type it already had.
        if (allowInputType) {
            inputField.setInputType(inputType);
        }
        // Both the stored dialog and the cast callback argument are handed on to
        // ConfirmClickListener.
        AlertDialog aDialog = (AlertDialog) d;
        Button button = aDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        button.setOnClickListener(new ConfirmClickListener(this, dialogHandler, this.dialog, aDialog, allowInputType, inputField));
    }
}
