// Stand-in for Google Play services maps: a Street View panorama (obfuscated). Nothing is
// shown; it keeps its position and the four gesture switches a/b/c/d (user navigation, street
// names, zoom, panning) the code sets.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class m {
    private LatLng position;
    private boolean userNavigationEnabled;
    private boolean streetNamesEnabled;
    private boolean zoomGesturesEnabled;
    private boolean panningGesturesEnabled;

    m() {
    }

    /** Moves the panorama to position. */
    public void a(LatLng position) {
        // Stored at once as given, while the library looks for a nearby panorama and may find
        // none.
        this.position = position;
    }

    public void a(boolean enabled) {
        userNavigationEnabled = enabled;
    }

    public void b(boolean enabled) {
        streetNamesEnabled = enabled;
    }

    public void c(boolean enabled) {
        zoomGesturesEnabled = enabled;
    }

    public void d(boolean enabled) {
        panningGesturesEnabled = enabled;
    }

    public LatLng getPosition() {
        return position;
    }

    public boolean isUserNavigationEnabled() {
        return userNavigationEnabled;
    }

    public boolean isStreetNamesEnabled() {
        return streetNamesEnabled;
    }

    public boolean isZoomGesturesEnabled() {
        return zoomGesturesEnabled;
    }

    public boolean isPanningGesturesEnabled() {
        return panningGesturesEnabled;
    }
}
