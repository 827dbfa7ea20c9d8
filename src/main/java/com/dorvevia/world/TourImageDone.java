/*
 * Runs on the UI thread once the tour image is stored: shares it to Facebook with the "#Tours" tag
 * text, then calls the optional callback.
 */
package com.dorvevia.world;

import android.app.Activity;

class TourImageDone implements Runnable {
    private final Activity activity;
    private final CompletionCallback2 callback;
    final TourImageThread owner;

    TourImageDone(TourImageThread owner, Activity activity, CompletionCallback2 callback) {
        this.owner = owner;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        ListingShareUtils.shareToFacebook(activity, "#Tours");
        if (callback != null) {
            callback.onComplete();
        }
    }
}
