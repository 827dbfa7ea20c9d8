/*
 * Parses slot classes from a JSON array, keeping array order. Sorting goes through the comparator
 * field, which subclasses set. indexOfId finds a class by slotClassId.
 */
package com.dorvevia.world.view;

import com.dorvevia.world.model.SlotClass;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.Comparator;

/**
 * A list of SlotClass objects (room, table, seat or slot classes) in the order of the given JSON
 * array. Subclasses install the comparator that sort() uses.
 */
public class FeeList extends SortableList<SlotClass> {

	/**
	 * Null here, so a plain FeeList keeps its order when sorted.
	 */
	protected Comparator<SlotClass> comparator = null;

	public FeeList() {
	}

	/**
	 * Every element must be a slot class object, or construction throws.
	 */
	public FeeList(JSONArray json) throws JSONException {
		for (int i = 0; i < json.length(); i++) {
			add(new SlotClass(json.getJSONObject(i)));
		}
	}

	/**
	 * Sorts in place with the installed comparator; without one the order is kept.
	 */
	public void sort() {
		if (comparator != null) {
			// quickSort rearranges this list in place, so positions returned by earlier indexOfId
			// calls no longer hold after it runs.
			quickSort(comparator);
		}
	}

	/**
	 * Position of the class with this slotClassId, or -1.
	 */
	public int indexOfId(int slotClassId) {
		// This is a linear scan where the first match wins for repeated ids. The position returned
		// depends on whether sort has run.
		for (int i = 0; i < size(); i++) {
			if (get(i).slotClassId == slotClassId) {
				return i;
			}
		}
		return -1;
	}

}
