/*
 * Orders stops by arrival time, which is startTime plus transitTime.
 */
package com.dorvevia.world.tour;

import java.util.Comparator;

class TourStopTimeComparator implements Comparator {

    final TourStopList owner;

    TourStopTimeComparator(TourStopList owner) {
        this.owner = owner;
    }

    public int compareByArrival(TourStop a, TourStop b) {
    	Long aTime = a.startTime + a.transitTime;
    	Long bTime = b.startTime + b.transitTime;
    	// Example: start 0 with transit 60 arrives at 60 and start 30 with transit 10 arrives at
    	// 40, so the second stop sorts first.
    	return aTime.compareTo(bTime);
    }


    public int compare(Object a, Object b) {
        return compareByArrival((TourStop) a, (TourStop) b);
    }


}
