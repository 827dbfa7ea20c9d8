/*
 * Fetches one cached resource off the main thread. ResourceCache derives the local path from the
 * URL and file name, and one CacheFetchCallback for that path wraps the caller's callback. An
 * existing file is delivered and revalidated; any other path gets a plain fetch.
 */
package com.dorvevia.world;

import java.io.File;

class CacheFetchThread extends Thread {
    final ResourceCache owner;
    private final String url;
    private final String fileName;
    private final ApiCallback callback;

    CacheFetchThread(ResourceCache owner, String url, String fileName, ApiCallback callback) {
        this.owner = owner;
        this.url = url;
        this.fileName = fileName;
        this.callback = callback;
    }

    @Override
    public void run() {
        String path = owner.buildPath(url, fileName);
        CacheFetchCallback fetchCallback = new CacheFetchCallback(this, callback.context, callback, path);
        if (owner.isCached(path)) {
            // serve the cached copy at once, then ask the server for a newer one
            owner.deliverCachedFile(callback, path);
            owner.revalidate(fetchCallback, path, url);
            return;
        }
        File file = new File(path);
        // Both validator arguments are null because no local copy exists to compare against.
        NetworkUtils.uploadFile(fetchCallback, url, null, null, file);
    }
}
