/*
 * Edits one tour schedule: it shows the start time, duration, cost, bookings and status, a table
 * of stops, and a map with the tour's marker and route. The data arrives through static fields
 * that start() sets before launch, and onCreate reads them. Server replies come back through
 * callbacks into loadStops and loadSchedules, which replace the stops or the place model and then
 * redraw the table, totals and markers. A RESULT_OK under request code 1031 makes the activity
 * fetch its stops again.
 */
package com.dorvevia.world.provider.tour;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.AppUtils;
import com.dorvevia.world.HttpResult;
import com.dorvevia.world.MapActivity;
import com.dorvevia.world.NetworkUtils;
import com.dorvevia.world.R;
import com.dorvevia.world.model.Place;
import com.dorvevia.world.tour.Tour;
import com.dorvevia.world.tour.TourSchedule;
import com.dorvevia.world.tour.TourStop;
import com.dorvevia.world.tour.TourStopList;
import com.dorvevia.world.view.PlaceMapList;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.inqbarna.tablefixheaders.TableFixHeaders;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TourScheduleActivity extends MapActivity {
	
	/**
	 * Set by start() just before launch, these statics carry the tour and schedule instead of
	 * intent extras. Nothing here clears them when the activity closes.
	 */
	public static Tour tourData;
	public static TourSchedule scheduleData;
	/**
	 * Places parsed by loadSchedules; openStopPicker looks here for a place at the tour's own
	 * coordinates.
	 */
	public static PlaceMapList scheduleModel = new PlaceMapList();
	private final int LOCATION_REQUEST = 100;
	private final int SAVE_REQUEST = 101;
	private final int DELETE_REQUEST = 102;
	private Button startTimeButton;
	TextView startTimeView;
	private TextView durationView;
	private TextView costView;
	private TextView bookNoView;
	private TextView scheduleStatusView;
	private TabHost tabHost;
	private Button saveButton;
	private ImageView deleteView;
	private TableFixHeaders stopsTable;
	ScheduleTimeTableAdapter stopsAdapter;
	/**
	 * Receives save replies (SAVE_REQUEST) and nearby-stop replies (LOCATION_REQUEST) from this
	 * activity.
	 */
	ApiCallback responseHandler = new TourScheduleCallback(this, this);
	/**
	 * Set in onCreate from whether the schedule has a positive id. It decides whether the reload
	 * footer button is added and, together with that id, whether the delete tab is enabled.
	 */
	private boolean isSaved = false;
	/**
	 * Created in onCreate with hue 0.0, the red default marker, and used for the tour's own
	 * marker.
	 */
	private BitmapDescriptor markerIcon3 = null;
	private Marker mapMarker = null;
	/**
	 * Stop markers of the route currently drawn; updateLocationMarker empties and refills this
	 * list.
	 */
	private LinkedList<Marker> markers = new LinkedList<Marker>();
	
	/**
	 * Linear search that compares each marker's f() result with the stop by identity, so an equal
	 * but distinct TourStop does not match. Returns null when nothing matches or the list is
	 * empty.
	 */
	Marker findMarker(TourStop tourStop) {
		Marker m, mm = null;
		Object mo;
		
		for (int i = 0; i < markers.size(); i++) {
			m = markers.get(i);
			mo = m.f();
			if ((mo != null) && (mo instanceof TourStop) && (mo == tourStop)) {
				mm = m;
				break;
			}
		}
		
		return (mm);
	}
	
	/**
	 * The statics are assigned before startActivityForResult so that onCreate of the new instance
	 * finds them. The caller gets its result under request code 1030.
	 */
	public static void start(Activity a, Tour tour, TourSchedule schedule) {
		Intent intent = new Intent(a, TourScheduleActivity.class);
		tourData = tour;
		scheduleData = schedule;
		a.startActivityForResult(intent, 1030);
	}
	
	/**
	 * Static so that a response handler can call it without an activity. It reads
	 * TourActivity.currentTour, which must already be set.
	 */
	public static void loadSchedules(HttpResult hr) {
		String json;
		Place p;
		
		json = hr.body;
		
		// A null or empty body becomes an empty JSON array, so the model is replaced by an empty
		// list rather than failing.
		if ((json == null) || (json.isEmpty())) json = "[]";
		
		try {
			scheduleModel = new PlaceMapList(json);
			// Builds a Place for the tour's own location. When the parsed list has no place at
			// those exact coordinates, that Place is sent to PlaceMapList.updatePlace with request
			// code 0.
			p = new Place(null, Integer.valueOf(AppUtils.Settings.placeType), 0.0d, TourActivity.currentTour.assetName, TourActivity.currentTour.address, TourActivity.currentTour.latitude, TourActivity.currentTour.longitude);
			if (scheduleModel.findByLatLng(p.latitude, p.longitude) == null)
				PlaceMapList.updatePlace(p, new TourListLoadCallback(AppUtils.getApplication()), 0);
		} catch (JSONException e) {
			e.printStackTrace();
			TourScheduleActivity.showToast(e.toString() + ": " + e.getMessage());
		}
	
	}
	
	public static void requestNearbyStops(ApiCallback apiCallback, Integer tid, Double lat, Double lon, int requestCode) {
		// Locale.US keeps a decimal point in the query whatever the device locale; for example,
		// latitude 48.5 is written as 48.500000.
		String url = String.format(Locale.US, "https://server.example/client/stopPlaces.php?tourID=%d&lat=%f&lng=%f", tid, lat, lon);
		NetworkUtils.requestUrl(apiCallback, url, requestCode);
	}
	
	public static void requestStops(ApiCallback apiCallback, Integer tid, int requestCode) {
		String url = String.format("https://server.example/client/stopPlaces.php?tourID=%d", tid);
		NetworkUtils.requestUrl(apiCallback, url, requestCode);
	}
	
	/**
	 * Shows a text input dialog whose result goes to DeleteTourDialogCallback.
	 */
	void confirmAction(String title1, String title2) {
		AppUtils.showTextInputDialog(this, title1, title2, new DeleteTourDialogCallback(this));
	}
	
	private void showDurationAndCost() {
		// Totals are recomputed first so the views match the current stops. The cost renders as
		// "$" plus the formatted amount and the per-person text.
		scheduleData.updateTotals();
		durationView.setText(AppUtils.formatDays(scheduleData.tourDuration));
		costView.setText("$" + AppUtils.formatAmount(scheduleData.tourCost) + getString(R.string.per_person));
	}
	
	void showMessage(int messageId) {
		Toast.makeText(this, messageId, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Called with a tourStops reply. It replaces the schedule's stops and then refreshes the
	 * totals, the table and the map, in that order.
	 */
	void loadStops(HttpResult hr) {
		String json;
		JSONObject jsonObject;
		JSONArray stopsData;
		
		json = hr.body;
		// A blank body and a null tourStops both become an empty stop list, so a schedule with no
		// stops clears the table instead of raising JSONException.
		if ((json == null) || (json.trim().isEmpty()))
			json = "{\"tourStops\":[]}";
		
		try {
			jsonObject = new JSONObject(json);
			if (jsonObject.isNull("tourStops"))
				stopsData = new JSONArray();
			else
				stopsData = jsonObject.getJSONArray("tourStops");
			
			scheduleData.stops = new TourStopList(stopsData);
			showDurationAndCost();
			stopsAdapter.setTourSchedule(scheduleData);
			// Passing true redraws the route and recentres the map on the tour at zoom 10.
			updateLocationMarker(true);
		} catch (JSONException e) {
			e.printStackTrace();
			showToast(e.toString() + ": " + e.getMessage());
		}
	}
	
	static void showToast(String msg) {
		Toast.makeText(AppUtils.getApplication(), msg, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Adds four tabs in a fixed order: schedule, stops, save, delete. The click handlers below
	 * find the save and delete tabs by child indices 2 and 3, so reordering the addTab calls
	 * breaks them.
	 */
	private void setupTabs() {
		String buttonName;
		TabHost.TabSpec tabSpec;
		View tab;

		tabHost = (TabHost) this.findViewById(R.id.scheduleTabHost);
		tabHost.setup();
		
		buttonName = scheduleData.toString();
		tabSpec = tabHost.newTabSpec(buttonName);
		tabSpec.setContent(R.id.tab1);
		tabSpec.setIndicator(buttonName);
		tabHost.addTab(tabSpec);
		
		buttonName = getString(R.string.tab_tour_stops);
		tabSpec = tabHost.newTabSpec(buttonName);
		tabSpec.setContent(R.id.tabTourStops);
		tabSpec.setIndicator(buttonName);
		tabHost.addTab(tabSpec);
		
		saveButton = new Button(this);
		saveButton.setText(R.string.action_save);
		LinearLayout.LayoutParams lparam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		saveButton.setLayoutParams(lparam);
		
		buttonName = getString(R.string.action_save);
		tabSpec = tabHost.newTabSpec(buttonName);
		tabSpec.setContent(R.id.tabSave);
		tabSpec.setIndicator(saveButton);
		tabHost.addTab(tabSpec);
		
		deleteView = new ImageView(this);
		deleteView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// The indicator size of 56 by 40 dp is converted to pixels; for example, it becomes 112 by
		// 80 at a density of 2.0.
		int dpValue5x6 = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, dm));
		int dpValue5x4 = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, dm));
		LinearLayout.LayoutParams layoutIcon1 = new LinearLayout.LayoutParams(dpValue5x6, dpValue5x4);
		deleteView.setLayoutParams(layoutIcon1);
		deleteView.setImageResource(R.drawable.delete_icon);
		buttonName = getString(R.string.action_delete);
		tabSpec = tabHost.newTabSpec(buttonName);
		tabSpec.setContent(R.id.tabDelete);
		tabSpec.setIndicator(deleteView);
		tabHost.addTab(tabSpec);
		
		tab = tabHost.getTabWidget().getChildAt(2);
		tab.setOnClickListener(new ClearClickListener(this));
		
		tab = tabHost.getTabWidget().getChildAt(3);
		tab.setOnClickListener(new DeleteTourClickListener(this));
		
		// A schedule without a positive id has nothing to delete, so its delete tab is disabled
		// and the icon is hidden.
		boolean deletable = scheduleData.scheduleId > 0;
		tab.setEnabled(deletable && isSaved);
		
		deleteView.setVisibility(deletable ? ImageView.VISIBLE : ImageView.GONE);
	}
	
	/**
	 * Picks the selected stop, or else the last stop if the list has any, or else null. When the
	 * schedule has no stops yet, it also passes the place at the tour's coordinates from
	 * scheduleModel, which may be null.
	 */
	final void openStopPicker() {
		TourStop stop, lastStop = null;
		
		stop = stopsAdapter.getSelected();
		if (stop == null) {
			if (stopsAdapter.getItems().size() > 0)
				lastStop = ((TourStopList) stopsAdapter.getItems()).getLastStop();
			
			if (lastStop != null) stop = lastStop;
		}
		
		ScheduledStopActivity.open(this, new TourStop(scheduleData.scheduleId), stop,
				(scheduleData.stops.size() == 0) ? scheduleModel.findByLatLng(TourActivity.currentTour.latitude, TourActivity.currentTour.longitude) : null);
	}
	
	/**
	 * Fetches the stops of this schedule; the reply goes to TourRefreshCallback with request code
	 * 0.
	 */
	private void reloadStops() {
		String url = String.format(Locale.US, "https://server.example/client/tourStops.php?scheduleID=%d", scheduleData.scheduleId);
		NetworkUtils.requestUrl(new TourRefreshCallback(this, this), url, 0);
	}
	
	final void saveSchedule() {
		Map<String, Object> params = new HashMap<String, Object>();
		
		// A schedule without a positive id is posted without scheduleID. The reply reaches
		// responseHandler as SAVE_REQUEST.
		if (scheduleData.scheduleId > 0)
			params.put("scheduleID", scheduleData.scheduleId);
		params.put("assetID", scheduleData.assetId);
		params.put("repeatType", scheduleData.repeatType);
		params.put("startTime", scheduleData.startTime);
		params.put("repeatTime", scheduleData.repeatTime);
		params.put("tourDuration", scheduleData.tourDuration);
		params.put("tourCost", scheduleData.tourCost);
		params.put("scheduleStatus", scheduleData.scheduleStatus);
		NetworkUtils.postParams(responseHandler, "https://server.example/client/update_tour_schedule.php",
				params, SAVE_REQUEST);
	}
	
	@Override
	protected void refreshMapSize() {
		boolean flag;
		LinearLayout linearLayout;
		
		linearLayout = (LinearLayout) findViewById(R.id.LinearLayout1);
		
		/* Change layout to horizontal in landscape */
		flag = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		linearLayout.setOrientation(flag ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
		
		// Called last, once the layout orientation has been switched.
		super.refreshMapSize();
	}
	
	@Override
	public void setLocation(Location location) {
		boolean requestLocation;
		
		// Reads this.location before the super call, so the check sees the previous fix. Nearby
		// stops are requested only when there was no fix before and the new one is non-null.
		requestLocation = (this.location == null) && (location != null);
		super.setLocation(location);
		
		if (requestLocation && (location != null)) {
			requestNearbyStops(responseHandler, tourData.assetId, location.getLatitude(), location.getLongitude(), LOCATION_REQUEST);
		}
	}
	
	@Override
	protected void updateLocationMarker(boolean first) {
		super.updateLocationMarker(first);
		
		// Nothing is drawn until the map is ready. Once it is, the tour marker is built again at
		// tourData's position on every call.
		if (mapReady) {
			if (mapMarker != null) {
				mapMarker.a();
			}
			
			LatLng pos = new LatLng(tourData.latitude, tourData.longitude);
			mapMarker = map.a(new MarkerOptions().position(pos).a(tourData.assetName).icon(markerIcon3));
			
			if (first)
				moveCamera(map, pos, 10.0f);
			
			// The list is emptied before drawRoute refills it, so findMarker and the marker click
			// code see only markers of the latest route.
			for (Marker m : markers)
				m.a();
			markers.clear();
			TourStopList stops = scheduleData.stops;
			stops.drawRoute(map, markers, 1, scheduleData.startTime, stopsAdapter);
		}
	}
	
	@Override
	public boolean d(Marker marker) {
		Object mo;
		TourStop stop;
		int count;
		
		mo = marker.f();
		
		if ((mo != null) && (mo instanceof TourStop)) {
			// indexOf gives -1 for a stop that is not in the list. selectItem still receives that
			// value, while onItemClicked runs only for an index within range.
			count = scheduleData.stops.indexOf(mo);
			stopsAdapter.selectItem(count);
			if ((count > -1) && (count < scheduleData.stops.size())) {
				stop = scheduleData.stops.get(count);
				stopsAdapter.onItemClicked(stop);
			}
		}
		
		return (false);
	}
	
	@Override
	protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only a RESULT_OK under request code 1031 reloads the stops; the base class gets every
		// result first.
		if ((resultCode == RESULT_OK) && (requestCode == 1031)) {
			reloadStops();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tour_schedule);
		markerIcon3 = BitmapDescriptorFactory.defaultMarker(0.0F);
		
		startTimeButton = (Button) findViewById(R.id.startTimeButton);
		startTimeView = (TextView) findViewById(R.id.startTimeView);
		durationView = (TextView) findViewById(R.id.durationView);
		costView = (TextView) findViewById(R.id.costView);
		bookNoView = (TextView) findViewById(R.id.bookNoView);
		scheduleStatusView = (TextView) findViewById(R.id.scheduleStatusView);
		startTimeButton.setOnClickListener(new StartTimeClickListener(this));
		
		stopsTable = (TableFixHeaders) findViewById(R.id.tourStopsTable);
		stopsAdapter = new ScheduleTimeTableAdapter(this, stopsTable);
		stopsTable.setOnClickListener(new MapLocateClickListener(this));
		
		// Without schedule data from start(), the activity reports the error and closes before any
		// tab or map setup.
		if (scheduleData == null) {
			Toast.makeText(this, "Error passing data", Toast.LENGTH_LONG).show();
			finish();
		} else {
			isSaved = scheduleData.scheduleId > 0;
			startTimeView.setText(scheduleData.getScheduleText());
			showDurationAndCost();
			bookNoView.setText(String.valueOf(scheduleData.bookNo));
			scheduleStatusView.setText(scheduleData.getStatusText());
			// The reload footer button is added only for a schedule already saved on the server.
			if (isSaved) {
				ReloadClickListener rcl = new ReloadClickListener(this);
				stopsAdapter.addFooterButton(rcl);
			}
			// The tabs are set up before the adapter receives the schedule, and the map is bound
			// last, after all views exist.
			setupTabs();
			stopsAdapter.setTourSchedule(scheduleData);
			bindMapFragment(R.id.map);
		}
	}
}
