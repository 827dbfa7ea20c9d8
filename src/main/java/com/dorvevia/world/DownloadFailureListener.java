/*
 * Failure listener for the fresh download started by DownloadThread: it has PhotoUploader remove
 * the local file at path, puts the exception message into an HttpResult body and posts
 * DownloadFailureTask to the main looper.
 */
package com.dorvevia.world;

import android.os.Handler;

class DownloadFailureListener implements com.google.android.gms.c.b_2 {
    final DownloadThread owner;
    private final String path;
    private final ApiCallback callback;

    DownloadFailureListener(DownloadThread owner, String path, ApiCallback callback) {
        this.owner = owner;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void a(Exception exception) {
        owner.owner.removeCachedFile(path);
        HttpResult httpResult = new HttpResult();
        httpResult.body = exception.getMessage();
        new Handler(callback.context.getMainLooper()).post(new DownloadFailureTask(this, callback, httpResult));
    }
}
