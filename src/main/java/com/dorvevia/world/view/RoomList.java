/*
 * A room list that uses SlotList's JSON parsing and sorting unchanged. The empty constructor
 * starts with no rooms.
 */
package com.dorvevia.world.view;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The rooms of an accommodation, sorted like every SlotList.
 */
public class RoomList extends SlotList {

	public RoomList() {
	}

	public RoomList(JSONArray json) throws JSONException {
		super(json);
	}

}
