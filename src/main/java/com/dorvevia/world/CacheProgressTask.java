/*
 * Posted to the main looper by CacheFetchCallback; passes one progress value from a cache fetch to
 * the caller's onZoomChanged.
 */
package com.dorvevia.world;

class CacheProgressTask implements Runnable {
    final CacheFetchCallback owner;
    private final ApiCallback callback;
    private final float progress;

    CacheProgressTask(CacheFetchCallback owner, ApiCallback callback, float progress) {
        this.owner = owner;
        this.callback = callback;
        this.progress = progress;
    }

    @Override
    public void run() {
        callback.onZoomChanged(progress);
    }
}
