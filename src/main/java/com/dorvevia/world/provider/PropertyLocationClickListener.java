/*
 * Opens the location picker centred on the property's stored latitude and longitude, and passes
 * its address along.
 */
package com.dorvevia.world.provider;

import android.view.View;

import com.dorvevia.world.GetLocationActivity;
import com.google.android.gms.maps.model.LatLng;

class PropertyLocationClickListener implements View.OnClickListener{
	final PropertyActivity activity;
	
	PropertyLocationClickListener(PropertyActivity _activity){
		activity = _activity;
	}
	@Override
	public void onClick(View v) {
		// Both coordinates are read at click time, so any changes to the shared property data made
		// before the tap are included.
		LatLng location = new LatLng(PropertyActivity.propertyData.latitude, PropertyActivity.propertyData.longitude);
		GetLocationActivity.start(activity, location, PropertyActivity.propertyData.address);
	}
}
