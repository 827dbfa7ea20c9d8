/*
 * Final main-looper step of a batch upload: sends progress 1.0 only when the batch had bytes, then
 * reports a 200 result with code 0, even after single failures.
 */
package com.dorvevia.world;

class UploadDoneTask implements Runnable {
    final PhotoUploadThread2 owner;
    private final double totalBytes;
    private final ApiCallback callback;

    UploadDoneTask(PhotoUploadThread2 owner, double totalBytes, ApiCallback callback) {
        this.owner = owner;
        this.totalBytes = totalBytes;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (totalBytes > 0.0d) {
            callback.onZoomChanged(1.0f);
        }
        System.out.println("Upload photos done");
        HttpResult httpResult = new HttpResult();
        httpResult.statusCode = 200;
        httpResult.body = "Upload photos done";
        callback.onResult(0, httpResult);
    }
}
