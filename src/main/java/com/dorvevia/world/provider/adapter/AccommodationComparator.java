package com.dorvevia.world.provider.adapter;

import com.dorvevia.world.model.Accommodation;

import java.util.Comparator;

class AccommodationComparator implements Comparator<Accommodation> {

    AccommodationComparator(AccommodationList accommodationList) {
	}

	// Orders by status, then by class, then by name.
	public int compareAccommodations(Accommodation a1, Accommodation a2) {
        if (a1.status == a2.status && a1.classId == a2.classId)
            return a1.name.compareTo(a2.name);
        if (a1.status != a2.status)
            return a1.status < a2.status? -1 : 1;
        return a1.classId < a2.classId? -1 : 1;
    }

	@Override
	public int compare(Accommodation lhs, Accommodation rhs) {
		return compareAccommodations(lhs, rhs);
	}
}
