// Stand-in for Google Play services location: LocationSettingsRequest.Builder (obfuscated).
// a(LocationRequest) adds a request, a(boolean) sets "always show", a() builds.
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

public final class g {
    private final List<LocationRequest> requests = new ArrayList<LocationRequest>();
    private boolean alwaysShow;

    public g() {
    }

    public g a(LocationRequest request) {
        requests.add(request);
        return this;
    }

    public g a(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    public LocationSettingsRequest a() {
        return new LocationSettingsRequest(requests, alwaysShow);
    }
}
