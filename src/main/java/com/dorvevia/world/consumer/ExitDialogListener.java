/*
 * Leaves the offer screen for the wallet: any result of the exit dialog starts the wallet from the
 * activity, and the message text is ignored.
 */
package com.dorvevia.world.consumer;

import android.app.AlertDialog;
import android.content.Context;

import com.dorvevia.world.DialogCallbacks;
import com.dorvevia.world.LauncherActivity;

class ExitDialogListener extends DialogCallbacks {
    final ViewOfferActivity activity;

    ExitDialogListener(ViewOfferActivity viewOfferActivity) {
        this.activity = viewOfferActivity;
    }

    @Override
    public void onDialogResult(AlertDialog alertDialog, String message) {
        LauncherActivity.startWallet((Context) this.activity);
    }
}
