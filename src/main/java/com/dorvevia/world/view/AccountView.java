/*
 * Keeps a user's bookings merged by order id. addFromJson parses each element into a Booking tied
 * to the shared callback and tracker list, then either appends it or folds it into the booking
 * already listed, and collects the offers. isRealTime scans the resulting list.
 */
package com.dorvevia.world.view;

import com.dorvevia.world.Callback;
import com.dorvevia.world.model.Booking;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A user's bookings (orders). New bookings are built with callback as their change listener and
 * share the trackers of accountList.
 */
public class AccountView extends SortableList<Booking> {

	private final Callback<Booking> callback;
	public AccountList accountList;

	public AccountView(Callback<Booking> callback, AccountList accountList) {
		this.callback = callback;
		this.accountList = accountList;
	}

	public AccountView(JSONArray json, Callback<Booking> callback, AccountList accountList)
			throws JSONException {
		this(callback, accountList);
		addFromJson(json);
	}

	/**
	 * Parses each element as a Booking and appends it; a booking whose id is already listed keeps
	 * its place and takes the new data (Booking.copyFrom). Returns the offers of the parsed
	 * bookings, in array order.
	 */
	public OrderList addFromJson(JSONArray json) throws JSONException {
		// Collects the offers of every element, whether its booking was newly added or merged into
		// an existing one.
		OrderList offers = new OrderList();
		for (int i = 0; i < json.length(); i++) {
			Booking booking = new Booking(json.getJSONObject(i), callback, accountList);
			// Each parsed booking is looked up before it is added, so a repeated id within one
			// array also merges into the first.
			Booking old = findByOrderId(booking.id);
			if (old == null) {
				add(booking);
			} else {
				// booking is replaced by what copyFrom returns, so the offers collected below come
				// from that object, not from the parse.
				booking = old.copyFrom(booking);
			}
			offers.addAll(booking.offers);
		}
		return offers;
	}

	/**
	 * The booking with this id, or null.
	 */
	public Booking findByOrderId(int orderId) {
		for (int i = 0; i < size(); i++) {
			if (get(i).id == orderId) {
				return get(i);
			}
		}
		return null;
	}

	/**
	 * True while some booking has a vehicle on the way (see Booking.hasVehicleOffer), which is
	 * when positions must be tracked in real time.
	 */
	public boolean isRealTime() {
		// Stops at the first booking with a vehicle offer. An empty list gives false.
		for (int i = 0; i < size(); i++) {
			if (get(i).hasVehicleOffer()) {
				return true;
			}
		}
		return false;
	}

}
