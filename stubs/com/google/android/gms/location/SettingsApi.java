// Stand-in for Google Play services location: the location settings check. It reports what the
// device's LocationManager (Robolectric's, in tests) holds: a high-accuracy request needs the
// GPS provider enabled, balanced or low-power ones GPS or network, no-power ones nothing.
// Status SUCCESS when every request is satisfied, RESOLUTION_REQUIRED otherwise.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.u;

public final class SettingsApi {
    SettingsApi() {
    }

    /** checkLocationSettings */
    public PendingResult<LocationSettingsResult> a(u client, LocationSettingsRequest request) {
        LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        boolean gps = manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = manager != null && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean satisfied = true;
        for (LocationRequest r : request.getRequests()) {
            switch (r.getPriority()) {
                case LocationRequest.PRIORITY_HIGH_ACCURACY:
                    satisfied &= gps;
                    break;
                case LocationRequest.PRIORITY_NO_POWER:
                    break;
                default:
                    satisfied &= gps || network;
                    break;
            }
        }
        Status status = satisfied ? new Status(Status.SUCCESS)
                : new Status(Status.RESOLUTION_REQUIRED, "Location settings do not satisfy the request");
        return new PendingResult<LocationSettingsResult>(new LocationSettingsResult(status));
    }
}
