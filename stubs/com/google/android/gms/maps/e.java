// Stand-in for Google Play services maps: map click listener (obfuscated); a(point) is its
// callback. It is a GoogleMap.OnMapClickListener, so the map calls either name.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public interface e extends GoogleMap.OnMapClickListener {
    void a(LatLng point);

    @Override
    default void onMapClick(LatLng point) {
        a(point);
    }
}
