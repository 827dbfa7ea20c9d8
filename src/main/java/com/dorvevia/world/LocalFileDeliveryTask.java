/*
 * Reports an existing local file to the caller: builds an HttpResult with status 200 holding that
 * file, then calls onResult with code 0.
 */
package com.dorvevia.world;

import java.io.File;

class LocalFileDeliveryTask implements Runnable {
    final PhotoUploader owner;
    private final File file;
    private final ApiCallback callback;

    LocalFileDeliveryTask(PhotoUploader owner, File file, ApiCallback callback) {
        this.owner = owner;
        this.file = file;
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpResult httpResult = new HttpResult();
        httpResult.statusCode = 200;
        httpResult.file = file;
        callback.onResult(0, httpResult);
    }
}
