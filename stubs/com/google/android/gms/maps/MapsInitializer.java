// Stand-in for Google Play services maps: initialisation always succeeds (0).
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    public static synchronized int initialize(Context context) {
        // Always reports 0 (success), where the library can return an error code.
        return 0;
    }
}
