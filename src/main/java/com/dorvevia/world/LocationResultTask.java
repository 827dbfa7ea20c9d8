/*
 * Forward-geocode callback for either end of the trip. With coordinates and a query but no address
 * value, it stores the coordinates as pickup when originFlag is true, and as the destination
 * otherwise. It then writes the query into the matching field, clears pendingSearch and runs
 * performLookup. Any other result toasts the address value.
 */
package com.dorvevia.world;

import com.google.android.gms.maps.model.LatLng;

class LocationResultTask extends GeocodeTask {

    final MainActivity activity;
    private final boolean originFlag;

    LocationResultTask(final MainActivity activity, final boolean originFlag) {
        this.activity = activity;
        this.originFlag = originFlag;
    }

    @Override
    public void run() {
        if (address == null && location != null && query != null) {
            LatLng latlng = new LatLng(location.lat, location.lng);
            if (originFlag) {
                activity.pickupLatLng = latlng;
                activity.setTextSilently(activity.sourceEditText, query);
            } else {
                activity.destLatLng = latlng;
                activity.setTextSilently(activity.destEditText, query);
            }
            if (activity.pendingSearch)
                activity.pendingSearch = false;
            activity.performLookup();
        } else {
            activity.showToast(address);
        }
        // The location marker is refreshed with true in both branches.
        activity.updateLocationMarker(true);
    }
}
