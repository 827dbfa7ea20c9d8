/*
 * Represents a map place built from an Asset, a Google Maps places search result or a JSON row,
 * and picks its marker drawable and today's opening hours. The JSON constructor wraps whichever of
 * property, store, accommodation or facility is present as entity. markerIcon reads that entity's
 * productClass and serviceIdx, and markerIndex turns the returned drawable id back into a slot
 * from 0 to 2. copy carries the descriptive fields over to a new place under another client id.
 */
package com.dorvevia.world.model;

import android.location.Location;

import com.dorvevia.world.DrawableIds;
import com.google.maps.model.PlacesSearchResult;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class Place {
	public Boolean pinned;
	public Boolean selected;
	public int entityId = 0;
	public double entranceFee = 0;
	public String placeId = null;
	public String name = "";
	public String phoneNo = "";
	public double latitude;
	public double longitude;
	public double userLatitude;
	public double userLongitude;
	public String address;
	public String icon;
	public Photo[] photoList = null;
	public float rating = 1;
	public boolean flagged = false;
	public boolean requested = false;
	public double distance;
	public String[] weeklyHours;
	public Asset entity = null;
	public boolean hidden = false;
	public boolean disabled = false;
	public Integer clientId = null;
	public Integer propertyId = null;

	/**
	 * entity may be null; propertyId then stays null.
	 */
	public Place(Asset entity, Integer clientId) {
		this.entity = entity;
		if (entity != null) {
			this.propertyId = entity.assetId;
		}
		this.clientId = clientId;
	}

	public Place(Asset entity, Integer clientId, double entranceFee, String name, String address,
				 double latitude, double longitude) {
		this(entity, clientId);
		this.entranceFee = entranceFee;
		this.name = name;
		this.address = address;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public Place(PlacesSearchResult pos, double userLatitude, double userLongitude) {
		latitude = pos.geometry.location.lat;
		longitude = pos.geometry.location.lng;
		this.userLatitude = userLatitude;
		this.userLongitude = userLongitude;
		placeId = pos.placeId;
		// Falls back to vicinity when formattedAddress is null or empty.
		address = pos.formattedAddress==null||pos.formattedAddress.isEmpty()?pos.vicinity:pos.formattedAddress;
		if (pos.photos != null) {
			photoList = new Photo[pos.photos.length];
			for (int ph = 0; ph < pos.photos.length; ph++) {
				Photo photo = new Photo();
				photo.photoReference = pos.photos[ph].photoReference;
				photo.height = pos.photos[ph].height;
				photo.width = pos.photos[ph].width;
				photo.htmlAttributions = pos.photos[ph].htmlAttributions;
				photoList[ph] = photo;
			}
		}
		float[] results = new float[1];
		// Straight-line distance in meters from the user's position, stored in distance.
		Location.distanceBetween(userLatitude, userLongitude, latitude, longitude, results);
		distance = results[0];
		name = pos.name;
		icon = pos.icon.toString();
		rating = pos.rating;
	}

	public Place(JSONObject placeObj) throws JSONException {
		entityId = placeObj.getInt("id");
		if (!placeObj.isNull("clientID")) {
			this.clientId = placeObj.getInt("clientID");
		}
		if (!placeObj.isNull("propertyID")) {
			this.propertyId = placeObj.getInt("propertyID");
		}
		// Only the first present key in the order property, store, accommodation, facility sets
		// entity; with none, entity stays null.
		if (!placeObj.isNull("property")) {
			entity = new Property(placeObj.getJSONObject("property"));
		}
		else
		if (!placeObj.isNull("store")) {
			entity = new Store(placeObj.getJSONObject("store"));
		}
		else
		if (!placeObj.isNull("accommodation")) {
			entity = new Accommodation(placeObj.getJSONObject("accommodation"));
		}
		else
		if (!placeObj.isNull("facility")) {
			entity = new Facility(placeObj.getJSONObject("facility"));
		}
		// These fields are required; a missing key throws JSONException after the optional ones
		// are already set.
		entranceFee = placeObj.getDouble("entranceFee");
		placeId = placeObj.getString("placeId");
		name = placeObj.getString("name");
		latitude = placeObj.getDouble("latitude");
		longitude = placeObj.getDouble("longitude");
		address = placeObj.getString("address");
		phoneNo = placeObj.getString("phoneNo");
	}

	/**
	 * Returns 0 when there is no entity, productClass is not 0 or serviceIdx is outside 0 to 2;
	 * the selected flag picks the blue variant.
	 */
	public int markerIcon(boolean selected) {
		int markerId = 0;
		if (entity != null && entity.productClass == 0) {
			switch (entity.serviceIdx) {
				case 0:
					markerId = selected? DrawableIds.store_marker_blue : DrawableIds.store_marker;
					break;
				case 1:
					markerId = selected? DrawableIds.accommo_marker_blue : DrawableIds.accommo_marker;
					break;
				case 2:
					markerId = selected? DrawableIds.facility_marker_blue : DrawableIds.facility_marker;
					break;
			}
		}
		return markerId;
	}

	/**
	 * Uses only its arguments, and the selected flag must match the variant passed:
	 * markerIndex(true, DrawableIds.store_marker) gives -1, as does an id of 0 from markerIcon.
	 */
	public int markerIndex(boolean selected, int markerId) {
		int markerIdx = -1;
		if (selected) {
			if (markerId == DrawableIds.store_marker_blue) {
				markerIdx = 0;
			}
			else
			if (markerId == DrawableIds.accommo_marker_blue) {
				markerIdx = 1;
			}
			else
			if (markerId == DrawableIds.facility_marker_blue) {
				markerIdx = 2;
			}
		}
		else {
			if (markerId== DrawableIds.store_marker) {
				markerIdx = 0;
			}
			else
			if (markerId== DrawableIds.accommo_marker) {
				markerIdx = 1;
			}
			else
			if (markerId== DrawableIds.facility_marker) {
				markerIdx = 2;
			}
		}
		return markerIdx;
	}

	/**
	 * entity and photoList are shared with the copy, not duplicated; user position, distance,
	 * weeklyHours and the flags keep their defaults.
	 */
	public Place copy(Integer clientId) {
		Place place = new Place(entity, clientId);
		place.entranceFee = entranceFee;
		place.name = name;
		place.placeId = placeId;
		place.latitude = latitude;
		place.longitude = longitude;
		place.address = address;
		place.phoneNo = phoneNo;
		place.icon = icon;
		place.photoList = photoList;
		place.rating = rating;
		return place;
	}

	// weeklyHours starts with Monday.
	public String getTodayHours() {
		String daily = null;
		if (weeklyHours != null) {
			int dayIndex = -1;
			Calendar calendar = Calendar.getInstance();
			// Maps Calendar's Sunday-first numbering so that Monday is 0 and Sunday is 6; on a
			// Wednesday, index 2 is read.
			switch (calendar.get(Calendar.DAY_OF_WEEK)) {
				case Calendar.SUNDAY:
					dayIndex = 6;
					break;
				case Calendar.MONDAY:
					dayIndex = 0;
					break;
				case Calendar.TUESDAY:
					dayIndex = 1;
					break;
				case Calendar.WEDNESDAY:
					dayIndex = 2;
					break;
				case Calendar.THURSDAY:
					dayIndex = 3;
					break;
				case Calendar.FRIDAY:
					dayIndex = 4;
					break;
				case Calendar.SATURDAY:
					dayIndex = 5;
					break;
			}
			// Returns null when weeklyHours is null or has too few entries for today.
			if (dayIndex > -1 && weeklyHours.length>dayIndex) {
				daily = weeklyHours[dayIndex];
			}
		}
		return daily;
	}
	@Override
	public String toString() {
		return name;
	}

}
