// Stand-in for Google Play services maps: LatLngBounds builder under its obfuscated name.
// a(LatLng) includes a point, a() builds the smallest box holding all included points.
package com.google.android.gms.maps.model;

public class d {
    private double south = Double.POSITIVE_INFINITY;
    private double north = Double.NEGATIVE_INFINITY;
    private double west = Double.NaN;
    private double east = Double.NaN;

    public d a(LatLng point) {
        south = Math.min(south, point.latitude);
        north = Math.max(north, point.latitude);
        double lng = point.longitude;
        if (Double.isNaN(west)) {
            west = lng;
            east = lng;
        } else if (!inLngRange(lng)) {
            // widen on the side that needs the smaller step
            double toWest = ((west - lng) % 360.0 + 360.0) % 360.0;
            double toEast = ((lng - east) % 360.0 + 360.0) % 360.0;
            if (toWest < toEast) west = lng; else east = lng;
        }
        return this;
    }

    private boolean inLngRange(double lng) {
        return west <= east ? (west <= lng && lng <= east) : (west <= lng || lng <= east);
    }

    /** Throws IllegalStateException when no point was included. */
    public LatLngBounds a() {
        if (Double.isNaN(west)) throw new IllegalStateException("no included points");
        return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
    }
}
