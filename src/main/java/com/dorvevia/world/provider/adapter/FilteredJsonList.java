/*
 * Turns a JSON array of user objects into a list holding only the users whose type matches, sorted
 * by fullName. A null json string leaves the list empty, and JSON parse errors propagate to the
 * caller.
 */
package com.dorvevia.world.provider.adapter;

import com.dorvevia.world.model.User;
import com.dorvevia.world.view.SortableList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class FilteredJsonList extends SortableList<User> {
	public FilteredJsonList() {
	}
	public FilteredJsonList(String json, int type) throws JSONException {

    	if (json != null) {
    		JSONArray items = new JSONArray(json);
    		for (int i = 0; i < items.length(); i++) {
    			JSONObject obj = items.getJSONObject(i);
    			// Each object is built into a User with null for the two extra constructor
    			// arguments.
    			User user = new User(obj, null, null);
    			if (user.type == type) {
    				add(user);
    			}
    		}
    		// Sorting runs only when there are at least two users, using NameComparator.
    		if (size() > 1)
    			quickSort(new NameComparator(this));
    	}
	}
}
