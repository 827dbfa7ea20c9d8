// Stand-in for Google Play services: GoogleApiClient.OnConnectionFailedListener (obfuscated).
package com.google.android.gms.common.api;

import com.google.android.gms.common.ConnectionResult;

public interface x {
    void a(ConnectionResult result);
}
