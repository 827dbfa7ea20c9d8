/*
 * Builds the accommodation list from JSON and sorts it once at construction, after every element
 * has been added, so the list is already in order when callers first see it.
 */
package com.dorvevia.world.provider.adapter;

import com.dorvevia.world.model.Accommodation;
import com.dorvevia.world.view.SortableList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Accommodations parsed from a JSON array, sorted by status, then class, then name.
 */
public class AccommodationList extends SortableList<Accommodation> {

	/**
	 * Every element must be an accommodation object, or construction throws.
	 */
	public AccommodationList(JSONArray json) throws JSONException {
		// Elements are added in array order, and an empty array leaves the list empty before the
		// sort.
		for (int i = 0; i < json.length(); i++) {
			add(new Accommodation(json.getJSONObject(i)));
		}
		quickSort(new AccommodationComparator(this));
	}

}
