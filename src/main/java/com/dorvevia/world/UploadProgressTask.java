package com.dorvevia.world;

/**
 * On the main looper, prints the whole-number percent and passes the matching fraction to
 * onZoomChanged; both come from one ratio in UploadProgressListener2 and differ only by
 * truncation.
 */
class UploadProgressTask implements Runnable {
    final UploadProgressListener2 owner;
    private final long percent;
    private final ApiCallback callback;
    private final float progress;

    UploadProgressTask(UploadProgressListener2 owner, long percent, ApiCallback callback, float progress) {
        this.owner = owner;
        this.percent = percent;
        this.callback = callback;
        this.progress = progress;
    }

    @Override
    public void run() {
        System.out.println("Upload is " + percent + "% done");
        callback.onZoomChanged(progress);
    }
}
