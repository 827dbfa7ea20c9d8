/*
 * Places a marker for each located asset in the static assetList on the map from MapActivity. It
 * then fits the camera to those markers and the user's location. Callers must fill assetList
 * before the markers are drawn.
 */
package com.dorvevia.world.provider;

import android.os.Bundle;
import android.view.Window;

import com.dorvevia.world.MapActivity;
import com.dorvevia.world.R;
import com.dorvevia.world.model.Asset;
import com.dorvevia.world.view.SortableList;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

public class AssetsMapActivity extends MapActivity {
	public static SortableList<Asset> assetList;
	
	@Override
	protected void updateLocationMarker(boolean moveCamera){
		// Returns before the base marker update while the map is not ready, and skips asset
		// markers while the list is null.
		if(map == null || !mapReady) return;
		super.updateLocationMarker(moveCamera);
		if(assetList == null) return;
		
		LatLngBounds.Builder bounds = LatLngBounds.builder();
		// Counts the points added to the bounds. With fewer than two, for example one asset and no
		// location, the camera centres on the last position at zoom 14; otherwise it fits the
		// bounds.
		int count = 0;
		LatLng position = location;
		BitmapDescriptor icon = BitmapDescriptorFactory.defaultMarker(30.0f);
		if(location != null){
			bounds = bounds.include(location);
			count++;
		}
		for(int i = 0; i < assetList.size(); i++){
			Asset asset = assetList.get(i);
			// Assets at exactly 0,0 are treated as having no location and are skipped.
			if(!(asset.latitude == 0 && asset.longitude == 0)){
				position = new LatLng(asset.latitude, asset.longitude);
				MarkerOptions mo = new MarkerOptions().position(position).title(asset.toString()).icon(icon);
				if(asset.address != null){
					mo.snippet(asset.address);
				}
				map.addMarker(mo);
				bounds = bounds.include(position);
				count++;
			}
		}
		
		//zoom map
		if(count < 2)
			moveCamera(map, position, 14);
		else fitBounds(bounds.build(), false);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_assets_map);
		bindMapFragment(R.id.assetsMap);
	}

}
