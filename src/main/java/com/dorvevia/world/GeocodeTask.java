/*
 * Plain holder for a geocoding query, its address, results and location, for subclasses to run.
 */
package com.dorvevia.world;

import com.google.maps.model.GeocodingResult;
import com.google.maps.model.LatLng;

public abstract class GeocodeTask implements Runnable {
    public String query;
    public String address;
    public GeocodingResult[] results;
    public LatLng location;
}
