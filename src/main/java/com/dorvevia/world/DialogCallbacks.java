/*
 * Base for the dialog listeners in this package. Wrappers such as DateListener override each hook
 * to delegate to a wrapped instance, so a hook added here has to be forwarded there as well.
 */
package com.dorvevia.world;

import android.app.AlertDialog;

/**
 * Hooks of the dialogs that AppUtils shows (list, edit, layout and picker dialogs). Subclasses
 * override the ones they need; by default nothing happens and the dialog may close.
 */
public abstract class DialogCallbacks {

    /**
     * Runs once the dialog is shown, so its views exist and can be set up.
     */
    public void onDialogShown(AlertDialog dialog) {
    }

    /**
     * Asked when OK is pressed; false keeps the dialog open and delivers no result.
     */
    public boolean canDismiss(AlertDialog dialog) {
        // Returning true lets OK close the dialog with no checks. A subclass with required input
        // returns false to keep it open.
        return true;
    }

    /**
     * The confirmed result: the entered text, the chosen item or the picked value (null when the
     * dialog has no input).
     */
    public void onDialogResult(AlertDialog dialog, String result) {
    }

    /**
     * Runs after the dialog was cancelled.
     */
    public void onShow() {
    }
}
