/*
 * Keeps a schedule's stops sorted by arrival time and draws them on a Google map as markers joined
 * by route lines. drawRoute walks the stops in order and gives each one a marker. A leg without a
 * stored route line is either requested through MapsHelper.fetchDirections or drawn straight; its
 * route fields are then written back to the stop and posted to the server through updateStop.
 * Marker bitmaps are decoded once per marker index into photoBitmaps and reused until
 * setSelectedShadow recycles them.
 */
package com.dorvevia.world.tour;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.AppUtils;
import com.dorvevia.world.DirectionsCallback;
import com.dorvevia.world.MapsHelper;
import com.dorvevia.world.MapActivity;
import com.dorvevia.world.PhotoGrid;
import com.dorvevia.world.ResourceIds;
import com.dorvevia.world.model.Place;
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
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TourStopList extends SortableList<TourStop> {

	public TourStopList() {
		super();
		timeComparator = new TourStopTimeComparator(this);
		for (int i = 0; i < photoBitmaps.length; i++)
			photoBitmaps[i] = null;
	}

	public TourStopList(JSONArray stopArray) throws JSONException {
		this();
		// A null array yields an empty list; parsed stops are sorted so later code can treat the
		// last element as the final stop.
		if (stopArray != null) {
			for (int i = 0; i < stopArray.length(); i++) {
				JSONObject stopData = stopArray.getJSONObject(i);
				add(new TourStop(stopData));
			}
			sortByTime();
		}
	}

	private CameraPosition buildCamera(GoogleMap map, LatLng centerLL, float zoom) {
		CameraPosition cam = map.getCameraPosition();
		// The new position takes centerLL and zoom, plus the c and d_3 values read from the
		// current camera.
		float bearing = cam.c;
		float tilt = cam.d_3;
		return new CameraPosition.Builder().target(centerLL).b(bearing).a(zoom).c(tilt).build();
	}

	private void saveStop(TourStop stop) {
		// Posts the stop with no photo grid, no listener and request code 0, so neither photos nor
		// clearNext are sent.
		updateStop(stop, null, null, 0);
	}

	private Comparator timeComparator;
	/**
	 * A three-slot cache of decoded marker bitmaps, indexed by Place.markerIndex; tourStop.place
	 * must be non-null for any stop passed to addStopMarker.
	 */
	private Bitmap[] photoBitmaps = new Bitmap[3];

	private void addStopMarker(TourStop tourStop, long startT0, GoogleMap map, LinkedList<Marker> markers) {
		Place place = tourStop.place;
		LatLng placeLL = new LatLng(place.latitude, place.longitude);
		int markerIcon = place.markerIcon(false);
		int markerIndex = place.markerIndex(false, markerIcon);
		MarkerOptions markerOptions = new MarkerOptions();
		Resources res = AppUtils.getApplication().getResources();
		// The icon is decoded only on the first use of a slot, and later markers with the same
		// index reuse that bitmap.
		if (markerIcon > 0 && markerIndex > -1 && markerIndex < photoBitmaps.length && photoBitmaps[markerIndex] == null) {
			photoBitmaps[markerIndex] = BitmapFactory.decodeResource(res, markerIcon);
		}
		// An icon id of 0 or less, or an index outside the three slots, falls back to the default
		// marker with hue 30.
		BitmapDescriptor markerIcon2 = markerIcon > 0 && markerIndex > -1 && markerIndex < photoBitmaps.length
				? BitmapDescriptorFactory.fromBitmap(photoBitmaps[markerIndex]) : BitmapDescriptorFactory
				.defaultMarker(30.0f);
		// The second text joins the address with the stop's time: its startTime offset added to
		// startT0, formatted as a time of day.
		markerOptions.position(placeLL).a(place.name)
				.b(place.address + "\nTime [" + AppUtils.formatTimeOfDay(tourStop.startTime + startT0) + "]")
				.icon(markerIcon2);
		Marker marker = map.addMarker(markerOptions);
		marker.a(tourStop);
		if (markers != null)
			markers.add(marker);
	}

	public int indexOfStop(int stopId) {
		for (int i = 0; i < size(); i++) {
			TourStop tourStop = get(i);
			if (tourStop.stopId == stopId)
				return i;
		}
		return -1;
	}

	public void sortByTime() {
		// Lists with fewer than two stops are already in order, so the sort is skipped.
		if (size() >= 2)
			quickSort(timeComparator);
	}

	public static void updateStop(TourStop tourStop, PhotoGrid photoGrid, ApiCallback listener, int requestCode) {
		HashMap params = new HashMap();
		// A stopId of 0 or less is sent without stopID, and clearNext is sent only when a listener
		// is supplied.
		if (tourStop.stopId > 0)
			params.put("stopID", tourStop.stopId);
		if (listener != null)
			params.put("clearNext", 1);
		params.put("scheduleID", tourStop.scheduleId);
		params.put("stopPlaceID", tourStop.stopPlaceId);
		if (photoGrid != null)
			params.put("photos", photoGrid.getFilledIndexes());
		params.put("transType", tourStop.transType);
		if (tourStop.vehicleId != null)
			params.put("vehicleID", tourStop.vehicleId);
		params.put("startTime", tourStop.startTime);
		if (tourStop.routeLine != null) {
			// Route lines of 50000 characters or more are left out of the request, and only their
			// length is printed.
			if (tourStop.routeLine.length() < 50000)
				params.put("routeLine", tourStop.routeLine);
			else
				System.out.println("route line length: " + tourStop.routeLine.length());
		}
		if (tourStop.routeDistance != null)
			params.put("routeDistance", tourStop.routeDistance);
		if (tourStop.routeTime != null)
			params.put("routeTime", tourStop.routeTime);
		params.put("transitTime", tourStop.transitTime);
		params.put("stayTime", tourStop.stayTime);
		params.put("subTotal", tourStop.subTotal);
		// The request runs on its own thread, so this method returns before the post is made.
		new UpdateTourStopThread(listener, params, requestCode).start();
	}

	private void styleRoute(PolylineOptions polylineOptions, GoogleMap map, int padding) {
		// Padding below 1 is treated as 1; padding 1 selects 0xff0000ff, and any larger padding
		// selects 0x7f7f7fff.
		if (padding < 1)
			padding = 1;
		polylineOptions.a(6.0f);
		polylineOptions.a(padding == 1 ? 0xff0000ff : 0x7f7f7fff);
		map.addPolyline(polylineOptions);
	}

	public void drawRoute(final GoogleMap map, LinkedList<Marker> markers, final int padding, long startT0,
			final TableAdapterBase<TourStop> callback) {
		int firstIndex = 0;
		int lastIndex = size() - 1;
		int count = lastIndex - firstIndex + 1;
		// With two or more stops every leg is drawn; a single stop gets a marker and a camera
		// centered on it at zoom 14; an empty list draws nothing.
		if (count > 1) {
			int numPoints = 0;
			LatLngBounds.Builder bounds = LatLngBounds.builder();
			LatLng priorLL = null;
			for (int i = firstIndex; i < lastIndex + 1; i++) {
				final TourStop tourStop = get(i);
				addStopMarker(tourStop, startT0, map, markers);
				Place place = tourStop.place;
				LatLng placeLL = new LatLng(place.latitude, place.longitude);
				bounds = bounds.include(placeLL);
				numPoints++;
				if (i != firstIndex) {
					// A leg with no stored route line has its straight-line distance in meters
					// from the previous stop stored as routeDistance before the code chooses how
					// to draw it.
					if (tourStop.routeLine == null) {
						float[] distanceResults = new float[1];
						Location.distanceBetween(priorLL.latitude, priorLL.longitude, placeLL.latitude,
								placeLL.longitude, distanceResults);
						tourStop.routeDistance = (long) distanceResults[0];
						// request directions for legs under 500 km with vehicle types below 7, else draw a straight line
						if (tourStop.routeDistance < 500000
								&& (tourStop.vehicle == null || tourStop.vehicle.assetClass < 7)) {
							// Final copies let the callback keep this leg's endpoints after
							// priorLL moves on to the next stop.
							final LatLng from = priorLL;
							final LatLng to = placeLL;
							MapsHelper.fetchDirections(AppUtils.getApplication(), from, to, "en",
									new DirectionsCallback(true) {
										@Override
										public void onError(String errorText) {
											// On a directions error the leg falls back to a
											// straight line, using the routeDistance measured
											// above.
											drawDirectLine(from, to, tourStop, callback, map, padding);
										}

										@Override
										public void run() {
											// The fetched polyline and leg replace the measured
											// distance; then the line is drawn, the stop is saved
											// and the adapter is refreshed.
											tourStop.routeLine = polyline.getEncodedPath();
											tourStop.routeDistance = leg.distance.inMeters;
											tourStop.routeTime = leg.duration.inSeconds;
											styleRoute(polylineOptions, map, padding);
											saveStop(tourStop);
											if (callback != null)
												callback.setItems(TourStopList.this, false);
										}
									});

						} else
							drawDirectLine(priorLL, placeLL, tourStop, callback, map, padding);
					} else {
						// A stored route line is decoded and drawn without any directions request
						// or save.
						styleRoute(DirectionsCallback.decodeToPolylineOptions(tourStop.routeLine), map, padding);
					}
				}
				// priorLL is set after the leg test, so the first stop only starts the next leg.
				priorLL = placeLL;
			}
			if (numPoints > 0) {
				LatLngBounds bounds2 = bounds.build();
				MapActivity.animateCameraToBounds(map, bounds2, false);
			}
		} else if (count > 0) {
			TourStop tourStop = get(firstIndex);
			addStopMarker(tourStop, startT0, map, markers);
			Place place = tourStop.place;
			LatLng placeLL = new LatLng(place.latitude, place.longitude);
			CameraPosition cameraPosition = buildCamera(map, placeLL, 14);
			map.b(CameraUpdateFactory.newCameraPosition(cameraPosition));
		}
	}

	final void drawDirectLine(final LatLng priorLL, final LatLng placeLL, final TourStop tourStop,
			final TableAdapterBase<TourStop> callback, GoogleMap map, int padding) {
		// routeDistance must already be set, as drawRoute does before calling, because the
		// travel-time estimate below unboxes it.
		List<com.google.maps.model.LatLng> path = new ArrayList();
		path.add(new com.google.maps.model.LatLng(priorLL.latitude, priorLL.longitude));
		path.add(new com.google.maps.model.LatLng(placeLL.latitude, placeLL.longitude));
		EncodedPolyline polyline = new EncodedPolyline(path);
		// The two-point path is stored like a fetched route, so later drawRoute calls reuse it;
		// for example, 7000 m with no vehicle gives routeTime 1000 s, truncated by integer
		// division.
		tourStop.routeLine = polyline.getEncodedPath();
		// estimated travel time from the straight-line distance: 222 m/s for vehicle types 13 and up, else 7 m/s
		tourStop.routeTime = tourStop.routeDistance
				/ (tourStop.vehicle != null && tourStop.vehicle.assetClass >= 13 ? 222 : 7);
		styleRoute(DirectionsCallback.toPolylineOptions(polyline), map, padding);
		saveStop(tourStop);
		if (callback != null)
			callback.setItems(TourStopList.this, false);
	}

	public void setSelectedShadow(boolean doGC) {
		// Recycles and drops every cached marker bitmap; addStopMarker decodes them again on next
		// use.
		for (int i = 0; i < this.photoBitmaps.length; i++) {
			if (this.photoBitmaps[i] != null)
				this.photoBitmaps[i].recycle();
			this.photoBitmaps[i] = null;
		}
		if (doGC)
			System.gc();
	}

	public TourStop getLastStop() {
		// Returns null for an empty list, which updateTotals relies on to leave the duration
		// alone.
		return size() == 0 ? null : get(size() - 1);
	}

	public TourStop findStopByPlace(int placeId) {
		for (int i = 0; i < size(); i++) {
			TourStop stop = get(i);
			if (stop.stopPlaceId == placeId)
				return stop;
		}
		return null;
	}

	public TourStopList copy() {
		TourStopList clone = new TourStopList();
		for (int i = 0; i < size(); i++) {
			TourStop stop = get(i);
			// Each stop is copied, but the copies share place, photos and vehicle with the
			// originals, and the new list has its own empty bitmap cache.
			stop = stop.copy();
			clone.add(stop);
		}
		return clone;
	}

	@Override
	public Object clone() {
		return copy();
	}

	public String getStopLabel(int stopId) {
		Resources res = AppUtils.getApplication().getResources();
		String label;
		// stopId 0 labels a stop about to be appended: depart for an empty list, arrive for one
		// stop, and otherwise place_no with size - 1, so 3 stops give place 2.
		if (stopId == 0)
			label = size() == 0 ? res.getString(ResourceIds.depart) : size() == 1 ? res.getString(ResourceIds.arrive)
					: res.getString(ResourceIds.place_no, size() - 1);
		else {
			int stopIndex = indexOfStop(stopId);
			// Existing stops are labeled by position; index 0 is tested before the last index, so
			// a one-stop list says depart.
			label = stopIndex == -1 ? res.getString(ResourceIds.undefined) : stopIndex == 0 ? res
					.getString(ResourceIds.depart) : stopIndex == size() - 1 ? res.getString(ResourceIds.arrive) : res
					.getString(ResourceIds.place_no, stopIndex);
		}
		return label;
	}
}
