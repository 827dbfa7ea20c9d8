/*
 * Runs on the UI thread once the combined image is stored: shares it to Facebook with null as the
 * tag text, where the services and tour paths pass a tag string, then calls the optional callback.
 */
package com.dorvevia.world;

import android.app.Activity;

class CombinedImageDone implements Runnable {
    private final Activity activity;
    private final CompletionCallback2 callback;
    final CombinedImageThread owner;

    CombinedImageDone(CombinedImageThread owner, Activity activity, CompletionCallback2 callback) {
        this.owner = owner;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        ListingShareUtils.shareToFacebook(activity, null);
        if (callback != null) {
            callback.onComplete();
        }
    }
}
