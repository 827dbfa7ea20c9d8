// Stand-in for Google Play services maps: a south-west / north-east box. Fields a/b are the
// obfuscated names of southwest/northeast; a() is the builder, b() the centre.
package com.google.android.gms.maps.model;

public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;
    public final LatLng a;
    public final LatLng b;

    /**
     * Takes any two corners, whereas the library throws IllegalArgumentException when the
     * southwest latitude is above the northeast one.
     */
    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
        this.a = southwest;
        this.b = northeast;
    }

    public static d a() {
        return new d();
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Centre; a box crossing the antimeridian is centred across it. */
    public LatLng b() {
        double lat = (southwest.latitude + northeast.latitude) / 2.0;
        double west = southwest.longitude;
        double east = northeast.longitude;
        if (west > east) east += 360.0;
        return new LatLng(lat, (west + east) / 2.0);
    }

    public LatLng getCenter() {
        return b();
    }

    @Override
    public String toString() {
        return "LatLngBounds{southwest=" + southwest + ", northeast=" + northeast + "}";
    }

    /** Readable-name builder; the obfuscated one (d) does the work. */
    public static final class Builder extends d {
        public Builder include(LatLng point) {
            a(point);
            return this;
        }

        public LatLngBounds build() {
            return a();
        }
    }
}
