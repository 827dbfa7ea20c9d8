// Stand-in for Google Play services maps: makes marker icon descriptors (default hue, resource,
// bitmap). Nothing is drawn; the descriptor only records its source.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Works without MapsInitializer having run, whereas the library factory fails until maps are
 * initialised.
 */
public final class BitmapDescriptorFactory {
    public static final float HUE_RED = 0.0F;

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor defaultMarker() {
        return new BitmapDescriptor(HUE_RED, 0, null);
    }

    /** Hue in degrees, 0 <= hue < 360. */
    public static BitmapDescriptor defaultMarker(float hue) {
        if (hue < 0.0F || hue >= 360.0F) throw new IllegalArgumentException("hue must be in [0, 360)");
        return new BitmapDescriptor(hue, 0, null);
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(-1.0F, resourceId, null);
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(-1.0F, 0, bitmap);
    }
}
