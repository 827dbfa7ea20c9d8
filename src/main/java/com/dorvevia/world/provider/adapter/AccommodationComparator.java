/*
 * Sorts accommodations by lower assetStatus first, then lower assetClass, then assetName text
 * order. The constructor ignores its list argument.
 */
package com.dorvevia.world.provider.adapter;

import com.dorvevia.world.model.Accommodation;

import java.util.Comparator;

class AccommodationComparator implements Comparator<Accommodation> {

    AccommodationComparator(AccommodationList accommodationList) {
	}

	// Orders by status, then by class, then by name.
	public int compareAccommodations(Accommodation a1, Accommodation a2) {
        // Name decides only when both status and class tie, so assetName must be non-null in that
        // case.
        if (a1.assetStatus == a2.assetStatus && a1.assetClass == a2.assetClass)
            return a1.assetName.compareTo(a2.assetName);
        // Status outranks class. For example, status 0 against status 1 gives -1 whatever the
        // classes are.
        if (a1.assetStatus != a2.assetStatus)
            return a1.assetStatus < a2.assetStatus? -1 : 1;
        return a1.assetClass < a2.assetClass? -1 : 1;
    }

	@Override
	public int compare(Accommodation lhs, Accommodation rhs) {
		return compareAccommodations(lhs, rhs);
	}
}
