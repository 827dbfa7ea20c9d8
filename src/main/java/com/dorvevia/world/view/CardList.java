/*
 * Parses an asset's item classes from JSON, keeping array order and never sorting. indexOfId finds
 * a class's position by its assetItemClassId.
 */
package com.dorvevia.world.view;

import com.dorvevia.world.model.ItemType;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The item classes (menu or goods types) of an asset, in the order of the given JSON array.
 */
public class CardList extends SortableList<ItemType> {

	public CardList() {
	}

	/**
	 * Every element must be an item class object, or construction throws.
	 */
	public CardList(JSONArray json) throws JSONException {
		for (int i = 0; i < json.length(); i++) {
			add(new ItemType(json.getJSONObject(i)));
		}
	}

	/**
	 * Position of the class with this assetItemClassId, or -1.
	 */
	public int indexOfId(int assetItemClassId) {
		// This is a linear scan. With duplicate ids the first position is returned, and an empty
		// list gives -1.
		for (int i = 0; i < size(); i++) {
			if (get(i).assetItemClassId == assetItemClassId) {
				return i;
			}
		}
		return -1;
	}

}
