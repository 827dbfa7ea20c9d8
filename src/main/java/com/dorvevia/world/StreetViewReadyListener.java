/*
 * When the panorama becomes ready, stores it on the activity first so later code can reach it,
 * then passes it the activity's static location and sets four one-letter options to true.
 */
package com.dorvevia.world;

class StreetViewReadyListener implements com.google.android.gms.maps.l {
    final StreetViewActivity activity;

    StreetViewReadyListener(StreetViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.google.android.gms.maps.m panorama) {
        activity.panoramaCallback = panorama;
        activity.panoramaCallback.a(StreetViewActivity.location);
        activity.panoramaCallback.c(true);
        activity.panoramaCallback.b(true);
        activity.panoramaCallback.a(true);
        activity.panoramaCallback.d(true);
    }
}
