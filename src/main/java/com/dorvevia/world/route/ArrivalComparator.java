/*
 * Orders routed stops by when they end (startTime plus transitTime), earliest first; Route sorts
 * its loaded stops with it.
 */
package com.dorvevia.world.route;

import java.util.Comparator;

class ArrivalComparator implements Comparator {
	final Route route;
	
	ArrivalComparator(Route route) {
		this.route = route;
	};

	public int compareTimes(RoutedStation stop1, RoutedStation stop2) {
		long end1 = stop1.startTime + stop1.transitTime;
		long end2 = stop2.startTime + stop2.transitTime;
		if (end1 == end2) {
			return 0;
		}
		return end1 < end2 ? - 1 : 1;
	}
	
	@Override
	public int compare(Object routedStop1, Object routedStop2) {
		return compareTimes((RoutedStation)routedStop1, (RoutedStation)routedStop2);
	}

}
