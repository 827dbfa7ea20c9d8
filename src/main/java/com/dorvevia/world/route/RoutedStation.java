/*
 * Holds one stop of a route: its timing, the stored leg that ends at it, and optionally its
 * Station. Leg values stay null until loaded or measured, and Route counts null as zero.
 */
package com.dorvevia.world.route;

import com.dorvevia.world.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RoutedStation {
	public int rsId = 0;
	public int stationKey;
	public int routeId = 0;
	public int stationId = 0;
	public long startTime = 0;
	public long transitTime = 60;
	public long stopTime = 20;
	public String routeLine = null;
	public Long routeDistance = null;  // metres
	public Long routeTime = null;  // seconds
	public Station station = null;
	
	/**
	 * A stop made here keeps rsId 0, so saveStation sends no rsID for it.
	 */
	public RoutedStation(int routeId, int stationKey) {
		this.routeId = routeId;
		this.stationKey = stationKey;
	}
	
	public RoutedStation(JSONObject source) throws JSONException {
		rsId = source.getInt("rsID");
		routeId = source.getInt("routeID");
		stationId = source.getInt("stationID");
		startTime = source.getLong("startTime");
		if (!source.isNull("routeLine")) {
			routeLine = source.getString("routeLine");
		}
		if (!source.isNull("routeDistance")) {
			routeDistance = source.getLong("routeDistance");
		}
		if (!source.isNull("routeTime")) {
			routeTime = source.getLong("routeTime");
		}
		transitTime = source.getLong("transitTime");
		stopTime = source.getLong("stopTime");
		loadStation(source);
	}

	private void loadStation(JSONObject source) throws JSONException {
		JSONObject stationJSON = null;
		// Station fields may sit flat in the stop record, detected by stationName, or nested under
		// station. stationKey then takes the station's transportType, which drawRoute compares
		// against its thresholds.
		if (source.has("stationName")) {
			stationJSON = source;
		} else if (!source.isNull("station")) {
			stationJSON = source.getJSONObject("station");
		}
		if (stationJSON != null) {
			station = new Station(stationJSON);
			stationKey = station.transportType;
		}
	}

	public String formatStopTime() {
		return AppUtils.formatDurationWithSeconds(stopTime);
	}
	@Override
	public String toString() {
		return station == null? "Unknown station" : station.name;
	}
}
