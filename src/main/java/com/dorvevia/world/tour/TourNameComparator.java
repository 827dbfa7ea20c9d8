/*
 * Orders tours by assetClass ascending, breaking ties with a case-sensitive String.compareTo of
 * assetName.
 */
package com.dorvevia.world.tour;

import java.util.Comparator;

class TourNameComparator implements Comparator {

    final TourList owner;

    TourNameComparator(TourList owner) {
        this.owner = owner;
    }

    public int compareByName(Tour a, Tour b) {
        int aClass = a.assetClass;
        int bClass = b.assetClass;
        // Example: class 0 "Zoo" sorts before class 1 "Abbey", and within one class "Abbey"
        // precedes "abbey".
        return aClass == bClass ? a.assetName.compareTo(b.assetName) : aClass < bClass ? -1 : 1;
    }


    public int compare(Object a, Object b) {
        return compareByName((Tour) a, (Tour) b);
    }


}
