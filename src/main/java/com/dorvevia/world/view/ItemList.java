/*
 * Parses vehicles from a JSON array, leaving them in server order, and finds a vehicle's position
 * by assetId.
 */
package com.dorvevia.world.view;

import com.dorvevia.world.model.Vehicle;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Vehicles parsed from a JSON array, in array order.
 */
public class ItemList extends SortableList<Vehicle> {

	public ItemList() {
	}

	/**
	 * Every element must be a vehicle object, or construction throws.
	 */
	public ItemList(JSONArray json) throws JSONException {
		for (int i = 0; i < json.length(); i++) {
			add(new Vehicle(json.getJSONObject(i)));
		}
	}

	/**
	 * Position of the vehicle with this assetId, or -1.
	 */
	public int indexOfId(int assetId) {
		// This is a linear scan. The first position wins if an assetId appears twice, and an empty
		// list gives -1.
		for (int i = 0; i < size(); i++) {
			if (get(i).assetId == assetId) {
				return i;
			}
		}
		return -1;
	}

}
