// Stand-in for Google Play services maps: marker icon descriptor (see a_2 for its fields).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor extends a_2 {
    BitmapDescriptor(float hue, int resourceId, Bitmap bitmap) {
        super(hue, resourceId, bitmap);
    }
}
