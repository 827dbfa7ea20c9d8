/*
 * On a background thread, has the owning PhotoUploader remove the local cached file, then calls
 * g() on the folderRef child named by remotePath.
 */
package com.dorvevia.world;

class CacheDeleteThread extends Thread {
    final PhotoUploader owner;
    private final String localPath;
    private final String remotePath;

    CacheDeleteThread(PhotoUploader owner, String localPath, String remotePath) {
        this.owner = owner;
        this.localPath = localPath;
        this.remotePath = remotePath;
    }

    @Override
    public void run() {
        owner.removeCachedFile(localPath);
        owner.folderRef.a(remotePath).g();
    }
}
