package com.dorvevia.world.view;

import com.dorvevia.world.model.Place;

import java.util.Comparator;

class LocationComparator implements Comparator<Place> {
	
	final PlaceMapList owner;
	
	LocationComparator(PlaceMapList owner) {
		this.owner = owner;
	}

	/**
	 * Orders by latitude, then longitude, then name. Double.compare puts NaN last and -0.0
	 * before 0.0. A null name throws.
	 */
	public int compareLocations(Place p1, Place p2) {
		int result = Double.compare(p1.latitude, p2.latitude);
		if (result == 0) {
			result = Double.compare(p1.longitude, p2.longitude);
			if (result == 0) {
				result = p1.name.compareTo(p2.name);
			}
		}			
		return result;
	}
	
	@Override
	public int compare(Place p1, Place p2) {
		return compareLocations(p1, p2);
	}
}
