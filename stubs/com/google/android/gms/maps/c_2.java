// Stand-in for Google Play services maps: GoogleMap under its obfuscated name; the maps handed
// out by MapFragment are of this class.
package com.google.android.gms.maps;

public class c_2 extends GoogleMap {
    c_2() {
    }
}
