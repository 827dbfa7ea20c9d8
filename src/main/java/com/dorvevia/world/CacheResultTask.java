/*
 * Posted to the main looper by CacheFetchCallback; hands the code and HttpResult of a cache fetch
 * to the caller's onResult unchanged.
 */
package com.dorvevia.world;

class CacheResultTask implements Runnable {
    final CacheFetchCallback owner;
    private final ApiCallback callback;
    private final int code;
    private final HttpResult result;

    CacheResultTask(CacheFetchCallback owner, ApiCallback callback, int code, HttpResult result) {
        this.owner = owner;
        this.callback = callback;
        this.code = code;
        this.result = result;
    }

    @Override
    public void run() {
        callback.onResult(code, result);
    }
}
