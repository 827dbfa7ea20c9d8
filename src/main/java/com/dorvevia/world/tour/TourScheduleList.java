/*
 * Builds a tour's schedule list from a JSON array. Each element is parsed into a TourSchedule, and
 * the list is sorted once after all of them have been added.
 */
package com.dorvevia.world.tour;

import com.dorvevia.world.view.SortableList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Schedules of a tour, sorted with ScheduleComparator: by repeat type, then repeat time, then
 * start time.
 */
public class TourScheduleList extends SortableList<TourSchedule> {

	public TourScheduleList() {
	}

	/**
	 * Every element must be a schedule object, or construction throws.
	 */
	@SuppressWarnings("unchecked")
	public TourScheduleList(JSONArray json) throws JSONException {
		for (int i = 0; i < json.length(); i++) {
			add(new TourSchedule(json.getJSONObject(i)));
		}
		// Sorting happens after the loop, so there is a single quickSort pass. An empty array
		// leaves an empty list.
		quickSort(new ScheduleComparator(this));
	}

}
