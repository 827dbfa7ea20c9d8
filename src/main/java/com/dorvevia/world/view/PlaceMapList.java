/*
 * Sortable list of Place objects loaded from a JSON array and kept in latitude, longitude, name
 * order, with lookups by id, coordinates and nearest distance. zoomToFit adds markers to the
 * activity's map through addMarker, which decodes marker bitmaps on first use into two small
 * caches, and then positions the camera. recycleBitmaps frees those caches. updatePlace hands a
 * place's fields to an UpdatePlaceThread.
 */
package com.dorvevia.world.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.AppUtils;
import com.dorvevia.world.MapActivity;
import com.dorvevia.world.model.Place;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A list of places (Place objects) that can be drawn as markers on a map.
 *  @see Place
 */
public class PlaceMapList extends SortableList<Place> {
		
	// cache of marker icons
	private Bitmap[] selectedIcons = new Bitmap[3];
	/**
	 * Each array holds one decoded bitmap per marker index 0 to 2, shared by all markers with that
	 * index; entries stay null until addMarker first needs them.
	 */
	private Bitmap[] plainIcons = new Bitmap[3];
	
	private Comparator<Place> byLocation = new LocationComparator(this);
	private Comparator<Place> byName = new NameComparator(this);
	
	public PlaceMapList() {
		for (int i = 0; i < selectedIcons.length; i++) {
			selectedIcons[i] = null;			
		}
		for (int i = 0; i < plainIcons.length; i++) {
			plainIcons[i] = null;
		}
	}
	
	/**
	 * A null string gives an empty list; malformed JSON throws JSONException before any sort.
	 */
	public PlaceMapList(String placeListJson) throws JSONException {
		this();
		if (placeListJson == null)
			return;
		JSONArray array = new JSONArray(placeListJson);
		for (int i = 0; i < array.length(); i++) {
            JSONObject placeObj = array.getJSONObject(i);    
			Place place = new Place(placeObj);
			add(place);
		}
		sortByLocation();
	}
	
	/**
	 * The target, the activity's bearing and heading values, and the zoom are each passed to the
	 * builder; the camera itself is not moved here.
	 */
	private CameraPosition createCameraPosition(MapActivity activity, LatLng ll, float zoom) {
		CameraPosition pos = new CameraPosition.Builder()
					.target(ll)
					.b(activity.getBearing())
					.a(zoom)
					.c(activity.getHeading())
					.build();
		return pos;		
	}
	
	private LatLng addMarker(GoogleMap map, Place place, Place selected) {
		LatLng ll = new LatLng(place.latitude, place.longitude);
		// Selection is by exact coordinates, not id, so every place sharing the selected place's
		// latitude and longitude is drawn as selected; a selected place with entityId 0 selects
		// none.
		boolean isSelected = (selected != null && selected.entityId != 0 && selected.latitude == ll.latitude && selected.longitude == ll.longitude); 
		Resources r = AppUtils.getApplication().getResources();
		int rid = place.markerIcon(isSelected);
		// The Place supplies the resource id and cache slot; if rid is not positive or the index
		// is -1, the default pin is used, hue 240 (blue) when selected and 30 (orange) otherwise.
		int index = place.markerIndex(isSelected, rid);
		if (rid > 0) {
			if (isSelected) {
				// Decoding happens once per slot; later markers reuse the cached bitmap until
				// recycleBitmaps clears it.
				if (index > -1 && index < selectedIcons.length && selectedIcons[index] == null) {
					selectedIcons[index] = BitmapFactory.decodeResource(r, rid);
				}
			} else if (index > -1 && index < plainIcons.length && plainIcons[index] == null) {
				plainIcons[index] = BitmapFactory.decodeResource(r,  rid);
			}
		}
		BitmapDescriptor icon = rid > 0 && index > -1 ? 
				BitmapDescriptorFactory.fromBitmap(isSelected ? selectedIcons[index] : plainIcons[index]) :
				BitmapDescriptorFactory.defaultMarker(isSelected ? 240.0f : 30.0f) ; 
		map.addMarker(new MarkerOptions()
			.position(ll)
			.a(place.name)
			.b(place.address)
			.icon(icon)
		);
		
		// The position is returned so zoomToFit can grow its bounds.
		return ll;
	}
	
	/**
	 * The id keys are left out when entityId is not positive or the ids are null; the remaining
	 * fields are always put, and the request number goes to the thread with the callback.
	 */
	public static void updatePlace(Place place, ApiCallback callback, int request) {
		HashMap<String, Object> args = new HashMap<String, Object>();
		if (place.entityId > 0) {
			args.put("id", place.entityId);
		}
		if (place.propertyId != null) {
			args.put("propertyID", place.propertyId);
		}
		if (place.placeId != null) {
			args.put("placeId", place.placeId);
		}
		
		args.put("clientID", place.clientId);
        args.put("entranceFee", place.entranceFee);
		args.put("name", place.name);
		args.put("address", place.address);
		args.put("latitude", place.latitude);
		args.put("longitude", place.longitude);

		new UpdatePlaceThread(callback, args, request).start();
	}
	
	public int indexOfId(int id) {
		for (int i = 0; i < size(); i++) {
			Place p = get(i);
			if (p.entityId == id) {
				return i;
			}
		}		
		return -1;
	}
	
	/**
	 * Finds the index of the place nearest to fromId by Location.distanceBetween in meters,
	 * skipping fromId itself and excludeId; equal distances keep the earlier index, and an unknown
	 * fromId gives -1.
	 */
	public int nearestIndex(int fromId, int excludeId) {
		if (size() < 2)
			return -1;
		if (size() == 2) 
			return indexOfId(excludeId);
		float nearestDist = Float.MAX_VALUE;
		int nearestIndex = -1;
		Place find = findById(fromId);
		if (find == null)
			return -1;
		for (int i = 0; i < size(); i++) {
			Place other = get(i);
			if (other.entityId == fromId)
				continue;
			float[] results = new float[1];			
			Location.distanceBetween(find.latitude, find.longitude, other.latitude, other.longitude, results);
			float dist = results[0];
			if (other.entityId != excludeId && (nearestDist == Float.MAX_VALUE || dist < nearestDist)) {
				nearestDist = dist;
				nearestIndex = i;
			}
		}		
		return nearestIndex;
	}
	
	public Place findById(int id) {
		for (int i = 0; i < size(); i++) {
			Place p = get(i);
			if (p.entityId == id) {
				return p;
			}
		}		
		return null;
	}
	
	/**
	 * Matches by exact double equality, returning the first place at those coordinates.
	 */
	public Place findByLatLng(double lat, double lng) {
		for (int i = 0; i < size(); i++) {
			Place p = get(i);
			if (p.latitude == lat && p.longitude == lng) {
				return p;
			}
		}		
		return null;
	}

	/** Sort the place list by latitude, longitude, and name */
	public void sortByLocation() {
		quickSort(byLocation);
	}

	private void moveCameraTo(MapActivity activity, Place selected, Place last) {
		GoogleMap map = activity.getMap();
		LatLng ll = new LatLng(selected.latitude, selected.longitude);
		// One place gets fixed zoom 14; with last, the zoom fits both points via calculateZoom and
		// then drops one level to show a wider area.
		float zoom = 14.0f;
		if (last != null) {
			LatLngBounds.Builder bounds = LatLngBounds.builder();
			bounds.include(ll);
			bounds.include(new LatLng(last.latitude, last.longitude));
			zoom = MapActivity.calculateZoom(bounds.build(), 
					activity.getMapWidth(), 
					activity.getMapHeight(), 128) - 1;
		}
		map.a(CameraUpdateFactory.newLatLngZoom(ll, zoom));
	}

	/** Adds a marker for every place in the list to the map (with a single place, only
	 *  when centerOnFirst is set).
	 *  When centerOnFirst is set, the camera is also moved: to the selected place (zoomed so that
	 *  the last place is visible too, if given), else to the last place, else zoomed to fit all places.
	 *  A single place is shown at a fixed zoom level.
	 */
	public void zoomToFit(MapActivity activity, Place selected, Place last, boolean centerOnFirst) {
		GoogleMap map =	activity.getMap();
		// For two or more places every place gets a marker, and bounds collects each position for
		// the fit-all case.
		if (size() > 1) {
			LatLngBounds.Builder bounds = LatLngBounds.builder();
			for (int i = 0; i < size(); i++) {
				LatLng ll = addMarker(map, get(i), selected);
				bounds = bounds.include(ll);
			}
			if (centerOnFirst) {
				if (selected != null) {
					moveCameraTo(activity, selected, last);
					return;
				}
				// last is used only when it has a positive entityId.
				if (last != null && last.entityId > 0) {
					moveCameraTo(activity, last, null);
					return;
				}
				LatLngBounds bnds = bounds.build();
				float zoom = MapActivity.calculateZoom(bnds, activity.getMapWidth(), activity.getMapHeight(), 128);
				map.a(CameraUpdateFactory.newCameraPosition(createCameraPosition(activity, bnds.getCenter(), zoom)));
			}
		} else if (size() > 0) {
			if (centerOnFirst) {
				LatLng ll = addMarker(map, get(0), selected);
				map.a(CameraUpdateFactory.newCameraPosition(createCameraPosition(activity, ll, 14.0f)));
			}
		}
	}
	
	/** Recycle the icon bitmaps cached for markers */
	public void recycleBitmaps(boolean gc) {
		for (int i = 0; i < selectedIcons.length; i++) {
			if (selectedIcons[i] != null) {
				selectedIcons[i].recycle();
			}
			// Slots are reset to null so addMarker decodes fresh bitmaps next time instead of
			// reusing recycled ones.
			selectedIcons[i] = null;
		}
		for (int i = 0; i < plainIcons.length; i++) {
			if (plainIcons[i] != null) {
				plainIcons[i].recycle();
			}
			plainIcons[i] = null;
		}
		if (gc) {
			// Only a hint to the runtime.
			System.gc();
		}
	}
}
