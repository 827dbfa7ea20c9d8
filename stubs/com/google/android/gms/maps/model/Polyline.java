// Stand-in for Google Play services maps: a polyline (state and members are in f, its obfuscated
// name).
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Polyline extends f {
    public Polyline(GoogleMap map, PolylineOptions options) {
        super(map, options);
    }
}
