/*
 * Builds the facility list from JSON and sorts it once at construction, only after every element
 * has been added.
 */
package com.dorvevia.world.provider.adapter;

import com.dorvevia.world.model.Facility;
import com.dorvevia.world.view.SortableList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Food and drink facilities parsed from a JSON array, sorted by status, then class, then name.
 */
public class FacilityList extends SortableList<Facility> {

	/**
	 * Every element must be a facility object, or construction throws.
	 */
	public FacilityList(JSONArray json) throws JSONException {
		// Any element that is not an object makes getJSONObject throw, which abandons
		// construction.
		for (int i = 0; i < json.length(); i++) {
			add(new Facility(json.getJSONObject(i)));
		}
		quickSort(new FacilityComparator(this));
	}

}
