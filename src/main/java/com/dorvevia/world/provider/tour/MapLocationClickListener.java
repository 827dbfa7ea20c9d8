/*
 * Click handler that opens GetLocationActivity at the current tour's latitude and longitude,
 * labelled with its asset name, all read from the static TourActivity.currentTour.
 */
package com.dorvevia.world.provider.tour;

import android.view.View;

import com.dorvevia.world.GetLocationActivity;
import com.google.android.gms.maps.model.LatLng;

class MapLocationClickListener implements android.view.View.OnClickListener {
	final TourActivity tourActivity;
	
	MapLocationClickListener(TourActivity activity) {
		tourActivity = activity;
	}
	
	@Override
	public void onClick(View v) {
		GetLocationActivity.start(tourActivity, new LatLng(TourActivity.currentTour.latitude,
				TourActivity.currentTour.longitude), TourActivity.currentTour.assetName);
	}
}
