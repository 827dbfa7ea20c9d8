// Stand-in for Google Play services maps: BitmapDescriptorFactory under its obfuscated name.
// a() / a(float) default marker, a(int) drawable resource, a(Bitmap) bitmap.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class b_2 {
    private b_2() {
    }

    public static BitmapDescriptor a() {
        return BitmapDescriptorFactory.defaultMarker();
    }

    public static BitmapDescriptor a(float hue) {
        return BitmapDescriptorFactory.defaultMarker(hue);
    }

    public static BitmapDescriptor a(int resourceId) {
        return BitmapDescriptorFactory.fromResource(resourceId);
    }

    public static BitmapDescriptor a(Bitmap bitmap) {
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }
}
