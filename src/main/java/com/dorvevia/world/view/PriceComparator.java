/*
 * Orders slot classes by farePerTurn, then fareDaily, both ascending, then slotClassName; a null
 * name throws when both fares tie.
 */
package com.dorvevia.world.view;

import com.dorvevia.world.model.SlotClass;

import java.util.Comparator;

class PriceComparator implements Comparator<SlotClass> {
	
	final PriceRankedList owner;
	
	PriceComparator(PriceRankedList owner) {
		this.owner = owner;
	}

	public int comparePrice(SlotClass p1, SlotClass p2) {
		double price1 = p1.farePerTurn;
		double price2 = p2.farePerTurn;
        double fee1 = p1.fareDaily;
        double fee2 = p2.fareDaily;
        // Fares 5/2 and 5/3 differ only in daily fare, so the first sorts earlier with -1.
        return (price1 == price2 && fee1 == fee2) 
        		? p1.slotClassName.compareTo(p2.slotClassName) 
        		: (price1 != price2 ? (price1 < price2 ? -1 : 1) : (fee1 < fee2 ? -1 : 1));
    }

	@Override
	public int compare(SlotClass p1, SlotClass p2) {
		return comparePrice(p1, p2);
	}
	
}
