// Stand-in for Google Play services location: LocationServices (obfuscated). a is the location
// API to add to a client, d the location settings check.
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public final class e {
    public static final Api<Void> a = new Api<Void>("LocationServices.API");
    public static final SettingsApi d = new SettingsApi();

    private e() {
    }
}
