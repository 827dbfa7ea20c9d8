/*
 * Failure listener for one photo upload: posts UploadFailureTask with the file name and exception
 * to the main looper, so the caller's onResult runs there.
 */
package com.dorvevia.world;

import android.os.Handler;

class UploadFailureListener2 implements com.google.android.gms.c.b_2 {
    final PhotoUploadThread2 owner;
    private final ApiCallback callback;
    private final String fileName;

    UploadFailureListener2(PhotoUploadThread2 owner, ApiCallback callback, String fileName) {
        this.owner = owner;
        this.callback = callback;
        this.fileName = fileName;
    }

    @Override
    public void a(Exception exception) {
        new Handler(callback.context.getMainLooper()).post(new UploadFailureTask(this, fileName, exception, callback));
    }
}
