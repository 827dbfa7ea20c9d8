/*
 * Turns the GeocodeTask result fields into two callbacks. run() reports failure unless there is no
 * error and both query and location are set; a success always passes a tag of null.
 */
package com.dorvevia.world;

import com.google.android.gms.maps.model.LatLng;

/**
 * Geocoding result in callback form. As with the other geocode tasks, address holds an error
 * text (null on success), query the found address and location its coordinates.
 */
abstract class GetAddressCallback extends GeocodeTask {

    public abstract void onReceived(String address, LatLng location, String tag);

    public abstract void onFailure(String note);

    @Override
    public void run() {
        if (address != null || location == null || query == null) {
            // The note can be null here when only location or query is missing.
            onFailure(address);
        } else {
            onReceived(query, new LatLng(location.lat, location.lng), null);
        }
    }
}
