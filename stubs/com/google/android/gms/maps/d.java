// Stand-in for Google Play services maps: info-window adapter (obfuscated). a(marker) gives the
// whole window or null, b(marker) gives the contents (asked when a(marker) is null).
package com.google.android.gms.maps;

import android.view.View;

public interface d {
    View a(com.google.android.gms.maps.model.e marker);

    View b(com.google.android.gms.maps.model.e marker);
}
