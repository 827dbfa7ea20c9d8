/*
 * Orders slots by descending slotStatus, then ascending fareDaily, then containerNo ignoring case,
 * then slotNo; a null containerNo or slotNo throws NullPointerException.
 */
package com.dorvevia.world.view;

import com.dorvevia.world.model.Slot;

import java.util.Comparator;

class EntryComparator implements Comparator<Slot> {
	
	final SlotList owner;
	
	EntryComparator(SlotList owner) {
		this.owner = owner;
	}

	public int compareEntries(Slot t1, Slot t2) {
		int result = 0;
		String entryNo1 = t1.containerNo;
		String entryNo2 = t2.containerNo;
		double fee1 = t1.fareDaily;
		double fee2 = t2.fareDaily;
		if (t1.slotStatus == t2.slotStatus && fee1 == fee2
				&& entryNo1.compareToIgnoreCase(entryNo2) == 0) {
			result = t1.slotNo.compareTo(t2.slotNo);
		} else if (t1.slotStatus != t2.slotStatus) {
			// The reversed sign puts the higher status first: statuses 1 and 2 give 1, so the slot
			// with status 1 sorts after.
			result = t1.slotStatus < t2.slotStatus ? 1 : -1;
		} else if (fee1 != fee2) {
			result = fee1 < fee2 ? -1 : 1;
		} else {
			return entryNo1.compareToIgnoreCase(entryNo2);
		}
		return result;
	}
	
	@Override
	public int compare(Slot p1, Slot p2) {
		return compareEntries(p1, p2);
	}
}
