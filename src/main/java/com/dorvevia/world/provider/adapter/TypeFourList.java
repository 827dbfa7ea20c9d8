/*
 * Users of type 4 only, parsed and name-sorted by FilteredJsonList.
 */
package com.dorvevia.world.provider.adapter;

import org.json.JSONException;

public class TypeFourList extends FilteredJsonList {
	
	public TypeFourList(String json) throws JSONException {
		super(json, 4);
	}
}
