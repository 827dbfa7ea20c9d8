/*
 * Shows a map screen for choosing or editing one stop of a tour schedule. Callers set the static
 * placeInfo and fallbackPlace through start before the activity launches, and every method then
 * reads and writes that shared placeInfo. Once the map is ready and a device location arrives,
 * updateLocationMarker fits the schedule's stops on the map and redraws the selected place's
 * address, name and marker. A place picker result copies the chosen place's id, coordinates,
 * address and name into placeInfo, then refreshPlaceViews reloads the fee, photos and marker.
 * Schedule bitmaps are released on destroy and on low memory.
 */
package com.dorvevia.world.provider.tour;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.AppUtils;
import com.dorvevia.world.ListingShareUtils;
import com.dorvevia.world.MapActivity;
import com.dorvevia.world.MapsHelper;
import com.dorvevia.world.PhotoSlot;
import com.dorvevia.world.R;
import com.dorvevia.world.model.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

public class SelectPlaceActivity extends MapActivity {
	/**
	 * Shared across instances and set by start before launch. onCreate finishes when it is still
	 * null, and may swap it for the schedule's stored copy of the same entity.
	 */
	public static Place placeInfo = null;
	/**
	 * Used as the picker's center when placeInfo has no saved entity, and passed to zoomToFit.
	 */
	public static Place fallbackPlace = null;
	
	private Button reCenterButton;
	private Button addPlaceButton;
	
	Spinner placeSpinner;
	EditText nameEditText, feeEditText;
	private LinearLayout photosLinearLayout;
	
	private Button backButton;
	private Button saveButton;
	private Button deleteButton;
	
	TextView addressTextView;
	
	private final String deletePlaceUrl = "https://api.example/client/delete_place.php?dbID=%d";
	
	/**
	 * A picker result for this code starts a fresh Place and hides the delete button.
	 */
	private final int placeRequestCode = 100;
	/**
	 * A picker result for this code updates the current placeInfo instead of replacing it.
	 */
	private final int photoRequestCode = 101;
	private final int pickAddressRequestCode = 102;
	private final int deleteRequestCode = 103;
	
	boolean canEdit = true;
	/**
	 * Stays true until the first updateLocationMarker call that runs with a ready map, so
	 * zoomToFit is told whether this is the first fit.
	 */
	boolean firstLoad = true;
	
	private ArrayList<PhotoSlot> photos = new ArrayList<PhotoSlot>();
	private PlacePicker.IntentBuilder placePickerBuilder = new PlacePicker.IntentBuilder();
	private BitmapDescriptor markerIcon2 = null;
	private Marker selectedMarker = null;
	
	@Override
	protected void refreshMapSize() {
		// Landscape puts the controls beside the map with layout weight 1; portrait stacks them
		// and lets the controls wrap their content.
		boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.LinearLayout1);
		linearLayout.setOrientation(landscape? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
		
		View controlLayout = findViewById(R.id.controlLayout);
		controlLayout.setLayoutParams(landscape? new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1
		) : new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
		) );
	}
	
	/** Drops the last comma-separated part of the address. */
	private String trimAddress(String address) {
		if(address == null) return null;
		// For "12 Main St, Springfield, Country" lastComma is the second comma, giving "12 Main
		// St, Springfield"; text without a comma is returned whole.
		int lastComma = address.lastIndexOf(',');
		if(lastComma != -1)
			address = address.substring(0, lastComma);
		return address;
	}
	
	ApiCallback loadListener = new SelectPlaceRequestCallback(this, this);
	
	/**
	 * The places travel through the static fields, not Intent extras, so they must be set here
	 * before onCreate reads them.
	 */
	public static void start(Activity srcActivity, int requestCode, Place info, Place fallback) {
		Intent intent = new Intent(srcActivity, SelectPlaceActivity.class);
		placeInfo = info;
		fallbackPlace = fallback;
		srcActivity.startActivityForResult(intent, requestCode);
	}
	
	void formatFare(EditText feeEditText) {
		// Empty text leaves entranceFee unchanged; otherwise the parsed amount is stored and the
		// field is rewritten in formatted money form.
		String fee = AppUtils.getTrimmedText(feeEditText);
		if(!fee.isEmpty()) {
			placeInfo.entranceFee = AppUtils.parseAmount(fee);
			feeEditText.setText(AppUtils.formatMoney(placeInfo.entranceFee));
		}
	}
	
	void showConfirmDialog(final String title, final String info) {
		AppUtils.showTextInputDialog(this, title, info, new DeletePlaceDialog(this));
	}
	
	private void populatePlaceSpinner() {
		ArrayAdapter<Place> placeAdapter = TourScheduleActivity.scheduleModel.createAdapter(this);
		placeSpinner.setAdapter(placeAdapter);
		placeAdapter.notifyDataSetChanged();
	}
	
	void startPlacePicker(int requestCode) {
		try {
			// Center priority is the saved place's own coordinates, then the fallback place, then
			// the last device location; with none of these the picker opens without bounds.
			LatLng center = null;
			if(placeInfo.entityId > 0)
				center = new LatLng(placeInfo.latitude, placeInfo.longitude);
			else if(fallbackPlace != null)
				center = new LatLng(fallbackPlace.latitude, fallbackPlace.longitude);
			else if(location != null)
				center = location;
			if(center != null)
				placePickerBuilder.a(MapsHelper.boundsAround(center, .2D));
			Intent intent = placePickerBuilder.build(this);
			startActivityForResult(intent, requestCode);
		} catch(Exception e) {
			e.printStackTrace();
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
	
	private void updateMapSize(boolean addPlace) {
		if(addPlace) {
			// A blank address is replaced with the raw coordinates and the label is cleared;
			// latitude 1.5 and longitude 2.25 give "(1.5,2.25)".
			boolean shouldPick = placeInfo.address == null || placeInfo.address.trim().isEmpty();
			if(shouldPick) {
				placeInfo.address = "(" + placeInfo.latitude + "," + placeInfo.longitude + ")";
				addressTextView.setText("");
			} else {
				String address = trimAddress(placeInfo.address);
				addressTextView.setText(address);
			}
		} else {
			String address = trimAddress(placeInfo.address);
			addressTextView.setText(address);
		}
		
		nameEditText.setText(placeInfo.name);
		
		if(selectedMarker != null)
			selectedMarker.a();
		// A new marker is added only when both coordinates are non-zero, so an unplaced stop at
		// (0,0) gets none.
		if(placeInfo.latitude != 0 && placeInfo.longitude != 0) {
			MarkerOptions marker = new MarkerOptions();
			marker.position(new LatLng(placeInfo.latitude, placeInfo.longitude));
			marker.a(placeInfo.name);
			marker.b(placeInfo.address);
			marker.icon(markerIcon2);
			selectedMarker = map.addMarker(marker);
		}
	}
	
	final void refreshPlaceViews() {
		// Clearing photos first lets loadPlaceItems rebuild the slot list for the current
		// placeInfo; the true argument reaches updateMapSize as addPlace.
		feeEditText.setText(AppUtils.formatMoney(placeInfo.entranceFee));
		photos.clear();
		MapsHelper.loadPlaceItems(photos, placeInfo, photosLinearLayout, this, ListingShareUtils.assets, ListingShareUtils.dataStore);
		updateLocationMarker(true);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results change nothing, and only the two picker codes get past the switch.
		if(resultCode == Activity.RESULT_OK) {
			switch(requestCode) {
			case placeRequestCode:
				// A new place replaces the current one
				placeInfo = new Place(null, AppUtils.serverConfig.userId);
				if(selectedMarker != null) {
					selectedMarker.a();
					selectedMarker = null;
				}
				deleteButton.setVisibility(View.GONE);
				break;
			case photoRequestCode:
				break;
			default: return;
			}
			
			// Both accepted codes read the picked place from the same result data. A null name
			// becomes an empty string, and the camera moves to zoom 15 before the views refresh.
			com.google.android.gms.location.places.Place googlePlace = PlacePicker.getPlace(this, data);
			LatLng latLng = googlePlace.d();
			placeInfo.placeId = googlePlace.a();
			placeInfo.latitude = latLng.latitude;
			placeInfo.longitude = latLng.longitude;
			placeInfo.address = String.valueOf(googlePlace.b());
			placeInfo.name = googlePlace.c() != null? String.valueOf(googlePlace.c()) : "";
			nameEditText.setText(placeInfo.name);
			moveCamera(map, latLng, 15.0F);
			
			refreshPlaceViews();
		}
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_place);
		// Without server config there is no user id for the ownership check or for new places, so
		// the screen closes at once.
		if(AppUtils.serverConfig == null) {
			Toast.makeText(this, R.string.error_load_user_data, Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		
		markerIcon2 = BitmapDescriptorFactory.defaultMarker(240.0F);
		reCenterButton = (Button) this.findViewById(R.id.reCenterButton);
		placeSpinner = (Spinner) this.findViewById(R.id.placeSpinner);
		addressTextView = (TextView) this.findViewById(R.id.addressTextView);
		addPlaceButton = (Button) this.findViewById(R.id.addPlaceButton);
		nameEditText = (EditText) this.findViewById(R.id.nameEditText);
		feeEditText = (EditText) this.findViewById(R.id.feeEditText);
		photosLinearLayout = (LinearLayout) this.findViewById(R.id.photosLinearLayout);
		backButton = (Button) this.findViewById(R.id.backButton);
		saveButton = (Button) this.findViewById(R.id.saveButton);
		deleteButton = (Button) this.findViewById(R.id.deleteButton);
		
		reCenterButton.setOnClickListener(new SearchToggleClickListener(this));
		populatePlaceSpinner();
		placeSpinner.setOnItemSelectedListener(new PlaceSpinnerSelectedListener(this));
		addPlaceButton.setOnClickListener(new SelectPlaceRequestClickListener(this));
		feeEditText.setOnFocusChangeListener(new SelectPlaceFocusListener(this));
		backButton.setOnClickListener(new SelectPlaceFinishClickListener(this));
		saveButton.setOnClickListener(new SelectPlaceConfirmClickListener(this));
		deleteButton.setOnClickListener(new DeletePlaceClickListener(this));
		
		if(placeInfo == null) {
			Toast.makeText(this, "Unknown place", Toast.LENGTH_LONG).show();
			finish();
			return;
		} else if(placeInfo.entityId > 0) {
			int selectedIndex = TourScheduleActivity.scheduleModel.indexOfId(placeInfo.entityId);
			placeInfo = TourScheduleActivity.scheduleModel.get(selectedIndex);
			placeSpinner.setSelection(TourScheduleActivity.scheduleModel.indexOfId(placeInfo.entityId));
		}
		// Only the owner of the place may edit it
		canEdit = AppUtils.serverConfig.userId == placeInfo.clientId;
		feeEditText.setEnabled(canEdit);
		deleteButton.setEnabled(canEdit);
		saveButton.setEnabled(canEdit);
		// Entity id 0 marks an unsaved stop, which has nothing to delete.
		deleteButton.setVisibility(placeInfo.entityId == 0? View.GONE : View.VISIBLE);
		
		// The map arrives later through onMapReady; marker updates wait until it sets mapReady.
		bindMapFragment(R.id.map);
	}
	
	@Override
	public void setLocation(Location pos) {
		location = new LatLng(pos.getLatitude(), pos.getLongitude());
		// Only an unsaved stop still at (0,0) is seeded. It takes the schedule's last stop when
		// the schedule has one, otherwise this device position.
		if(placeInfo != null && placeInfo.entityId == 0 && placeInfo.latitude == 0 && placeInfo.longitude == 0) {
			if(TourScheduleActivity.scheduleModel.size() > 0) {
				int index = TourScheduleActivity.scheduleModel.size() - 1;
				Place lastPlace = TourScheduleActivity.scheduleModel.get(index);
				placeInfo.latitude = lastPlace.latitude;
				placeInfo.longitude = lastPlace.longitude;
			} else {
				placeInfo.latitude = location.latitude;
				placeInfo.longitude = location.longitude;
			}
		}
		updateLocationMarker(false);
	}
	
	@Override
	public void onMapReady(GoogleMap map) {
		this.map = map;
		System.gc();
		updateTileOverlay();
		// mapReady must be set before updateLocationMarker, which otherwise does nothing.
		mapReady = true;
		this.map.c().a(true);
		this.map.c().b(true);
		refreshMapSize();
		updateLocationMarker(false);
	}
	
	@Override
	protected void updateLocationMarker(boolean addPlace) {
		if(mapReady) {
			updateTileOverlay();
			// Zooming to fit needs at least one stop in the schedule; the address, name and marker
			// are redrawn either way.
			if(TourScheduleActivity.scheduleModel.size() > 0)
				TourScheduleActivity.scheduleModel.zoomToFit(this, placeInfo, fallbackPlace, firstLoad);
			updateMapSize(addPlace);
			firstLoad = false;
		}
	}
	
	@Override
	protected void updateTileOverlay() {
		if(map != null)
			map.b();
	}
	
	@Override
	protected void onDestroy() {
		releaseResources();
		super.onDestroy();
	}
	
	@Override
	public void onLowMemory() {
		releaseResources();
		super.onLowMemory();
	}
	
	private void releaseResources() {
		// Runs on destroy and on low memory; the bitmap and stops steps are skipped when the model
		// or the stops list is null.
		updateTileOverlay();
		if(TourScheduleActivity.scheduleModel != null)
			TourScheduleActivity.scheduleModel.recycleBitmaps(false);
		if(TourScheduleActivity.scheduleData.stops != null)
			TourScheduleActivity.scheduleData.stops.setSelectedShadow(true);
	}
}
