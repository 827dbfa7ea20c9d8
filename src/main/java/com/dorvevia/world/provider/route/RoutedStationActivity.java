/*
 * Edits one segment of a route: the station it stops at, its start offset, its transit and stop
 * durations, and the line from the previous segment's station. The segment and its predecessor
 * arrive through static fields set by start. The station list and active route are read from
 * RouteDetailActivity's static state. onCreate derives a missing previous segment and fills the
 * time rows, then binds the map. onMapReady and onActivityResult redraw through redrawRoute. All
 * times are second offsets added to the active route's first departure time.
 */
package com.dorvevia.world.provider.route;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.DirectionsCallback;
import com.dorvevia.world.MapActivity;
import com.dorvevia.world.R;
import com.dorvevia.world.route.RoutedStation;
import com.dorvevia.world.route.Station;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.model.EncodedPolyline;

import java.util.ArrayList;
import java.util.List;

public class RoutedStationActivity extends MapActivity {
	/**
	 * Segment being edited; start must set it before creation, or onCreate warns and finishes.
	 */
	public static RoutedStation routeSegment = null;
	/**
	 * Segment before this one; when null, onCreate looks it up in the active route.
	 */
	public static RoutedStation previousSegment = null;

	private View previousStationRow;
	private View stationInfoRow;
	private TextView previousNameTextView;
	private TextView prevStayTextView;
	private Button startTimeButton;
	private ImageButton deleteButton;

	Spinner stationSpinner;
	Button editStationButton;
	Button saveButton;

	private TextView routeInfoTextView;

	private TextView arriveTimeTextView;
	private Button transitTimeButton;

	private TextView stayTimeTextView;
	private TextView leaveTimeTextView;

	/**
	 * Compared in onActivityResult against results from the station editor.
	 */
	private final int editStationRequestCode = 100;
	private final int deleteStationRequestCode = 101;
	private final int saveStationRequestCode = 102;

	/**
	 * Callback for this screen's server requests, built with the activity as both owner and
	 * context.
	 */
	ApiCallback responseHandler;

	public RoutedStationActivity() {
		responseHandler = new RoutedStationResponseHandler(this,this);
	}

	/**
	 * Passes both segments through static fields rather than intent extras, then starts the editor
	 * for a result with code 1028.
	 */
	public static void start(Activity activity, RoutedStation routedStation, RoutedStation previousSegment) {
		Intent intent = new Intent(activity, RoutedStationActivity.class);
		RoutedStationActivity.routeSegment = routedStation;
		RoutedStationActivity.previousSegment = previousSegment;
		activity.startActivityForResult(intent, 1028);
	}

	/**
	 * Replaces the segment's route line with an encoded straight line between the two points,
	 * estimates its times, and redraws.
	 */
	void drawRouteBetween(LatLng origin, LatLng destination){
		List<com.google.maps.model.LatLng> path = new ArrayList<com.google.maps.model.LatLng>();
		path.add(new com.google.maps.model.LatLng(origin.a, origin.b));
		path.add(new com.google.maps.model.LatLng(destination.a, destination.b));

		EncodedPolyline line = new EncodedPolyline(path);
		routeSegment.routeLine = line.getEncodedPath();

		// routeDistance must be set here because it is unboxed; for example a distance of 44400
		// gives a route time of 200.
		routeSegment.routeTime = routeSegment.routeDistance / 222L;
		// Transit time is never below 60: an estimate of 200 stays 200, and one of 30 becomes 60.
		routeSegment.transitTime = routeSegment.routeTime >= 60L ? routeSegment.routeTime : 60L;
		updateTimeViews();

		redrawRoute();
	}

	/**
	 * Opens a text input dialog whose confirmation goes to DeleteRoutedStationConfirmListener.
	 */
	void showConfirmDialog(String title, String message){
		AppUtils.showTextInputDialog(this, title, message, new DeleteRoutedStationConfirmListener(this));
	}

	/**
	 * Previous end offset is start plus transit plus stop, for example 600 + 1800 + 300 = 2700; it
	 * is 0 with no previous segment.
	 */
	private long getPreviousEndTime(){
		return previousSegment == null ? 0 : previousSegment.startTime + previousSegment.transitTime + previousSegment.stopTime;
	}

	/**
	 * Clears map overlays and recycles icons and bitmaps held in RouteDetailActivity's shared
	 * static state. Runs on destroy and on low memory.
	 */
	private void releaseResources(){
		updateTileOverlay();
		if(RouteDetailActivity.transportStations!=null)
			RouteDetailActivity.transportStations.recycleIcons(false);
		if(RouteDetailActivity.route.departRoute!=null)
			RouteDetailActivity.route.departRoute.recycleBitmaps(true);
		if(RouteDetailActivity.route.returnRoute!=null)
			RouteDetailActivity.route.returnRoute.recycleBitmaps(true);
	}

	/**
	 * Finds the previous segment's station in the shared list by station id, or returns null when
	 * there is no previous segment. The index goes straight to get, so the id must be present.
	 */
	final Station findPreviousStation() {
		Station previousStation = null;
		if (previousSegment != null) {
			int stationIndex = RouteDetailActivity.transportStations.indexOfStation(previousSegment.stationId);
			previousStation = RouteDetailActivity.transportStations.get(stationIndex);
		}
		return previousStation;
	}

	/**
	 * Builds text like "12.3km 1d 1:5", leaving out the distance or the time when it is null.
	 */
	private void updateRouteInfo(){
		final StringBuffer routeInfo = new StringBuffer();

		if(routeSegment.routeDistance != null){
			// Rounds to one decimal of a kilometre: 12345 becomes 123.45, which rounds to 123 and
			// gives 12.3.
			double distance = routeSegment.routeDistance.longValue() / 100D;
			routeInfo.append(Math.round(distance) / 10D);
			routeInfo.append("km ");
		}

		if(routeSegment.routeTime != null){
			final long hr = 60;
			long left = routeSegment.routeTime;
			final long daySpan = 60 * 60 * 24; // a day has 60 * 60 * 24 seconds
			// Whole days come off first: 90300 gives 1 day and leaves 3900, which is 1 hour and 5
			// minutes. Minutes are not zero-padded.
			long day = left / daySpan;
			if(day > 0){
				routeInfo.append(day);
				routeInfo.append("d ");
			}
			left -= day * daySpan;
			long hours = left / (hr * hr);
			long minutes = (left - hr * hr * hours) / hr;
			routeInfo.append(hours);
			routeInfo.append(':');
			routeInfo.append(minutes);
		}
		
		routeInfoTextView.setText(routeInfo.toString());
	}
	
	/**
	 * Shows the clock start time and reveals the previous end time in red only when this segment
	 * does not start exactly where the previous one ends.
	 */
	final void updateStartTimeText() {
		String startTime = AppUtils.formatTimeOfDay(RouteDetailActivity.route.activeRoute.firstDepartTime + routeSegment.startTime);
		startTimeButton.setText(startTime);
		boolean notInChain = getPreviousEndTime() != routeSegment.startTime;
		prevStayTextView.setVisibility(notInChain ? View.VISIBLE : View.GONE);
		if (notInChain) {
			prevStayTextView.setTextColor(Color.RED);
		}
	}

	/**
	 * Arrival is first departure plus start plus transit; the button shows the transit duration
	 * itself.
	 */
	private void updateArriveTimes(){
		long arriveTime = RouteDetailActivity.route.activeRoute.firstDepartTime + routeSegment.startTime + routeSegment.transitTime;
		arriveTimeTextView.setText(AppUtils.formatTimeOfDay(arriveTime));
		transitTimeButton.setText(AppUtils.formatDays(routeSegment.transitTime));
	}
	
	/**
	 * Leave time adds the stop duration to the arrival time.
	 */
	private void updateStayAndLeaveTimes(){
		stayTimeTextView.setText(getString(R.string.stay_time, routeSegment.formatStopTime()));

		long leaveTime = RouteDetailActivity.route.activeRoute.firstDepartTime + routeSegment.startTime + routeSegment.transitTime + routeSegment.stopTime;
		leaveTimeTextView.setText(AppUtils.formatTimeOfDay(leaveTime));
	}

	final void updateTimeViews() {
		updateArriveTimes();
		updateStayAndLeaveTimes();
	}
	
	/**
	 * Opens the transit and stop picker dialog, whose values go back through
	 * TransitTimeConfirmListener. Each duration is split into days, hours and minutes: a transit
	 * time of 93780 gives 1 day, 2 hours and 3 minutes.
	 */
	final void showTimePickerDialog() {
		AlertDialog dialog = AppUtils.showLayoutDialog(this, null, R.layout.transit_time_picker, new TransitTimeConfirmListener(this));

		EditText daysEditText = (EditText) dialog.findViewById(R.id.transitDaysEditText);
		TimePicker timePicker = (TimePicker) dialog.findViewById(R.id.transitTimePicker);
		final long daySpan = 60 * 60 * 24;
		long time = routeSegment.transitTime;
		long days = time / daySpan;
		time -= days * daySpan;
		long hours = time / 3600;
		time -= hours * 60 * 60;
		long minutes = time / 60;
		daysEditText.setText(String.valueOf(days));
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour((int)hours);
		timePicker.setCurrentMinute((int)minutes);
		timePicker.invalidate();

		// The same two variables are reused for the stop-time widgets.
		daysEditText = (EditText) dialog.findViewById(R.id.stopDaysEditText);
		timePicker = (TimePicker) dialog.findViewById(R.id.stopTimePicker);
		time = routeSegment.stopTime;
		days = time / daySpan;
		time -= days * daySpan;
		hours = time / 3600;
		time -= hours * 60 * 60;
		minutes = time / 60;
		daysEditText.setText(String.valueOf(days));
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour((int)hours);
		timePicker.setCurrentMinute((int)minutes);
		timePicker.invalidate();

		// remaining seconds of the stop time
		daysEditText = (EditText) dialog.findViewById(R.id.stopSecondsEditText);
		// Leftover seconds after whole minutes: a stop of 125 gives 2 minutes and 5 here.
		daysEditText.setText(String.valueOf(time - minutes * 60));
	}
	
	/**
	 * Does nothing until the map is ready. Otherwise it clears overlays and draws the segment
	 * line, refreshing the route text when there is one. The station list then draws the selected
	 * and previous stations.
	 */
	final void redrawRoute() {
		if(mapReady){
			updateTileOverlay();

			if(routeSegment.routeLine != null){
				PolylineOptions lineOptions = DirectionsCallback.decodeToPolylineOptions(routeSegment.routeLine);
				lineOptions.a(8.0F);
				lineOptions.a(2130706687);
				map.addPolyline(lineOptions);

				updateRouteInfo();
			}

			int stationIndex = stationSpinner.getSelectedItemPosition();
			// With no spinner selection, null is passed as the selected station.
			Station selectedStation = stationIndex == Spinner.INVALID_POSITION ? null : RouteDetailActivity.transportStations.get(stationIndex);
			Station previousStation = findPreviousStation();
			RouteDetailActivity.transportStations.drawOnMap(this,
				selectedStation, previousStation, RouteDetailActivity.route, false, true);
		}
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

		super.refreshMapSize();
	}

	@Override
	public void onMapReady(GoogleMap map) {
		this.map = map;
		System.gc();
		updateTileOverlay();

		mapReady = true;
		this.map.c().a(true);
		this.map.c().b(true);
		refreshMapSize();
		this.redrawRoute();
	}
	
	@Override
	protected void updateTileOverlay() {
		if (map != null)
			map.b();
	}
	
	/**
	 * On an OK result from the station editor, takes its static station as this segment's station
	 * and drops the old line. The shared list is updated: a station flagged selected is removed,
	 * otherwise it is added or replaced by id. The list is re-sorted, the spinner is rebuilt, and
	 * the station is reselected. Every result, including a cancel, ends with a redraw.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case editStationRequestCode:
					routeSegment.station = TransportStationActivity.station;
					routeSegment.routeLine = null;

					if (routeSegment.station != null) {
						Station theStation = routeSegment.station;
						if (theStation.selected) {
							RouteDetailActivity.transportStations.remove(theStation);
						} else {
							int stationIndex = RouteDetailActivity.transportStations.indexOfStation(theStation.id);
							if(stationIndex == -1){
								RouteDetailActivity.transportStations.add(theStation);
							}else {
								RouteDetailActivity.transportStations.set(stationIndex, theStation);
							}
						}

						// Sorting can move entries, so the index is looked up again below.
						RouteDetailActivity.transportStations.sort();

						ArrayAdapter<Station> stationAdapter = RouteDetailActivity.transportStations.createAdapter(this);
						stationSpinner.setAdapter(stationAdapter);
						stationAdapter.notifyDataSetChanged();

						if(!theStation.selected){
							int stationIndex = RouteDetailActivity.transportStations.indexOfStation(theStation.id);
							if(stationIndex > -1)
								stationSpinner.setSelection(stationIndex);
						}
					}
				break;
			default:
				break;
			}
		}

		redrawRoute();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_routed_station);

		previousStationRow = findViewById(R.id.previousStationRow);
		stationInfoRow = findViewById(R.id.stationInfoRow);
		previousNameTextView = (TextView)findViewById(R.id.previousNameTextView);
		prevStayTextView = (TextView)findViewById(R.id.prevStayTextView);
		startTimeButton = (Button)findViewById(R.id.startTimeButton);
		editStationButton = (Button)findViewById(R.id.editStationButton);
		stationSpinner = (Spinner)findViewById(R.id.stationSpinner);
		routeInfoTextView = (TextView)findViewById(R.id.routeInfoTextView);
		arriveTimeTextView = (TextView)findViewById(R.id.arriveTimeTextView);
		transitTimeButton = (Button)findViewById(R.id.transitTimeButton);
		stayTimeTextView = (TextView)findViewById(R.id.stayTimeTextView);
		leaveTimeTextView = (TextView)findViewById(R.id.leaveTimeTextView);
		deleteButton = (ImageButton)findViewById(R.id.deleteButton);
		saveButton = (Button)findViewById(R.id.saveButton);

		ArrayAdapter<Station> stationAdapter = RouteDetailActivity.transportStations.createAdapter(this);
		stationSpinner.setAdapter(stationAdapter);

		stationSpinner.setOnItemSelectedListener(new RoutedStationSelectionListener(this));

		// With no segment handed over by start, the screen warns and closes.
		boolean newSegment = routeSegment == null;
		if (newSegment) {
			Toast.makeText(this, R.string.no_routed_station, Toast.LENGTH_LONG).show();
			finish();
			return;
		}

		if(routeSegment.station != null)
			stationSpinner.setSelection(RouteDetailActivity.transportStations.indexOfStation(routeSegment.station.id));

		// An rsId of 0 marks a segment that has not been saved yet.
		newSegment = routeSegment.rsId == 0;
		boolean firstSegment = previousSegment == null;
		// Takes the segment before this one in the active route: the last one for a new segment,
		// otherwise the one before its index. For example, editing index 3 uses index 2. Index 0,
		// a missing index, or an empty route leaves this as the first segment.
		if (firstSegment) {
			int lastIndex = RouteDetailActivity.route.activeRoute.size();
			if (!newSegment) {
				lastIndex = RouteDetailActivity.route.activeRoute.indexOfStation(routeSegment.rsId);
			}
			lastIndex--;
			firstSegment = RouteDetailActivity.route.activeRoute.size() == 0 || lastIndex < 0;
			if (!firstSegment) {
				previousSegment = RouteDetailActivity.route.activeRoute.get(lastIndex);
			}
		}

		// A first segment has no previous station or route, so those rows are hidden.
		int rowVisibility = firstSegment ? View.GONE : View.VISIBLE;
		previousStationRow.setVisibility(rowVisibility);
		routeInfoTextView.setVisibility(rowVisibility);
		stationInfoRow.setVisibility(rowVisibility);

		// A first segment starts at offset 0 with no route, travel or stop.
		if (firstSegment) {
			routeSegment.startTime = 0;
			routeSegment.routeLine = null;
			routeSegment.routeDistance = null;
			routeSegment.routeTime = null;
			routeSegment.transitTime = 0;
			routeSegment.stopTime = 0;
		} else {
			String prevEndTime = AppUtils.formatTimeOfDay(RouteDetailActivity.route.activeRoute.firstDepartTime + getPreviousEndTime());
			prevStayTextView.setText(prevEndTime);

			Station previousStation = findPreviousStation();
			previousNameTextView.setText(previousStation.name);
			if(newSegment) {
				// A new segment starts where the previous one ends.
				routeSegment.startTime = getPreviousEndTime();

				// Looks two segments back so its station can inform the suggestion; -1 means there
				// is none.
				int curStationIndex = RouteDetailActivity.route.activeRoute.indexOfStation(previousSegment.rsId) - 1;
				int curStationId = curStationIndex < 0 ? -1 : RouteDetailActivity.route.activeRoute.get(curStationIndex).stationId;
				int stationIndex = RouteDetailActivity.transportStations.suggestStationIndex(previousStation.id, curStationId);
				if(stationIndex > -1){
					stationSpinner.setSelection(stationIndex);
				}
			}

			updateStartTimeText();
			updateRouteInfo();
			updateTimeViews();
		}

		startTimeButton.setOnClickListener(new StartTimeClickListener(this));
		editStationButton.setText(RouteDetailActivity.route.activeRoute.stopLabel(routeSegment.rsId));
		editStationButton.setOnClickListener(new AddRoutedStationClickListener(this));

		transitTimeButton.setOnClickListener(new RoutedStationRefreshClickListener(this));

		deleteButton.setOnClickListener(new DeleteRouteSegmentClickListener(this));
		// Delete is hidden for unsaved segments.
		deleteButton.setVisibility(newSegment ? View.GONE : View.VISIBLE);

		saveButton.setOnClickListener(new TransportStationSelectClickListener(this));
		// The map is bound last, since onMapReady redraws from the segment and views set above.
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
