/*
 * Runs on the UI thread once the services image is stored: shares it to Facebook with the
 * "#Services" tag text, then calls the optional callback.
 */
package com.dorvevia.world;

import android.app.Activity;

class ServicesImageDone implements Runnable {
    private final Activity activity;
    private final CompletionCallback2 callback;
    final ServicesImageThread owner;

    ServicesImageDone(ServicesImageThread owner, Activity activity, CompletionCallback2 callback) {
        this.owner = owner;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        ListingShareUtils.shareToFacebook(activity, "#Services");
        if (callback != null) {
            callback.onComplete();
        }
    }
}
