/*
 * Passes a list dialog's item click to onDialogResult as the zero-based position in decimal text,
 * so the third item gives "2". The dialog must be an AlertDialog or the cast fails.
 */
package com.dorvevia.world;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * A list dialog's choice; the result text is the position of the chosen item.
 */
class ItemClickListener implements DialogInterface.OnClickListener {
    private final DialogCallbacks handler;

    ItemClickListener(DialogCallbacks handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.onDialogResult((AlertDialog) dialog, String.valueOf(which));
    }
}
