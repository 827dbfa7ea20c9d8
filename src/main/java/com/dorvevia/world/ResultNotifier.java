/*
 * Runnable that carries a callback and a prepared HttpResult. run hands the result over with
 * request code 0, on whichever thread runs it.
 */
package com.dorvevia.world;

/**
 * Delivers a cached file's result to the callback on the main looper.
 */
class ResultNotifier implements Runnable {
    final ResourceCache owner;
    private final ApiCallback callback;
    private final HttpResult result;

    ResultNotifier(ResourceCache owner, ApiCallback callback, HttpResult result) {
        this.owner = owner;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.onResult(0, result);
    }
}
