// Stand-in for Google Play services maps: camera target, zoom, tilt and bearing. The obfuscated
// field names a/b/c/d_3 hold the same values as target/zoom/tilt/bearing.
package com.google.android.gms.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;
    public final LatLng a;
    public final float b;
    public final float c;
    public final float d_3;

    /**
     * Keeps every value as given; the library rejects a null target or a tilt outside [0, 90] and
     * wraps the bearing into [0, 360).
     */
    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
        this.a = target;
        this.b = zoom;
        this.c = tilt;
        this.d_3 = bearing;
    }

    /**
     * Lacks the library's value-based equals, so two positions with equal fields compare unequal.
     */
    @Override
    public String toString() {
        return "CameraPosition{target=" + target + ", zoom=" + zoom + ", tilt=" + tilt + ", bearing=" + bearing + "}";
    }

    /** Builder: a(LatLng)/target, a(float) zoom, b(float) tilt, c(float) bearing, a()/build. */
    public static class Builder {
        private LatLng target;
        private float zoom;
        private float tilt;
        private float bearing;

        public Builder target(LatLng target) {
            return a(target);
        }

        public Builder a(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder a(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder b(float tilt) {
            this.tilt = tilt;
            return this;
        }

        public Builder c(float bearing) {
            this.bearing = bearing;
            return this;
        }

        public CameraPosition build() {
            return a();
        }

        public CameraPosition a() {
            return new CameraPosition(target, zoom, tilt, bearing);
        }
    }
}
