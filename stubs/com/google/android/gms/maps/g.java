// Stand-in for Google Play services maps: marker drag listener (obfuscated). a = drag start,
// c = dragging, b = drag end.
package com.google.android.gms.maps;

public interface g {
    void a(com.google.android.gms.maps.model.e marker);

    void b(com.google.android.gms.maps.model.e marker);

    void c(com.google.android.gms.maps.model.e marker);
}
