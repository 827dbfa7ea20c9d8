/*
 * Opens the location picker on click and seeds it with the latitude, longitude and address stored
 * in the shared static assetData, so it starts at the listing's current position.
 */
package com.dorvevia.world.provider;

import android.view.View;

import com.dorvevia.world.GetLocationActivity;
import com.google.android.gms.maps.model.LatLng;

class LocationClickListener extends Object implements View.OnClickListener {
	final AccommodationActivity activity;
	LocationClickListener(AccommodationActivity activity) {
		super();
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		GetLocationActivity.start(activity, new LatLng(AccommodationActivity.assetData.latitude, AccommodationActivity.assetData.longitude), AccommodationActivity.assetData.address);
	}
}
