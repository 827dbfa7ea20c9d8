/*
 * Orders places by name with case-sensitive String.compareTo, so "Zoo" sorts before "apple"; a
 * null name throws NullPointerException.
 */
package com.dorvevia.world.view;

import com.dorvevia.world.model.Place;

import java.util.Comparator;

class NameComparator implements Comparator<Place> {
	
	final PlaceMapList owner;
	
	NameComparator(PlaceMapList owner) {
		this.owner = owner;
	}

	public int compareNames(Place p1, Place p2) {
		return p1.name.compareTo(p2.name);			
	}
	
	@Override
	public int compare(Place p1, Place p2) {
		return compareNames(p1, p2);
	}
}
