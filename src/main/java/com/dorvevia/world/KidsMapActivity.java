/*
 * Shows tracked devices on a map next to the user's own location, on a repeating timer. onCreate
 * schedules KidsRefreshTask to run immediately and then every 10 seconds, and onDestroy cancels
 * the timer. loadKids replaces kidsLoader with a new AccountList for the given URL and
 * kidsCallback. updateLocationMarker redraws one marker per device that has coordinates, and fits
 * the camera around all points once there are at least two.
 */
package com.dorvevia.world;

import android.os.Bundle;
import android.view.Window;

import com.dorvevia.world.model.DeviceTracker;
import com.dorvevia.world.view.AccountList;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.LinkedList;
import java.util.Timer;

public class KidsMapActivity extends MapActivity {
	private final String kidsUrl = "http://service.example/client/getKids.php";
	AccountList kidsLoader = null;
	private Callback<DeviceTracker> kidsCallback = new KidsLoadedListener(this);
	/**
	 * Set to null once cancelled, so stopRefresh can run more than once without error.
	 */
	private Timer refreshTimer = new Timer();
	
	private LinkedList<com.google.android.gms.maps.model.e> kidMarkers = new LinkedList<com.google.android.gms.maps.model.e>();
	ApiCallback requestHandler = new KidsRequestHandler(this, this);
	
	void loadKids(String url)
	{
		kidsLoader = new AccountList(url, kidsCallback);
	}
	
	private void stopRefresh()
	{
		if (refreshTimer != null)
		{
			refreshTimer.cancel();
			refreshTimer = null;
		}	
	}
	
	@Override
	protected void updateLocationMarker(boolean zoom)
	{
		super.updateLocationMarker(zoom);
		// Until a device list exists, only the base location marker is updated.
		if (kidsLoader == null)
			return;
		com.google.android.gms.maps.model.d boundsBuilder = LatLngBounds.a();
		int pointsCount = 0;

		if (location != null) {
			boundsBuilder = boundsBuilder.a(location);
			++pointsCount;
		}
		for (int i = 0; i < kidMarkers.size(); i++) {
			// Calls a() on every previous marker before the list is cleared and rebuilt from the
			// current kidsLoader contents.
			kidMarkers.get(i).a();
		}
			
		kidMarkers.clear();

		com.google.android.gms.maps.model.a_2 icon = com.google.android.gms.maps.model.b_2.a(30.0f);
		for (int i = 0; i < kidsLoader.size(); ++i) {
			DeviceTracker kid = kidsLoader.get(i);

			// Devices missing either coordinate get no marker and do not count toward the bounds.
			if(kid.latitude != null && kid.longitude != null) {
				LatLng latLng = new LatLng(kid.latitude, kid.longitude);
				// For example, driverName "A" and deviceName "Tablet" give "A's Tablet".
				String snipet = kid.driverName + "'s " + kid.deviceName;
				MarkerOptions markerOptions = new MarkerOptions().position(latLng)
						.a(snipet)
						.a(icon);
				kidMarkers.add(map.a(markerOptions));
				boundsBuilder = boundsBuilder.a(latLng);
				++pointsCount;
			}
		}

		// Needs two points, such as the user's location plus one device; with a single point the
		// camera is left where it is.
		if (pointsCount >= 2) {
			fitBounds(boundsBuilder.a(), false);
		}
	}
	
	public KidsMapActivity() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_kids_map);
		bindMapFragment(R.id.kidsMap);
		refreshTimer.schedule(new KidsRefreshTask(this), 0, 10000);		
	}

	@Override
	protected void onDestroy() {
		stopRefresh();
		super.onDestroy();
	}

}
