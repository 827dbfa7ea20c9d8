/*
 * Users of type 3. The no-argument form starts empty.
 */
package com.dorvevia.world.provider.adapter;

import org.json.JSONException;

public class TypeThreeList extends FilteredJsonList {

	public TypeThreeList() {
		super();
	}
	public TypeThreeList(String json) throws JSONException {
		super(json, 3);
	}
}
