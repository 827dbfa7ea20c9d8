/*
 * Fee list whose no-argument constructor sorts with a FeeComparator; the JSON constructor sets
 * none here.
 */
package com.dorvevia.world.view;

import org.json.JSONArray;
import org.json.JSONException;

public class ScoredList extends FeeList {

	public ScoredList(JSONArray json) throws JSONException {
		super(json);
	}

	public ScoredList() {
		comparator = new FeeComparator(this);
	}

}
