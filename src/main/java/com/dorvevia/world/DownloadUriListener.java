/*
 * Receives the URI for an image present locally and starts PhotoUploader.fetchWithEtag for that
 * path, using a DownloadLoadCallback built from the caller's context, so the caller gets no second
 * result.
 */
package com.dorvevia.world;

import android.net.Uri;

class DownloadUriListener implements com.google.android.gms.c.c_2<Uri> {
    final DownloadThread owner;
    private final String path;
    ApiCallback callback;

    DownloadUriListener(DownloadThread owner, ApiCallback apiCallback, String localPath) {
        this.owner = owner;
        path = localPath;
        callback = new DownloadLoadCallback(this, apiCallback.context, localPath);
    }

    @Override
    public void a(Uri uri) {
        owner.owner.fetchWithEtag(callback, path, uri.toString());
    }
}
