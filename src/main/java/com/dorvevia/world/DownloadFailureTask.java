/*
 * Runs on the main looper after a failed download and passes the HttpResult holding the exception
 * message to the caller's onResult with code 0.
 */
package com.dorvevia.world;

class DownloadFailureTask implements Runnable {
    final DownloadFailureListener owner;
    private final ApiCallback callback;
    private final HttpResult result;

    DownloadFailureTask(DownloadFailureListener owner, ApiCallback callback, HttpResult result) {
        this.owner = owner;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.onResult(0, result);
    }
}
