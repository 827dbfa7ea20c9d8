package com.dorvevia.world;

import android.content.Context;
import android.os.Handler;

/**
 * Relays progress and results to the caller on its main looper and stores every result that has a
 * file.
 */
class CacheFetchCallback extends ApiCallback {
    final CacheFetchThread owner;
    private final ApiCallback callback;
    private final String path;

    CacheFetchCallback(CacheFetchThread owner, Context context, ApiCallback callback, String path) {
        super(context);
        this.owner = owner;
        this.callback = callback;
        this.path = path;
    }

    @Override
    public void onZoomChanged(float progress) {
        new Handler(callback.context.getMainLooper()).post(new CacheProgressTask(this, callback, progress));
    }

    @Override
    public void onResult(int code, HttpResult httpResult) {
        // A result without a file is dropped only when a cached copy was already delivered; a
        // failed first fetch still reaches the caller, with no file.
        if (httpResult.file != null) {
            new Handler(callback.context.getMainLooper()).post(new CacheResultTask(this, callback, code, httpResult));
            // Storing runs on this thread after the post, so the caller may see the result before
            // it is saved.
            owner.owner.storeResult(path, httpResult);
        } else if (!owner.owner.isCached(path)) {
            new Handler(callback.context.getMainLooper()).post(new CacheResultTask(this, callback, code, httpResult));
        }
    }
}
