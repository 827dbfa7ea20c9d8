/*
 * Holds the device trackers of the user's accounts, parsed from a server JSON body. Before each
 * add, the constructor probes findById, so a device id is never listed twice. Every tracker is
 * built with the list's finder callback.
 */
package com.dorvevia.world.view;

import com.dorvevia.world.Callback;
import com.dorvevia.world.model.DeviceTracker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tracked devices (drivers, kids, offer providers), one per device id. Trackers made for this
 * list report their updates to finder.
 */
public class AccountList extends SortableList<DeviceTracker> {

	public Callback<DeviceTracker> finder;

	public AccountList(Callback<DeviceTracker> finder) {
		this.finder = finder;
	}

	/**
	 * Parses a JSON array of {"deviceid", "driverName"} objects; driverName may be absent or null.
	 * A body that is not such an array leaves the list empty.
	 */
	public AccountList(String json, Callback<DeviceTracker> finder) {
		this(finder);
		try {
			JSONArray devices = new JSONArray(json);
			for (int i = 0; i < devices.length(); i++) {
				JSONObject device = devices.getJSONObject(i);
				int deviceId = device.getInt("deviceid");
				String driverName = device.isNull("driverName") ? null : device.getString("driverName");
				// A repeated deviceid keeps the first entry and its name. For example, ids 4, 7, 4
				// give two trackers, for 4 and 7.
				if (findById(deviceId) == null) {
					add(new DeviceTracker(deviceId, driverName, finder));
				}
			}
		} catch (JSONException e) {
			// Parsing stops at the first bad element, so any trackers added before it stay in the
			// list.
			e.printStackTrace();
		}
	}

	/**
	 * The tracker of this device, or null.
	 */
	public DeviceTracker findById(int deviceId) {
		// This is a linear scan in list order, and the first match wins.
		for (int i = 0; i < size(); i++) {
			if (get(i).deviceId == deviceId) {
				return get(i);
			}
		}
		return null;
	}

}
