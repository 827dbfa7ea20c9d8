/*
 * Parses slots from a JSON array and sorts them once with EntryComparator, after all of them have
 * been added.
 */
package com.dorvevia.world.view;

import com.dorvevia.world.model.Slot;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Slots or seats of a store or vehicle, sorted with EntryComparator: higher slotStatus first,
 * then lower daily fare, then containerNo and slotNo.
 */
public class SlotList extends SortableList<Slot> {

	public SlotList() {
	}

	/**
	 * Every element must be a slot object, or construction throws.
	 */
	public SlotList(JSONArray json) throws JSONException {
		for (int i = 0; i < json.length(); i++) {
			add(new Slot(json.getJSONObject(i)));
		}
		// Sorting happens only here, so any slot added later stays where it was appended.
		quickSort(new EntryComparator(this));
	}

}
