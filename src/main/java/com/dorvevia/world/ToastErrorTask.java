/*
 * Shows a long toast that reports a failed GCM registration, with the text given by
 * GcmCommandReceiver appended.
 */
package com.dorvevia.world;

import android.content.Context;
import android.widget.Toast;

class ToastErrorTask implements Runnable {
    final GcmCommandReceiver owner;
    private final Context context;
    private final String message;

    ToastErrorTask(GcmCommandReceiver owner, Context context, String message) {
        this.owner = owner;
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(context, "error register gcm: " + message, Toast.LENGTH_LONG).show();
    }
}
