/*
 * UI-thread step posted by FirstBlockRenderer once its JPEG file has been written. It shares the
 * file through shareImageToTwitter with share text built with flag true, then calls the completion
 * callback if one was given.
 */
package com.dorvevia.world;

import android.app.Activity;

import java.io.File;

class FirstBlockShareTask implements Runnable {
    final FirstBlockRenderer renderer;
    private final Activity activity;
    private final File file;
    private final CompletionCallback2 callback;

    FirstBlockShareTask(FirstBlockRenderer renderer, Activity activity, File file, CompletionCallback2 callback) {
        this.renderer = renderer;
        this.activity = activity;
        this.file = file;
        this.callback = callback;
    }

    @Override
    public void run() {
        ListingShareUtils.shareImageToTwitter(activity, file, ListingShareUtils.buildShareText(activity, true));
        if (callback != null) {
            callback.onComplete();
        }
    }
}
