/*
 * Orders Store objects by ascending latitude, breaks ties by ascending longitude, and returns 0
 * only when both coordinates are equal.
 */
package com.dorvevia.world.provider.adapter;

import java.util.Comparator;

import com.dorvevia.world.model.Store;

class ByLocationComparator implements Comparator{

	final VehicleList list;

	ByLocationComparator(VehicleList list2){
		list = list2;
	}
	
	public int compareItems(Store v1, Store v2){
		//sort by latitude, and then by longitude
		int ret = -1;
		double y1 = v1.latitude;
		double x1 = v1.longitude;
		double y2 = v2.latitude;
		double x2 = v2.longitude;

		// For example, (10.0, 5.0) against (10.0, 7.0) has equal latitudes, so longitude decides
		// and the result is -1.
		if(y1==y2)
			ret = x1==x2 ? 0 : (x1<x2 ? -1 : 1);
		else
			ret = y1<y2 ? -1 : 1;

		return ret;
	}

	@Override
	public int compare(Object v1, Object v2) {
		return compareItems((Store) v1, (Store) v2);
	}
}
