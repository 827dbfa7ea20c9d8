// Stand-in for Google Play services maps: marker icon descriptor under its obfuscated name
// (BitmapDescriptor extends it). Keeps what the icon was made from so tests can read it.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public class a_2 {
    /** Hue of a default marker, or -1 when the icon is a resource or a bitmap. */
    public final float hue;
    /** Drawable resource id, or 0. */
    public final int resourceId;
    /** Bitmap, or null. */
    public final Bitmap bitmap;

    a_2(float hue, int resourceId, Bitmap bitmap) {
        this.hue = hue;
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }
}
