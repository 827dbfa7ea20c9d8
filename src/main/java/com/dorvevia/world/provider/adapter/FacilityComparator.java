/*
 * Sorts facilities by lower assetStatus first, then lower assetClass, then assetName text order.
 * The constructor ignores its list argument.
 */
package com.dorvevia.world.provider.adapter;

import com.dorvevia.world.model.Facility;

import java.util.Comparator;

class FacilityComparator implements Comparator<Facility> {

    FacilityComparator(FacilityList facilityList) {
	}

	// Orders by status, then by class, then by name.
	public int compareFacilities(Facility a1, Facility a2) {
        // On a status and class tie, names decide, so assetName must be non-null then.
        if (a1.assetStatus == a2.assetStatus && a1.assetClass == a2.assetClass)
            return a1.assetName.compareTo(a2.assetName);
        if (a1.assetStatus != a2.assetStatus)
            return a1.assetStatus < a2.assetStatus? -1 : 1;
        return a1.assetClass < a2.assetClass? -1 : 1;
    }

	@Override
	public int compare(Facility lhs, Facility rhs) {
		return compareFacilities(lhs, rhs);
	}
}
