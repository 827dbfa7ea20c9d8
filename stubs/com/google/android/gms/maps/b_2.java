// Stand-in for Google Play services maps: CameraUpdateFactory under its obfuscated name.
// a(CameraPosition) = newCameraPosition, a(LatLng, float) = newLatLngZoom.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class b_2 {
    private b_2() {
    }

    public static CameraUpdate a(CameraPosition position) {
        return CameraUpdateFactory.newCameraPosition(position);
    }

    public static CameraUpdate a(LatLng target, float zoom) {
        return CameraUpdateFactory.newLatLngZoom(target, zoom);
    }
}
