/*
 * Holds a route definition with its outbound and return Routes and the one currently being worked
 * on. The JSON constructor replaces each route only when its key is non-null, building it with no
 * pickup or drop stop. A null source leaves every default in place.
 */
package com.dorvevia.world.route;

import org.json.JSONException;
import org.json.JSONObject;

public class RouteInfo {
	public int routeInfoId = 0;
	public String routeName;
	public int clientId;
	public int transportType;
	public int repeatType = 1;
	public String routeDetail = null;
	/**
	 * Both routes start empty with a first departure of 18000, matching Route's own default, so
	 * they are usable before any JSON is read.
	 */
	public Route departRoute = new Route(18000L);
	public Route returnRoute = new Route(18000L);
	public Route activeRoute = departRoute;
	public boolean dirty = false;
	
	public RouteInfo(int transportType) {
		this.transportType = transportType;
	}
	
	public RouteInfo(JSONObject source) throws JSONException {
		if (source != null) {
			this.routeInfoId = source.getInt("routeInfoID");
			this.routeName = source.getString("routeName");
			this.clientId = source.getInt("clientID");
			this.transportType = source.getInt("transportType");
			this.repeatType = source.getInt("repeatType");
			if (!source.isNull("routeInfo")) {
				this.routeDetail = source.getString("routeInfo");
			}
			if (!source.isNull("departRoute")) {
				JSONObject depart = source.getJSONObject("departRoute");
				this.departRoute = new Route(depart, null, null);
			}
			if (!source.isNull("returnRoute")) {
				JSONObject ret = source.getJSONObject("returnRoute");
				this.returnRoute = new Route(ret, null, null);
			}
			this.activeRoute = departRoute == null? returnRoute : departRoute;
		}
	}

	
	@Override
	public String toString() {
		return routeName;
	}
}
