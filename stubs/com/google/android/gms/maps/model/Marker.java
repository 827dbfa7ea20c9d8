// Stand-in for Google Play services maps: a marker (all state and members are in e, its
// obfuscated name; values of either name are the same objects).
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Marker extends e {
    public Marker(GoogleMap map, MarkerOptions options) {
        super(map, options);
    }
}
