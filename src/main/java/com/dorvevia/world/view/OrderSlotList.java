/*
 * Parses the slots booked with an offer and derives its totals. getSlotsTotal sums the rows,
 * getTotal and getTotalLabel convert that sum for requests and for display, and getSlotClasses
 * serializes the rows.
 */
package com.dorvevia.world.view;

import com.dorvevia.world.model.SlotBooking;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The slots booked with one offer, in the order of the given JSON array.
 */
public class OrderSlotList extends SortableList<SlotBooking> {

	public OrderSlotList() {
	}

	/**
	 * Every element must be an order slot object, or construction throws.
	 */
	public OrderSlotList(JSONArray json) throws JSONException {
		for (int i = 0; i < json.length(); i++) {
			add(new SlotBooking(json.getJSONObject(i)));
		}
	}

	/**
	 * Sum of quantity times fare over all booked slots, in USD and unrounded.
	 */
	public double getSlotsTotal() {
		double total = 0;
		for (int i = 0; i < size(); i++) {
			SlotBooking slot = get(i);
			// Each row adds quantity times fare. For example, 3 slots at 4.5 add 13.5.
			total += slot.quantity * slot.bookFare;
		}
		return total;
	}

	/**
	 * The same total in micro-units (millionths), as the booking requests send it.
	 */
	public long getTotal() {
		// Math.round gives the nearest micro-unit. So 12.5 becomes 12500000, and a sum such as 0.1
		// + 0.2 still lands on 300000.
		return Math.round(getSlotsTotal() * 1000000);
	}

	/**
	 * The total in the display currency, rounded like the rows, e.g. "$12.5".
	 */
	public String getTotalLabel() {
		return "$" + SlotBooking.roundAmount(getSlotsTotal());
	}

	/**
	 * The booked slots in their short JSON form (SlotBooking.toJson), for the book code.
	 */
	public JSONArray getSlotClasses() {
		JSONArray slots = new JSONArray();
		for (int i = 0; i < size(); i++) {
			// Rows are written in list order, one object for each booked slot.
			slots.put(get(i).toJson());
		}
		return slots;
	}

}
