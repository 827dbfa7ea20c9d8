/*
 * A table list that uses SlotList's JSON parsing and sorting as they are. The empty constructor
 * starts with no tables.
 */
package com.dorvevia.world.view;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The tables of a facility, sorted like every SlotList.
 */
public class SlotData extends SlotList {

	public SlotData() {
	}

	public SlotData(JSONArray json) throws JSONException {
		super(json);
	}

}
