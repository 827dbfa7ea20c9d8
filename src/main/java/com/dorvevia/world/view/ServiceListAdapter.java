/*
 * Builds a spinner adapter from a JSON array of service names. The names are added in array order
 * to an adapter set up with separate closed-row and drop-down layouts.
 */
package com.dorvevia.world.view;

import android.widget.ArrayAdapter;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.LayoutIds;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Spinner adapter of the trending service names near the user (getTrends.php returns a JSON array
 * of names). Built on the application context.
 */
public class ServiceListAdapter extends ArrayAdapter<String> {

	public ServiceListAdapter() {
		super(AppUtils.getApplication(), LayoutIds.types_spinner_item);
		// The drop-down rows use their own layout, set apart from the closed spinner's row.
		setDropDownViewResource(LayoutIds.types_spinner_dropdown_item);
	}

	public ServiceListAdapter(JSONArray names) throws JSONException {
		this();
		for (int i = 0; i < names.length(); i++) {
			add(names.getString(i));
		}
	}

}
