package com.dorvevia.world.provider.adapter;

import com.dorvevia.world.model.Facility;

import java.util.Comparator;

class FacilityComparator implements Comparator<Facility> {

    FacilityComparator(FacilityList facilityList) {
	}

	// Orders by status, then by class, then by name.
	public int compareFacilities(Facility a1, Facility a2) {
        if (a1.status == a2.status && a1.classId == a2.classId)
            return a1.name.compareTo(a2.name);
        if (a1.status != a2.status)
            return a1.status < a2.status? -1 : 1;
        return a1.classId < a2.classId? -1 : 1;
    }

	@Override
	public int compare(Facility lhs, Facility rhs) {
		return compareFacilities(lhs, rhs);
	}
}
