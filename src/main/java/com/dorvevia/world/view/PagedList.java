/*
 * Holds an asset's items parsed from JSON, together with the asset's productClass and serviceIdx,
 * and finds an item's position by itemId.
 */
package com.dorvevia.world.view;

import com.dorvevia.world.model.AssetItem;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The items (menu items or goods) of an asset, in the order of the given JSON array. The asset's
 * productClass and serviceIdx travel with the list, because an item's class name depends on them.
 */
public class PagedList<E extends AssetItem> extends SortableList<E> {

	/**
	 * Both values are fixed at construction, so every item in the list shares one productClass and
	 * one serviceIdx.
	 */
	public final int productClass;
	public final int serviceIdx;

	public PagedList(int productClass, int serviceIdx) {
		this.productClass = productClass;
		this.serviceIdx = serviceIdx;
	}

	/**
	 * Every element must be an item object, or construction throws.
	 */
	@SuppressWarnings("unchecked")
	public PagedList(int productClass, int serviceIdx, JSONArray json) throws JSONException {
		this(productClass, serviceIdx);
		for (int i = 0; i < json.length(); i++) {
			// The cast to E is unchecked at run time, so the elements are the AssetItem objects
			// built here, whatever E is.
			add((E) new AssetItem(json.getJSONObject(i)));
		}
	}

	/**
	 * Position of the item with this itemId, or -1.
	 */
	public int indexOf(int itemId) {
		// This is a linear scan. It gives -1 when the id is absent, and the first match when ids
		// repeat.
		for (int i = 0; i < size(); i++) {
			if (get(i).itemId == itemId) {
				return i;
			}
		}
		return -1;
	}

}
