/*
 * Edits or creates one transport station on a map. Tapping the map or dragging a marker
 * reverse-geocodes the point, and the address and name fields are filled from the result. The
 * station and the one before it arrive through static fields set by start, and the caller reads
 * the edited station back from the same field. Stations and route come from RouteDetailActivity's
 * static state. Save and delete are enabled only for the station's owner.
 */
package com.dorvevia.world.provider.route;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.MapsHelper;
import com.dorvevia.world.MapActivity;
import com.dorvevia.world.NetworkUtils;
import com.dorvevia.world.R;
import com.dorvevia.world.route.Station;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public class TransportStationActivity extends MapActivity implements GoogleMap.OnMarkerDragListener {
	private Button reCenterButton;
	private Button addressButton;
	EditText addressEditText;
	EditText nameEditText;
	private Button addStationButton;
	private Button backButton;
	Button saveButton;
	Button deleteButton;

	public static Station station = null;
	public static Station previousStation = null;

	private final String updateUrl = "http://server.example/client/update_station.php";
	/**
	 * The %d is filled with the station id.
	 */
	private final String deleteUrl = "http://server.example/client/delete_station.php?stationID=%d";
	private final int updateRequestCode = 100;
	@SuppressWarnings("unused")
	private final int deleteRequestCode = 101;

	/**
	 * True when the current user's id matches the station's client id; it also goes to drawOnMap.
	 */
	boolean ownsStation = true;
	/**
	 * Starts true so the first draw recenters; refreshRouteDetail clears it after drawing.
	 */
	boolean recenterPending = true;

	ApiCallback responseHandler;

	public TransportStationActivity() {
		responseHandler = new TransportStationCallback(this,this);
	}

	/**
	 * Drops the last comma part, so "Main St, Town, Country" becomes "Main St, Town"; an address
	 * with no comma is unchanged.
	 */
	private String trimAddressSuffix(String address){
		int suffixIndex = address.lastIndexOf(',');
		if(suffixIndex != -1)
			address = address.substring(0, suffixIndex);
		return address;
	}

	/**
	 * Passes both stations through static fields, then starts for a result with the caller's
	 * request code.
	 */
	public static void start(Activity activity, int requestCode, Station station, Station previousStation) {
		Intent intent = new Intent(activity, TransportStationActivity.class);
		TransportStationActivity.station = station;
		TransportStationActivity.previousStation = previousStation;
		activity.startActivityForResult(intent, requestCode);
	}

	void showConfirmDialog(String title, String message){
		AppUtils.showTextInputDialog(this, title, message, new DeleteStationConfirmListener(this));
	}

	/**
	 * With acquireAddress, an empty address is replaced by "(lat,lon)" text and the field is
	 * cleared. Otherwise the trimmed address is shown, and in preview its first part becomes the
	 * name. Without acquireAddress, the stored address and name are shown, so station.address must
	 * be non-null.
	 */
	void refreshAddressFields(boolean acquireAddress, boolean preview) {
		if (acquireAddress) {
			boolean noAddress = station.address == null || station.address.trim().isEmpty();
			if (noAddress) {
				station.address = "(" + station.latitude + "," + station.longitude + ")";
				addressEditText.setText("");
			} else {
				String address = trimAddressSuffix(station.address);
				addressEditText.setText(address);
				if (preview) {
					station.name = getFirstAddressPart(address);
					nameEditText.setText(station.name);
				}
			}
		} else {
			String address = trimAddressSuffix(station.address);
			addressEditText.setText(address);
			nameEditText.setText(station.name);
		}
	}

	/**
	 * Returns the first comma part, so "Main St, Town" gives "Main St".
	 */
	private String getFirstAddressPart(String address){
		int subLength = address.indexOf(',');
		if(subLength != -1)
			address = address.substring(0, subLength);
		return address;
	}

	/**
	 * Redraws only once the map is ready; the recenter request is used up even when there is no
	 * station list.
	 */
	final void refreshRouteDetail() {
		if(mapReady){
			updateTileOverlay();

			if(RouteDetailActivity.transportStations != null)
				RouteDetailActivity.transportStations.drawOnMap(this, station, previousStation,
					RouteDetailActivity.route, ownsStation, recenterPending);

			recenterPending = false;
		}
	}

	/**
	 * Geocoding runs only when the network check passes; the result task keeps the tapped
	 * position.
	 */
	private void reverseGeocodeAt(LatLng position){
		if(NetworkUtils.isNetworkUsable(this,true))
			MapsHelper.reverseGeocode(this, position, new GeocodeResultTask(this,position));
	}
	
	private void releaseResources(){
		updateTileOverlay();
		if(RouteDetailActivity.transportStations!=null)
			RouteDetailActivity.transportStations.recycleIcons(false);
		if(RouteDetailActivity.route.departRoute!=null)
			RouteDetailActivity.route.departRoute.recycleBitmaps(true);
		if(RouteDetailActivity.route.returnRoute!=null)
			RouteDetailActivity.route.returnRoute.recycleBitmaps(true);
	}
	
	@Override
	protected void refreshMapSize(){
		LinearLayout rootLayout = (LinearLayout)findViewById(R.id.LinearLayout1);
		boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		rootLayout.setOrientation(landscape ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
		LinearLayout.LayoutParams layout = landscape ?
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT, 1) :
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
		findViewById(R.id.controlLayout).setLayoutParams(layout);
	}

	@Override
	public void setLocation(Location location) {
		this.location = new LatLng(location.getLatitude(), location.getLongitude());

		// Id 0 with zero coordinates marks a station that has not been placed yet.
		if (station != null && station.id == 0 && station.latitude == 0D && station.longitude == 0D) {
			if (RouteDetailActivity.transportStations.size() > 0) {
				int stationIndex = RouteDetailActivity.transportStations.size() - 1;
				Station lastStation = RouteDetailActivity.transportStations.get(stationIndex);
				station.latitude = lastStation.latitude;
				station.longitude = lastStation.longitude;
			} else {
				station.latitude = this.location.a;
				station.longitude = this.location.b;
			}

			saveButton.setEnabled(ownsStation && station.latitude != 0D && station.longitude != 0D);
		}

		refreshRouteDetail();
	}
	
	@Override
	public void onMapReady(GoogleMap map) {
		this.map = map;
		System.gc();
		updateTileOverlay();

        this.map.setOnMapClickListener((GoogleMap.OnMapClickListener)this);
        this.map.setOnMarkerDragListener((GoogleMap.OnMarkerDragListener)this);
		mapReady = true;
		this.map.c().a(true);
		this.map.c().b(true);
		refreshMapSize();
		this.refreshRouteDetail();
	}
	
	@Override
	public void onMapClick(LatLng position) {
		reverseGeocodeAt(position);
	}

	@Override
	public void a(Marker marker) {
	}

	@Override
	public void b(Marker marker) {
		reverseGeocodeAt(marker.b());
	}

	@Override
	public void c(Marker marker) {
	}

	@Override
	protected void updateTileOverlay() {
		if(map!=null)
			map.b();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transport_station);

		// serverConfig supplies the user id used for ownership and new stations; without it the
		// screen closes.
		if (AppUtils.serverConfig == null) {
			Toast.makeText(this, R.string.error_load_user_data, Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		
		reCenterButton = (Button)findViewById(R.id.reCenterButton);
		addressButton = (Button)findViewById(R.id.addressButton);
		addressEditText = (EditText)findViewById(R.id.addressEditText);
		nameEditText = (EditText)findViewById(R.id.nameEditText);
		addStationButton = (Button)findViewById(R.id.addStationButton);
		backButton = (Button)findViewById(R.id.backButton);
		saveButton = (Button)findViewById(R.id.saveButton);
		deleteButton = (Button)findViewById(R.id.deleteButton);
		
		reCenterButton.setOnClickListener(new ReCenterClickListener(this));
		addressButton.setOnClickListener(new HintClickListener(this));
		addStationButton.setOnClickListener(new AddStationClickListener(this));
		backButton.setOnClickListener(new BackClickListener(this));
		saveButton.setOnClickListener(new SaveStationClickListener(this));
		deleteButton.setOnClickListener(new DeleteStationClickListener(this));

		// With no station handed over by start, the screen warns and closes.
		if(station == null){
	    	Toast.makeText(this, "Unknown transport station", Toast.LENGTH_LONG).show();
	    	finish();
	    	return;
		}

		String titleText = getString(R.string.title_activity_transport_station);
		// Types 1, 4, 7 and 8 get fixed titles; any other type keeps the resource title.
		switch(station.transportType){
		case 1:
			titleText = "Bus/Coach station";
			break;
		case 4:
			titleText = "Train station";
			break;
		case 7:
			titleText = "Water port";
			break;
		case 8:
			titleText = "Airport";
			break;
		default:
			break;
		}
		setTitle(titleText);

		// An existing station is swapped for the shared list's instance with the same id, so edits
		// change that object.
		if(station.id > 0){
			int stationIndex = RouteDetailActivity.transportStations.indexOfStation(station.id);
			station = RouteDetailActivity.transportStations.get(stationIndex);
			refreshAddressFields(false, true);
		}

		ownsStation = AppUtils.serverConfig.userId == station.clientId;
		deleteButton.setEnabled(ownsStation);
		// Delete is hidden for an unsaved station with id 0 and disabled for non-owners.
		deleteButton.setVisibility(station.id == 0 ? View.GONE : View.VISIBLE);
		// Save needs ownership and non-zero coordinates; setLocation may enable it later for a new
		// station.
		saveButton.setEnabled(ownsStation && station.latitude != 0D && station.longitude != 0D);

		bindMapFragment(R.id.map);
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
}
