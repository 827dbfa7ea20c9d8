/*
 * Orders slot classes by ascending fareDaily, falling back to case-sensitive slotClassName order
 * only when the daily fares are exactly equal.
 */
package com.dorvevia.world.view;

import com.dorvevia.world.model.SlotClass;

import java.util.Comparator;

class RankComparator implements Comparator<SlotClass> {
	
	final RankedList owner;
	
	RankComparator(RankedList owner) {
		this.owner = owner;
	}

	public int compareRank(SlotClass p1, SlotClass p2) {
        double fee1 = p1.fareDaily;
        double fee2 = p2.fareDaily;
        // Daily fares 1.5 and 2.0 give -1.
        return (fee1 == fee2) ? p1.slotClassName.compareTo(p2.slotClassName) : (fee1 < fee2 ? -1 : 1);
    }

	@Override
	public int compare(SlotClass p1, SlotClass p2) {
		return compareRank(p1, p2);
	}
	
}
