/*
 * A FeeList that installs an hourly-fare comparator, so the inherited sort orders classes cheapest
 * first.
 */
package com.dorvevia.world.view;

import com.dorvevia.world.model.SlotClass;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.Comparator;

/**
 * Table classes of a facility, kept sorted by hourly fare (then by name), so the first entry is
 * the cheapest one.
 */
public class SortedFeeList extends FeeList {

	public SortedFeeList() {
		comparator = new HourlyFareComparator();
	}

	public SortedFeeList(JSONArray json) throws JSONException {
		super(json);
		// The comparator is set after super has parsed the array, because the parent constructor
		// leaves it null. sort then orders the parsed entries.
		comparator = new HourlyFareComparator();
		sort();
	}

	private static class HourlyFareComparator implements Comparator<SlotClass> {
		@Override
		public int compare(SlotClass p1, SlotClass p2) {
			if (p1.fareHourly != p2.fareHourly) {
				// For example, an hourly fare of 3.0 sorts before 5.0, and equal fares fall back
				// to the name.
				return p1.fareHourly < p2.fareHourly ? -1 : 1;
			}
			return p1.slotClassName.compareTo(p2.slotClassName);
		}
	}

}
