/*
 * Holds tours that can be sorted by class and name or by coordinates, and looks tours up by asset
 * id; the JSON constructor parses each element into a Tour and sorts the result by name.
 */
package com.dorvevia.world.tour;

import com.dorvevia.world.view.SortableList;

import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TourList extends SortableList<Tour> {

	public TourList() {
		super();
		nameComparator = new TourNameComparator(this);
		locationComparator = new TourLocationComparator(this);
	}

	public TourList(JSONArray tourDataArray) throws JSONException {
		super();
		nameComparator = new TourNameComparator(this);
		locationComparator = new TourLocationComparator(this);
		for (int i = 0; i < tourDataArray.length(); i++) {
			JSONObject tourData = tourDataArray.getJSONObject(i);
			add(new Tour(tourData));
		}
		this.sortByName();
	}

	private Comparator nameComparator;
	private Comparator locationComparator;

	/**
	 * A linear scan returns the first index whose assetId matches, or -1.
	 */
	public int indexOfAsset(int assetId) {
		for (int i = 0; i < size(); i++) {
			Tour tour = get(i);
			if (tour.assetId == assetId)
				return i;
		}
		return -1;
	}

	public void sortByName() {
		this.quickSort(nameComparator);
	}
}
