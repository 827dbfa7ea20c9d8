/*
 * Collects the offers of one booking parsed from JSON, each tied to that booking. It supports an
 * in-place sort by update time and a lookup by offerId.
 */
package com.dorvevia.world.view;

import com.dorvevia.world.model.Booking;
import com.dorvevia.world.model.Order;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.Comparator;

/**
 * The offers made for one booking.
 */
public class OrderList extends SortableList<Order> {

	public OrderList() {
	}

	/**
	 * Every element must be an offer object, or construction throws. Each offer belongs to
	 * booking.
	 */
	public OrderList(JSONArray json, Booking booking) throws JSONException {
		for (int i = 0; i < json.length(); i++) {
			add(new Order(json.getJSONObject(i), booking));
		}
	}

	/**
	 * Newest update first; offers with the same update time keep offerId order.
	 */
	public void sortByDate() {
		quickSort(new Comparator<Order>() {
			@Override
			public int compare(Order o1, Order o2) {
				if (o1.updateTime != o2.updateTime) {
					// A larger updateTime goes first. For example, times 200 and 100 sort as 200,
					// then 100.
					return o1.updateTime > o2.updateTime ? -1 : 1;
				}
				// Ties go in ascending offerId order. For example, offers 9 and 3 with the same
				// time end up as 3, then 9.
				return Integer.compare(o1.offerId, o2.offerId);
			}
		});
	}

	/**
	 * The offer with this offerId, or null.
	 */
	public Order findByOfferId(int offerId) {
		// This is a linear scan. An empty list or an unknown id gives null.
		for (int i = 0; i < size(); i++) {
			if (get(i).offerId == offerId) {
				return get(i);
			}
		}
		return null;
	}

}
