package com.dorvevia.world.view;

import org.json.JSONArray;
import org.json.JSONException;

/** A list of SlotClass objects ranked by daily fare, then by name. 
 *  @see SlotClass
 */
public class RankedList extends FeeList {

	public RankedList(JSONArray json) throws JSONException {
		super(json);
	}

	/**
	 * Only this constructor installs RankComparator; the JSON one leaves comparator as FeeList
	 * sets it.
	 */
	public RankedList() {
		comparator = new RankComparator(this);
	}

}
