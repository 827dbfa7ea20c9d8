/*
 * Receives the result of refreshing an image that already exists locally; only a result carrying a
 * file is stored via PhotoUploader.storeDownload, and nothing else is notified.
 */
package com.dorvevia.world;

import android.content.Context;

class DownloadLoadCallback extends ApiCallback {
    final DownloadUriListener owner;
    private final String path;

    DownloadLoadCallback(DownloadUriListener owner, Context context, String path) {
        super(context);
        this.owner = owner;
        this.path = path;
    }

    @Override
    public void onResult(int code, HttpResult httpResult) {
        if (httpResult.file != null) {
            owner.owner.owner.storeDownload(path, httpResult);
        }
    }
}
