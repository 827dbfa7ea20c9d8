/*
 * Orders SlotClass entries by their fares, cheapest daily fare first. compare simply delegates to
 * compareFees, which callers can also use directly.
 */
package com.dorvevia.world.view;

import com.dorvevia.world.model.SlotClass;

import java.util.Comparator;

class FeeComparator implements Comparator<SlotClass> {

	final ScoredList owner;

	FeeComparator(ScoredList owner) {
		this.owner = owner;
	}

	/**
	 * Lower daily fare first, then lower monthly fare, then slotClassName.
	 */
	public int compareFees(SlotClass p1, SlotClass p2) {
		double daily1 = p1.fareDaily;
		double daily2 = p2.fareDaily;
		double monthly1 = p1.fareMonthly;
		double monthly2 = p2.fareMonthly;
		// Explicit comparisons keep the result at exactly -1 or 1. For example, daily fares 10.0
		// and 12.5 give -1 before the monthly fares are read.
		if (daily1 != daily2) {
			return daily1 < daily2 ? -1 : 1;
		}
		if (monthly1 != monthly2) {
			return monthly1 < monthly2 ? -1 : 1;
		}
		// Names decide only when both fares are equal, so slotClassName must be non-null for such
		// ties.
		return p1.slotClassName.compareTo(p2.slotClassName);
	}

	@Override
	public int compare(SlotClass p1, SlotClass p2) {
		return compareFees(p1, p2);
	}

}
