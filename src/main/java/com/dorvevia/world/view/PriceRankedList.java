package com.dorvevia.world.view;

import org.json.JSONArray;
import org.json.JSONException;

/** A list of SlotClass objects ranked by fare per turn, then by daily fare, then by name. 
 *  @see SlotClass
 */
public class PriceRankedList extends FeeList {

	public PriceRankedList(JSONArray json) throws JSONException {
		super(json);
	}

	/**
	 * Only this constructor installs PriceComparator; the JSON one leaves comparator as FeeList
	 * sets it.
	 */
	public PriceRankedList() {
		comparator = new PriceComparator(this);
	}

}
