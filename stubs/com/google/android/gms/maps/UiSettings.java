// Stand-in for Google Play services maps: map UI switches. a(boolean) zoom controls,
// b(boolean) compass; only recorded.
package com.google.android.gms.maps;

/**
 * Only stores the switches; unlike the library, nothing on screen changes when they are set.
 */
public final class UiSettings {
    private boolean zoomControlsEnabled;
    private boolean compassEnabled;

    UiSettings() {
    }

    public void a(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void b(boolean enabled) {
        compassEnabled = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }
}
