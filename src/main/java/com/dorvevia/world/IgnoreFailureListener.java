/*
 * Failure listener with an empty body, so a failed refresh leaves the caller unaffected.
 */
package com.dorvevia.world;

class IgnoreFailureListener implements com.google.android.gms.c.b_2 {
    final DownloadThread owner;

    IgnoreFailureListener(DownloadThread owner) {
        this.owner = owner;
    }

    @Override
    public void a(Exception exception) {
    }
}
