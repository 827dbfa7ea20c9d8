/*
 * Builds the property list from JSON and orders it once at construction with a RoomTypeComparator,
 * sorting only after the whole array is loaded.
 */
package com.dorvevia.world.provider.adapter;

import com.dorvevia.world.model.Property;
import com.dorvevia.world.view.SortableList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Properties parsed from a JSON array, sorted by status, then class, then name.
 */
public class PropertyList extends SortableList<Property> {

	/**
	 * Every element must be a property object, or construction throws.
	 */
	@SuppressWarnings("unchecked")
	public PropertyList(JSONArray json) throws JSONException {
		for (int i = 0; i < json.length(); i++) {
			add(new Property(json.getJSONObject(i)));
		}
		// The comparator is given this list itself, so the sort waits until every element is
		// added.
		quickSort(new RoomTypeComparator(this));
	}

}
