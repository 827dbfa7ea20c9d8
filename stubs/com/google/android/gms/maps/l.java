// Stand-in for Google Play services maps: Street View panorama ready callback (obfuscated).
package com.google.android.gms.maps;

public interface l {
    void a(m panorama);
}
