// Stand-in for Google Play services places: a place picked by the user. a() id, b() address,
// c() name, d() position.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public final class Place {
    private final String id;
    private final CharSequence name;
    private final CharSequence address;
    private final LatLng latLng;

    public Place(String id, CharSequence name, CharSequence address, LatLng latLng) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.latLng = latLng;
    }

    public String a() {
        return id;
    }

    public CharSequence b() {
        return address;
    }

    public CharSequence c() {
        return name;
    }

    public LatLng d() {
        return latLng;
    }
}
