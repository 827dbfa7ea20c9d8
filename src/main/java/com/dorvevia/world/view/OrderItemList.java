/*
 * Parses the items ordered with an offer and totals them. getItemsTotal sums the rows, and
 * getTotalLabel formats that sum through OrderItem.roundAmount.
 */
package com.dorvevia.world.view;

import com.dorvevia.world.model.OrderItem;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The items ordered with one offer, in the order of the given JSON array.
 */
public class OrderItemList extends SortableList<OrderItem> {

	public OrderItemList() {
	}

	/**
	 * Every element must be an order item object, or construction throws.
	 */
	public OrderItemList(JSONArray json) throws JSONException {
		for (int i = 0; i < json.length(); i++) {
			add(new OrderItem(json.getJSONObject(i)));
		}
	}

	/**
	 * Sum of quantity times (price plus service fee) over all items, in USD and unrounded.
	 */
	public double getItemsTotal() {
		double total = 0;
		for (int i = 0; i < size(); i++) {
			OrderItem item = get(i);
			// The service fee is charged per unit. For example, 2 items at 5.0 with a fee of 0.25
			// add 10.5.
			total += item.quantity * (item.itemPrice + item.serviceFee);
		}
		return total;
	}

	/**
	 * The total in the display currency, rounded like the rows, e.g. "$12.5".
	 */
	public String getTotalLabel() {
		// Rounding is applied once to the sum, not to each row, and an empty list totals 0.
		return "$" + OrderItem.roundAmount(getItemsTotal());
	}

}
