// Stand-in for Google Play services maps: marker click listener (obfuscated). Returning true
// consumes the click; false lets the map show the marker's info window.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;

public interface f {
    boolean d(Marker marker);
}
