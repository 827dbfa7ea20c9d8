// Stand-in for Google Play services maps: called once the map is ready. The map is handed over
// as c_2 (GoogleMap's obfuscated name); callbacks that only take GoogleMap get it through the
// default method.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);

    /**
     * The library interface has only onMapReady(GoogleMap); this extra overload just forwards to
     * it.
     */
    default void onMapReady(c_2 map) {
        onMapReady((GoogleMap) map);
    }
}
