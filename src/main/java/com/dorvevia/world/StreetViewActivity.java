/*
 * Shows a full-screen Street View panorama for the static location, which callers must set before
 * starting the activity; without it the activity finishes at once. The panorama view's methods are
 * called from each lifecycle callback, and its state is kept in a nested Bundle.
 */
package com.dorvevia.world;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.google.android.gms.maps.StreetViewPanoramaView;
import com.google.android.gms.maps.model.LatLng;

public class StreetViewActivity extends Activity {
	/**
	 * Static, so it is shared by every instance and read only in onCreate.
	 */
	public static LatLng location;
	private StreetViewPanoramaView streetView;
	com.google.android.gms.maps.m panoramaCallback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_street_view);

		if (location == null) {
			finish();
		} else {
			// Create the street view
			streetView = (StreetViewPanoramaView) findViewById(R.id.streetView);
			streetView.a(savedInstanceState);
			streetView.a(new StreetViewReadyListener(this));
		}
	}

	@Override
	protected void onDestroy() {
		// The view is not created when the activity finishes without a location.
		if (streetView != null) {
			streetView.c();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// After finish() in onCreate, onPause and onResume do not run, so streetView is set here.
		streetView.b();
		super.onPause();
	}

	@Override
	protected void onResume() {
		streetView.a();
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		Bundle mapViewSaveState = outState.getBundle("StreetViewBundleKey");

		// An existing nested bundle is reused so repeated saves write into the same one.
		if (mapViewSaveState == null) {
			mapViewSaveState = new Bundle();
			outState.putBundle("StreetViewBundleKey", mapViewSaveState);
		}

		streetView.b(mapViewSaveState);
	}
}
