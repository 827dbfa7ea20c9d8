/*
 * UI-thread step posted by ComposedAssetsRenderer once the JPEG file has been written. It shares
 * that file through shareImageToTwitter, using share text built with flag true, then calls the
 * completion callback if one was given.
 */
package com.dorvevia.world;

import android.app.Activity;

import java.io.File;

class ComposedAssetsShareTask implements Runnable {
    final ComposedAssetsRenderer composer;
    private final Activity activity;
    private final File file;
    private final CompletionCallback2 callback;

    ComposedAssetsShareTask(ComposedAssetsRenderer composer, Activity activity, File file, CompletionCallback2 callback) {
        this.composer = composer;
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
