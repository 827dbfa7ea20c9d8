/*
 * Posted to the main looper when DownloadThread catches an exception; reports the HttpResult
 * holding the message to onResult with code 0.
 */
package com.dorvevia.world;

class DownloadErrorTask implements Runnable {
    final DownloadThread owner;
    private final ApiCallback callback;
    private final HttpResult result;

    DownloadErrorTask(DownloadThread owner, ApiCallback callback, HttpResult result) {
        this.owner = owner;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.onResult(0, result);
    }
}
