// Stand-in for Google Play services maps: CameraPosition.Builder under its obfuscated name.
package com.google.android.gms.maps.model;

public class c_2 extends CameraPosition.Builder {
}
