package com.dorvevia.world;

import android.os.Handler;

/**
 * Turns per-photo transfer updates into batch progress and posts it to the main looper through
 * UploadProgressTask.
 */
class UploadProgressListener2 implements com.google.firebase.a.g<com.google.firebase.a.p> {
    final PhotoUploadThread2 owner;
    private final double totalBytes;
    private final ApiCallback callback;

    UploadProgressListener2(PhotoUploadThread2 owner, double totalBytes, ApiCallback callback) {
        this.owner = owner;
        this.totalBytes = totalBytes;
        this.callback = callback;
    }

    @Override
    public void a(com.google.firebase.a.p state) {
        double transferredBytes = state.b();
        double itemBytes = state.c();
        // Finished photos' bytes plus this photo's sent bytes, over the batch total: with photos
        // of 300 and 500 bytes, 200 bytes into the second gives (300+200)/800 = 0.625, so 62
        // percent after truncation.
        double percent = (owner.owner.progress + transferredBytes) / totalBytes;
        long text = (long) (100.0d * percent);
        float zoom = (float) percent;
        // once this photo is fully sent, add its size to the bytes already done
        if (transferredBytes == itemBytes) {
            PhotoUploader photoUploader = owner.owner;
            photoUploader.progress = itemBytes + photoUploader.progress;
        }
        new Handler(callback.context.getMainLooper()).post(new UploadProgressTask(this, text, callback, zoom));
    }
}
