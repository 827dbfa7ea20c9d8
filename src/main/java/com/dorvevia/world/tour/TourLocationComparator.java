/*
 * Orders tours by latitude, then by longitude, both ascending.
 */
package com.dorvevia.world.tour;

import java.util.Comparator;

class TourLocationComparator implements Comparator {

    final TourList owner;

    TourLocationComparator(TourList owner) {
        this.owner = owner;
    }

    public int compareByLocation(Tour a, Tour b) {
        double aLat = a.latitude;
        double aLng = a.longitude;
        double bLat = b.latitude;
        double bLng = b.longitude;
        // Example: latitudes 10.0 and 12.5 give -1 without looking at longitude; equal latitudes
        // fall through to the longitude test, and equal pairs give 0.
        return aLat == bLat ? (aLng == bLng ? 0 : (aLng < bLng ? -1 : 1)) : (aLat < bLat ? -1 : 1);
    }


    public int compare(Object a, Object b) {
        return compareByLocation((Tour) a, (Tour) b);
    }


}
