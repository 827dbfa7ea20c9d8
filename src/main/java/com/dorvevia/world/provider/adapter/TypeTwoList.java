/*
 * Users of type 2 only, parsed and sorted by name.
 */
package com.dorvevia.world.provider.adapter;

import org.json.JSONException;

public class TypeTwoList extends FilteredJsonList {
	public TypeTwoList(String json) throws JSONException {
		super(json, 2);
	}
}
