/*
 * Button listener that first cancels the clicked dialog and then calls onShow on the
 * DialogCallbacks handler supplied at construction.
 */
package com.dorvevia.world;

import android.content.DialogInterface;

class DialogCancelListener2 implements DialogInterface.OnClickListener {
    private final DialogCallbacks handler;

    DialogCancelListener2(DialogCallbacks handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
        handler.onShow();
    }
}
