/*
 * Holds a route's stops in arrival order and draws them on a Google map. The JSON constructor
 * loads and sorts the stops, then derives distance and time text from the leg that each stop
 * stores for its arrival. drawRoute limits drawing to the pickup-to-drop range and places markers
 * through addStopMarker. It joins stops with a stored line, a directions request, or a straight
 * segment that drawRoadSegment measures and saves through saveStation. Marker bitmaps are decoded
 * once per kind and kept until recycleBitmaps; setOverlay supplies positions for stops without a
 * Station.
 */
package com.dorvevia.world.route;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.AppUtils;
import com.dorvevia.world.DirectionsCallback;
import com.dorvevia.world.MapActivity;
import com.dorvevia.world.MapsHelper;
import com.dorvevia.world.view.SortableList;
import com.dorvevia.world.view.TableAdapterBase;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.model.EncodedPolyline;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Route extends SortableList<RoutedStation> {
	public int routeId;
	public String routeName;
	public boolean isOutbound = true;
	public long firstDepartTime = 18000;
	public String rawWays = "";
	public String distanceText = "";
	public String timeText = "";
	public boolean loaded = false;
	/**
	 * Looks up positions for stops with no Station of their own; it is also drawRoute's only
	 * source for the selected station.
	 */
	private StationList overlay = null;
	/**
	 * Set by matching pickupId and dropId; they bound the stretch drawRoute draws and tag marker
	 * labels.
	 */
	public RoutedStation pickupStop = null;
	public RoutedStation dropStop = null;
	private Bitmap highlightIcon = null;
	private Bitmap endIcon = null;
	private Bitmap stopIcon = null;
	
	public Route(long firstDepartTime) {
		this.firstDepartTime  = firstDepartTime;
	}
	
	public Route(JSONObject routeJSON, Integer pickupId, Integer dropId) throws JSONException {
		this(routeJSON.getInt("firstDepartTime"));
		this.routeId = routeJSON.getInt("routeID");
		this.routeName = routeJSON.getString("routeName");
		this.isOutbound = routeJSON.getInt("returnRound") == 0;
		this.rawWays = routeJSON.getString("rawWays");
		JSONArray js = routeJSON.getJSONArray("routedStations");
		for (int rs = 0; rs < js.length(); rs ++) {
			JSONObject stnJSON = js.getJSONObject(rs);
			RoutedStation stn = new RoutedStation(stnJSON);
			add(stn);
		}
		// Sorting must come first: distanceBetween and travelMinutes sum legs in index order.
		quickSort(new ArrivalComparator(this));
		int size = size();
		if (size > 1) {
			int finalIdx = size - 1;
			double km = distanceBetween(0, finalIdx);
			// Rounds to one decimal: 12345 metres gives 12.345 km and then "12.3".
			double km1 = Math.round(10.0 * km) / 10.0;
			distanceText = String.valueOf(km1);
			// Minutes are truncated: 1 gives "1 min", 45 gives "45 mins", and 135 gives "2h15m".
			long minutes = (long) travelMinutes(0, finalIdx);
			if (minutes < 60) {
				timeText = String.valueOf(minutes) + " min";
				if (minutes > 1) {
					timeText += "s";
				}
			} else {
				int hours = (int) (minutes / 60);
				minutes %= 60;
				timeText = String.valueOf(hours) + "h" + minutes + "m"; 
			}
		}
		// The ids are matched against each stop's rsId; an id with no match leaves the stop null.
		if (pickupId != null) {
			int pickupIdx = indexOfStation(pickupId);
			if (pickupIdx > -1) {
				pickupStop = get(pickupIdx);
			}
		}
		if (dropId != null) {
			int dropIdx = indexOfStation(dropId);
			if (dropIdx > -1) {
				dropStop = get(dropIdx);
			}
		}
	}
	
	/**
	 * Builds the request values for one stop and starts a RouteStationUpdater with them. rsID is
	 * sent only for a positive id, and clearNext only when a callback is given. Null leg values
	 * are left out, as is a routeLine of 50000 characters or more.
	 */
	public static void saveStation(RoutedStation rs, ApiCallback callback, int timeout) {
		HashMap<String, Object> values = new HashMap<String, Object>();
		if (rs.rsId > 0) {
			values.put("rsID", rs.rsId);
		}
		if (callback != null) {
			values.put("clearNext", 1);
		}
		values.put("routeID", rs.routeId);
		values.put("stationID", rs.stationId);
		values.put("startTime", rs.startTime);
		values.put("transitTime", rs.transitTime);
		values.put("stopTime", rs.stopTime);
		if (rs.routeLine != null && rs.routeLine.length() < 50000) {
			values.put("routeLine", rs.routeLine);
		}
		if (rs.routeDistance != null) {
			values.put("routeDistance", rs.routeDistance);
		}
		if (rs.routeTime != null) {
			values.put("routeTime", rs.routeTime);
		}
		new RouteStationUpdater(callback, values, timeout).start();
	}
	
	void saveStationQuietly(RoutedStation rs) {
		saveStation(rs, null, 0);
	}

	/**
	 * Stores a straight two-point line, its distance in metres and its time in seconds on the stop
	 * that ends the leg, then draws it. Time divides the metres by 7 when stationKey is below 13
	 * and by 222 otherwise, so 1400 metres with stationKey 3 gives 200 seconds. Saving and the
	 * list refresh happen only when an adapter is given.
	 */
	final void drawRoadSegment(LatLng from, LatLng to, RoutedStation rs, TableAdapterBase<RoutedStation> listAdapter, GoogleMap map, int polyColor) {
		List<com.google.maps.model.LatLng> gpsPath = new ArrayList<com.google.maps.model.LatLng>();
		com.google.maps.model.LatLng gFrom = new com.google.maps.model.LatLng(from.a, from.b);
		com.google.maps.model.LatLng gTo = new com.google.maps.model.LatLng(to.a, to.b);
		gpsPath.add(gFrom);
		gpsPath.add(gTo);
		EncodedPolyline eLine = new EncodedPolyline(gpsPath);
		
		rs.routeLine = eLine.getEncodedPath();
		float[] metres = new float[1];
		Location.distanceBetween(from.a, from.b, to.a, to.b, metres);
		rs.routeDistance = (long) metres[0];
		double speed = rs.stationKey < 13? 7 : 222;
		speed = metres[0] / speed;
		rs.routeTime = (long) speed;
		
		if (listAdapter != null) {
			saveStationQuietly(rs);
			listAdapter.setItems(this, false);
		}
		// display the line...
		drawPolyline(DirectionsCallback.toPolylineOptions(eLine), map, polyColor);
	}

	/**
	 * Copies two values from the map's current camera position so that only the target and zoom
	 * change.
	 */
	private CameraPosition buildCamera(GoogleMap map, LatLng goCameraHere, float cameraZoom) {
		CameraPosition currentPos = map.a();
		float bearing = currentPos.c;
		float viewAngle = currentPos.d_3;
		CameraPosition newPos = new CameraPosition.Builder().
			target(goCameraHere).
			b(bearing).
			a(cameraZoom).
			c(viewAngle).build();
		return newPos;
	}
	
	/**
	 * Returns the stop position, or null when the stop has no station and no overlay is set, or
	 * its station is not in the overlay. The
	 * position is returned even when no marker is added, so callers still use it for bounds and
	 * lines.
	 */
	private LatLng addStopMarker(RoutedStation rs, RoutedStation selectedStop, Station selectedStation, boolean showTimeLabels, boolean isStartEnd, long startTime, GoogleMap map, LinkedList<Marker> markerList) {

		LatLng latLng = null;
		boolean unknown = rs.station == null;
		if (!unknown || this.overlay != null) {
			Station stn;
			// Without its own Station, a stop is found in the overlay by stationId.
			if (unknown) {
				int stationIdx = overlay.indexOfStation(rs.stationId);
				if (stationIdx < 0) {
					return null;
				}
				stn = overlay.get(stationIdx);
			} else {
				stn = rs.station;
			}
			latLng = new LatLng(stn.latitude, stn.longitude);
			// Selection is matched by position: the selected station's coordinates are compared
			// with those this LatLng was built from, and only when the selected stop's rsId is
			// non-zero.
			boolean atSelected = selectedStop != null && selectedStop.rsId != 0 && selectedStation != null && selectedStation.latitude == latLng.a && selectedStation.longitude == latLng.b;
			// icon kinds: 1 selected stop, 2 route end, 3 intermediate stop
			int iconRes = stn.iconFor(atSelected? 1 : isStartEnd? 2 : 3);
			Resources resources = AppUtils.getApplication().getResources();
			// Each kind's bitmap is decoded only the first time it is needed, then reused for
			// every later stop of that kind until recycleBitmaps clears it.
			if (atSelected) {
				if (this.highlightIcon == null) {
					this.highlightIcon = BitmapFactory.decodeResource(resources, iconRes);
				}
			} else if (isStartEnd) {
				if (this.endIcon == null) {
					this.endIcon = BitmapFactory.decodeResource(resources, iconRes);
				}
			} else if (this.stopIcon == null) {
				this.stopIcon = BitmapFactory.decodeResource(resources, iconRes);
			}
			BitmapDescriptor iconImg = BitmapDescriptorFactory.fromBitmap(atSelected? this.highlightIcon : isStartEnd? this.endIcon : this.stopIcon);
			String stopLabel = stn.name;
			boolean pickupStop = this.pickupStop != null && rs.rsId == this.pickupStop.rsId;
			if (pickupStop) {
				stopLabel += " (pick-up)";
			}
			boolean dropOffStop = this.dropStop != null && rs.rsId == this.dropStop.rsId;
			if (dropOffStop) {
				stopLabel += " (drop-off)";
			}
			// Markers go only on pickup, drop-off, startTime 0 or dwelling stops, and only when
			// labels are on or the stop is selected. The shown time is offset by the startTime
			// argument.
			if (pickupStop || dropOffStop || rs.startTime == 0 || rs.stopTime > 0) {
				if (showTimeLabels || atSelected) {
					String time = AppUtils.formatTimeOfDay(rs.startTime + startTime);
					Marker markerItem = map.addMarker(new MarkerOptions().position(latLng).a(stopLabel).
							b(stn.address + "\nTime [" + time + "]").icon(iconImg));
					markerItem.a(rs);
					if (markerList != null) {
						markerList.add(markerItem);
					}
				}
			}
		}
		return latLng;
	}
	
	/**
	 * Sums routeDistance for the stops after rsFromIdx up to and including rsToIdx, because each
	 * stop holds the leg that arrives at it; missing values count as 0. Legs of 1200 and 800
	 * metres give 2.0 km.
	 */
	public double distanceBetween(int rsFromIdx, int rsToIdx) {
		double metres = 0.0;
		for (int rs = rsFromIdx + 1; rs <= rsToIdx; rs ++) {
			RoutedStation route = get(rs);
			long rsDistance = route.routeDistance == null? 0 : route.routeDistance;
			metres += rsDistance;
		}
		return metres / 1000.0;
	}

	/**
	 * Matches rsId, not stationId, and returns the first match or -1.
	 */
	public int indexOfStation(int rsId) {
		int foundIdx = -1;
		for (int idx = 0; idx < size(); idx ++) {
			RoutedStation rs = get(idx);
			if (rs.rsId == rsId) {
				foundIdx = idx;
				break;
			}
		}
		return foundIdx;
	}
	public RoutedStation lastStation() {
		return size() == 0 ? null : get(size() - 1);
	}

	public void setOverlay(StationList vehicles) {
		this.overlay = vehicles;
	}
	
	public void drawRoute(GoogleMap map, LinkedList<Marker> markerList,
			boolean zoomToBounds, boolean addMarkers, int polyColour, long startTime, TableAdapterBase<RoutedStation> listAdapter) {
		
		final int endStopIdx = size() - 1;
		final boolean applyBookings = true;
		RoutedStation selectedStop = listAdapter == null? null : listAdapter.getSelected();
		Station selectedStation = null;
		if (selectedStop != null && overlay != null) {
			int vehicleIdx = overlay.indexOfStation(selectedStop.stationId);
			if (vehicleIdx > -1) {
				selectedStation = overlay.get(vehicleIdx);
			}
		}
		// Covers pickupStop through dropStop when they are set, otherwise the whole route.
		int fromStopIdx = pickupStop == null? 0 : indexOfStation(pickupStop.rsId);
		int toStopIdx = dropStop == null? endStopIdx : indexOfStation(dropStop.rsId);
		// Add markers etc
		int rsCount = toStopIdx - fromStopIdx + 1;
		if (rsCount > 1) {
			LatLng lastStop = null;
			LatLngBounds.Builder bounds = LatLngBounds.builder();
			int inBounds = 0;
			for (int stopIdx = fromStopIdx; stopIdx < toStopIdx + 1; stopIdx ++) {
				RoutedStation rs = get(stopIdx);
				LatLng stationPos = addStopMarker(rs, selectedStop, selectedStation, addMarkers, stopIdx == fromStopIdx || stopIdx == toStopIdx, startTime, map, markerList);
				if (stationPos != null) {
					bounds = bounds.include(stationPos);
					inBounds ++;

					// The first stop in range gets no line. A stored routeLine is decoded and
					// drawn. Otherwise a stationKey below 7 requests directions asynchronously
					// through RouteTask, and other stops get a straight segment from
					// drawRoadSegment.
					if (stopIdx != fromStopIdx && (lastStop != null || rs.routeLine != null)) {  // draw a line to connect the marker
						if (rs.routeLine == null) {
							if (rs.stationKey < 7) {  // ask google only when appropriate
								MapsHelper.fetchDirections(AppUtils.getApplication(), lastStop, stationPos, "en", 
										new RouteTask(this, applyBookings, rs, listAdapter, map, polyColour, lastStop, stationPos));
							} else {  // just draw a straight line
								drawRoadSegment(lastStop, stationPos, rs, listAdapter, map, polyColour);						
							}
						} else {
							PolylineOptions eLine = DirectionsCallback.decodeToPolylineOptions(rs.routeLine);
							drawPolyline(eLine, map, polyColour);
						}
					}
				} else {
					// keep connecting from the last located stop
					stationPos = lastStop;
				}
				lastStop = stationPos;
			}
			if (zoomToBounds && inBounds > 0) {
			    LatLngBounds boundsInfo = bounds.build();
			    MapActivity.animateCameraToBounds(map, boundsInfo, false);
			}
		} else if (zoomToBounds && rsCount > 0) {  // just a single stop
			RoutedStation rs = get(fromStopIdx);
			LatLng addPos = addStopMarker(rs, selectedStop, selectedStation, addMarkers, true, startTime, map, markerList);
			final float MAP_ZOOM = 14f;
			CameraPosition cameraPos = buildCamera(map, addPos, MAP_ZOOM);
			map.b(CameraUpdateFactory.newCameraPosition(cameraPos));
		}	
		// Runs after any bounds animation, so a selected stop found in the overlay gets the final
		// camera move, at zoom 15.
		if (selectedStop != null && selectedStation != null && selectedStop.rsId != 0) {
			LatLng selectedPos = new LatLng(selectedStation.latitude, selectedStation.longitude);
			CameraPosition cameraPos = buildCamera(map, selectedPos, 15f);
			map.b(CameraUpdateFactory.newCameraPosition(cameraPos));
		}
	}
		
	/**
	 * Values below 1 become 1; 1 selects blue, and anything higher selects the fixed second
	 * colour.
	 */
	void drawPolyline(PolylineOptions eLine, GoogleMap map, int polyColour) {
		if (polyColour < 1) {
			polyColour = 1;
		}
		eLine.a(6.0f);
		int[] colours = {Color.BLUE, 0x7f7f7fff};
		int lineColour = colours[polyColour == 1? 0 : 1];
		eLine.color(lineColour);
		map.addPolyline(eLine);
	}

	/**
	 * Releases all three cached icons so the next addStopMarker decodes them again; tryFreeSpace
	 * also requests a garbage collection.
	 */
	public void recycleBitmaps(boolean tryFreeSpace) {
		if (this.highlightIcon != null) {
			this.highlightIcon.recycle();
		}
		this.highlightIcon = null;
		if (this.endIcon != null) {
			this.endIcon.recycle();
		}
		this.endIcon = null;
		if (this.stopIcon != null) {
			this.stopIcon.recycle();
		}
		this.stopIcon = null;
		if (tryFreeSpace) {
			System.gc();
		}
	}

	/**
	 * Adds each leg's routeTime in seconds plus the stopTime of stops strictly between the two
	 * indexes; neither end's stopTime counts. Legs of 300 and 420 seconds with a 60-second middle
	 * dwell give 780 seconds, which is 13 minutes.
	 */
	public double travelMinutes(int rsFromIdx, int rsToIdx) {
		double seconds = 0.0;
		for (int rs = rsFromIdx + 1; rs <= rsToIdx; rs ++) {
			RoutedStation rstop = get(rs);
			long fromRsTime = rstop.routeTime == null? 0 : rstop.routeTime;
			seconds += fromRsTime;
			if (rs < rsToIdx) {
				seconds += rstop.stopTime;
			}
		}
		return seconds / 60;
	}

	/**
	 * An id of 0 labels the next stop to be appended: Depart for an empty route, Arrive for one
	 * stop, and "Stop 2" when three exist. Any other id is matched as an rsId and labelled by its
	 * position.
	 */
	public String stopLabel(int stopStationId) {
		String stopLabel;
		if (stopStationId == 0) {
			stopLabel = size() == 0 ? "Depart" : size() == 1 ? "Arrive" : "Stop " + (size() - 1);
		} else {
			int stopIdx = indexOfStation(stopStationId);
			if (stopIdx == -1) {
				stopLabel = "Unknown";
			} else if (stopIdx == 0) {
				stopLabel = "Depart";
			} else if (stopIdx == size() - 1) {
				stopLabel = "Arrive";
			} else {
				stopLabel = "Stop " + stopIdx;
			}
		}
		return stopLabel;
	}
}
