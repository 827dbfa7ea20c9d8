/*
 * Shows and edits one stop of a tour schedule, with tabs and a map. A caller passes the stop, the
 * stop before it and an optional starting place through static fields that open sets before the
 * activity starts. onCreate builds the tabs, binds the views, fills the place spinner from
 * TourScheduleActivity's shared schedule model, and decides whether the stop has a predecessor,
 * which shows or hides the route, vehicle and time rows. Place, vehicle and route changes are
 * written into visitStop. updateFare, updateTimes and redrawRoute then bring the fare box, the
 * time labels and the map polyline up to date. Vehicle lists come back from a network request
 * through vehicleCallback into loadVehicles.
 */
package com.dorvevia.world.provider.tour;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabWidget;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.AppUtils;
import com.dorvevia.world.DialogCallback;
import com.dorvevia.world.DirectionsCallback;
import com.dorvevia.world.ListingShareUtils;
import com.dorvevia.world.MapActivity;
import com.dorvevia.world.NetworkUtils;
import com.dorvevia.world.PhotoGrid;
import com.dorvevia.world.PhotoSlot;
import com.dorvevia.world.R;
import com.dorvevia.world.model.PhotoKey;
import com.dorvevia.world.model.Place;
import com.dorvevia.world.model.Vehicle;
import com.dorvevia.world.tour.TourStop;
import com.dorvevia.world.tour.TourStopList;
import com.dorvevia.world.view.ItemList;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.model.EncodedPolyline;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * All edits are written straight into the TourStop object the caller handed to open, because
 * visitStop holds that same reference.
 */
public class ScheduledStopActivity extends MapActivity {

	/**
	 * These are static so that open can set them before the activity exists. They keep their
	 * values between launches until open runs again, and onCreate may fill previousStop itself
	 * when it is null.
	 */
	public static TourStop visitStop = null;
	public static TourStop previousStop = null;
	/**
	 * Used only to preselect the place spinner when visitStop has no place of its own.
	 */
	private static Place initialPlace = null;

	/**
	 * A 12-hour clock in US format, used only for one-time schedules. Other schedules are
	 * formatted by AppUtils.formatTimeOfDay.
	 */
	private SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a", Locale.US);

	private View timeRow;
	private View previousPlaceRow;
	private View routeInfoRow;
	private View vehicleInfoRow;
	private TabHost tabHost;

	private TextView previousNameText;
	private TextView previousStayText;

	
	private TextView routeInfoText;
	private EditText fareEdit;
	private TextView currencyText;
	
	private TextView arriveTimeText;
	private TextView stayTimeText;
	private TextView leaveTimeText;
	private Button startTimeButton;
	Button editPlaceButton;
	private Button transitTimeButton;
	
	Spinner vehicleTypesSpinner;
	Spinner vehiclesSpinner;
	Spinner placeSpinner;
	private View deleteTab;
	/**
	 * These indexes follow the order in which setupTabs adds the tabs, so reordering the tabs
	 * means changing them too.
	 */
	private final int deleteTabIndex = 0;
	private final int routeTabIndex = 1;
	private final int photosTabIndex = 2;
	private final int servicesTabIndex = 3;
	private final int saveTabIndex = 4;
	boolean isFirstStop;

	/**
	 * vehicleRequestCode goes with each vehicle fetch, and onActivityResult compares returned
	 * results against placeRequestCode.
	 */
	private final int vehicleRequestCode = 100;
	private final int placeRequestCode = 101;
	private final int photoRequestCode = 102;
	private final int galleryRequestCode = 103;

	PhotoGrid photoGrid; 
	
	private TableLayout photoTable;

	/**
	 * This is static, so every instance shares it; loadVehicles replaces it with each parsed
	 * response.
	 */
	static ItemList itemList = new ItemList();

	View saveTab;
	boolean routeDrawn = false;

	/**
	 * The copy is taken when the instance is constructed, so TourScheduleActivity.scheduleData
	 * must already be set by then.
	 */
	TourStopList stopList = TourScheduleActivity.scheduleData.stops.copy();
	
	ApiCallback vehicleCallback = new ScheduledStopCallback(this, this);

	/**
	 * Parses the trimmed text into visitStop.subTotal and writes it back in money format. Empty
	 * text leaves both the subTotal and the field unchanged.
	 */
	void formatFare(EditText edit) {
		String value = AppUtils.getTrimmedText(edit);

		if (!value.isEmpty()) {
			visitStop.subTotal = AppUtils.parseAmount(value);
			edit.setText(AppUtils.formatMoney(visitStop.subTotal));
		}
	}

    /**
     * The statics must be assigned before startActivityForResult, because onCreate reads them. The
     * result comes back to the caller under request code 1031.
     */
    public static void open(Activity activity, TourStop visitStop, TourStop previousStop, Place initialPlace) {
   	    Intent intent = new Intent(activity, ScheduledStopActivity.class);
 		ScheduledStopActivity.visitStop = visitStop;
 		ScheduledStopActivity.previousStop = previousStop;
 		ScheduledStopActivity.initialPlace = initialPlace;
  	    activity.startActivityForResult(intent, 1031);
    }
    
	/**
	 * Null keys and indexes outside the grid are ignored. The slot records its file name in
	 * sourceKey before the background load starts, and RouteRequestCallback is given that slot to
	 * fill.
	 */
	private void loadPhoto(PhotoKey photoKey) {
		if (photoKey != null) {
			boolean invalidPhoto = photoKey.index < 0 || photoKey.index >= photoGrid.size(); 
			
			if (!invalidPhoto) {
				PhotoSlot slot = photoGrid.get(photoKey.index);
				String photoName = photoKey.getFileName();
				slot.sourceKey = photoName;
				System.out.println("photoName: " + photoName);
				ApiCallback callback = new RouteRequestCallback(this, this, slot);
				ListingShareUtils.visitPlaces.loadMenuInBackground(this, callback, photoName);
			}
		}
	}

	/**
	 * Stores a straight two-point line from origin to destination as the encoded routeLine.
	 * routeDistance must already be set. The route time is distance divided by 222, and transit
	 * time never drops below 60: a distance of 22200 gives 100 for both, while 6660 gives a route
	 * time of 30 and a transit time of 60. The fare is recomputed first, then the times that
	 * depend on the transit time, and then the map.
	 */
	void updateRoute(LatLng origin, LatLng destination) {
		List<com.google.maps.model.LatLng> locations = new ArrayList<com.google.maps.model.LatLng>();
		locations.add(new com.google.maps.model.LatLng(origin.a, origin.b));
		locations.add(new com.google.maps.model.LatLng(destination.a, destination.b));

		EncodedPolyline polyline = new EncodedPolyline(locations);
		visitStop.routeLine = polyline.getEncodedPath();
		visitStop.routeTime = visitStop.routeDistance / 222;
		visitStop.transitTime = visitStop.routeTime >= 60 ? visitStop.routeTime : 60; 
		updateFare();
		updateTimes();
		redrawRoute();
	}

	/**
	 * Spinner position is transType plus one, the reverse of what fetchVehicles does: transType -1
	 * selects position 0 and transType 2 selects position 3. A null or empty result is parsed as
	 * an empty array, which leaves the vehicle spinner with no items.
	 */
	void loadVehicles(String result) {
		int selection = visitStop.transType + 1; 
		vehicleTypesSpinner.setSelection(selection);
		String jsonText = result == null || result.isEmpty() ? "[]" : result;

		try {
			JSONArray json = new JSONArray(jsonText);
			itemList = new ItemList(json);
			vehiclesSpinner.setAdapter(itemList.createAdapter(this));
			
			// The stored vehicle is reselected only if the new list contains its id; otherwise the
			// adapter's default selection stays.
			if (visitStop.vehicleId != null) {
				int index = itemList.indexOfId(visitStop.vehicleId);
				if (index > -1) {
					vehiclesSpinner.setSelection(index);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			showToast(e.toString() + ": " + e.getMessage());
		}
	}

	void showNote(String title, String note) {
		AppUtils.showTextInputDialog(this, title, note, new DeleteStopDialogCallback(this));
	}

	/**
	 * Gets the base amount from Vehicle.estimateEmissions for the vehicle class and route
	 * distance. With two or more tour slots the amount is split evenly, so a base of 30 with 3
	 * slots gives 10. Nothing changes while the distance is null.
	 */
	void updateFareFromPlace(int vehicleClass) {
		if (visitStop.routeDistance != null) {
			double maxOccupants = TourScheduleActivity.tourData.slotCount;
			double baseFare = Vehicle.estimateEmissions(vehicleClass, visitStop.routeDistance);
			visitStop.subTotal = maxOccupants < 2 ? baseFare : baseFare / maxOccupants;  
			fareEdit.setText(AppUtils.formatPrice(visitStop.subTotal));
		}
	}	

	void showToast(String message) {
		Toast.makeText(ScheduledStopActivity.this, message, Toast.LENGTH_LONG).show();
	}

	/**
	 * Splits the selected vehicle's distance fare over the smaller of the vehicle's and the tour's
	 * slot counts. With 4 vehicle slots, 6 tour slots and a base fare of 20, the stop's subTotal
	 * is 5. With fewer than 2 slots the whole fare applies. Nothing happens until both a vehicle
	 * and a route distance exist.
	 */
	final void updateFare() {
		Vehicle vehicle = (Vehicle) vehiclesSpinner.getSelectedItem();

		if (vehicle != null && visitStop.routeDistance != null) {
			double maxOccupants = Math.min(vehicle.slotCount, TourScheduleActivity.tourData.slotCount);
			double baseFare = vehicle.fareForDistance(visitStop.routeDistance);
			visitStop.subTotal = maxOccupants < 2 ? baseFare : baseFare / maxOccupants;  
			fareEdit.setText(AppUtils.formatPrice(visitStop.subTotal));
		}
	}

	final void showToastRes(int stringId) {
		Toast.makeText(ScheduledStopActivity.this, stringId, Toast.LENGTH_LONG).show();
	}

	/**
	 * Spinner position 0 sends transType -1, and position n sends n minus 1. Without a selected
	 * place the request uses latitude and longitude 0. The response reaches loadVehicles through
	 * vehicleCallback.
	 */
	final void fetchVehicles() {
		int item = vehicleTypesSpinner.getSelectedItemPosition() - 1;
		int transType = item < 0 ? -1 : item;
		Place nextPlace = (Place) placeSpinner.getSelectedItem();
		double latitude = nextPlace != null ? nextPlace.latitude : 0;
		double longitude = nextPlace != null ? nextPlace.longitude : 0;
		String vehicleRequest = String.format(Locale.US,
				"https://tourapp.example/client/tourVehicles.php?tourID=%d&transType=%d&lat=%f&lng=%f",
				TourScheduleActivity.scheduleData.assetId, transType, latitude, longitude);
		NetworkUtils.requestUrl(vehicleCallback, vehicleRequest, vehicleRequestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Photo results are recognised by a request code from 1004 to 1006, and they refresh the
		// thumbnail of the slot selected in the grid.
		boolean photoRequest = requestCode >= 1004 && requestCode <= 1006;

		if (resultCode == RESULT_OK) {
			if (requestCode == placeRequestCode) {
				visitStop.place = SelectPlaceActivity.placeInfo;
				// The old route line no longer matches the newly chosen place, so it is cleared.
				visitStop.routeLine = null;

				if (visitStop.place != null) {
					Place place = visitStop.place;

					// A flagged place is removed from the shared model; any other place replaces
					// the entry with the same entityId, or is appended if no entry has it.
					if (place.flagged) {
						TourScheduleActivity.scheduleModel.remove(place);
					}
					else {
						int placeIndex = TourScheduleActivity.scheduleModel.indexOfId(place.entityId);

						if (placeIndex == -1) {
							TourScheduleActivity.scheduleModel.add(place);
						}
						else {
							TourScheduleActivity.scheduleModel.set(placeIndex, place);
						}
					}

					// Sorting changes positions, so the adapter is rebuilt and the place's index
					// is looked up again after the sort.
					TourScheduleActivity.scheduleModel.sortByLocation();
					refreshPlaceAdapter();

					if (!place.flagged) {
						int siteIndex = TourScheduleActivity.scheduleModel.indexOfId(place.entityId);
						if (siteIndex > -1) {
							placeSpinner.setSelection(siteIndex);
						}
					}
				}
			}
			else if (photoRequest && photoGrid.selectedSlot != null) {
				photoGrid.selectedSlot.updateThumbnail(true, 192);
			}
		}

		// The map is redrawn on every result, including cancelled ones.
		redrawRoute();
	}

	/**
	 * Runs when the activity is destroyed or memory is low: it releases the model's bitmaps and
	 * sets the shadow flag on the shared stop list.
	 */
	private void refreshTour() {
		updateTileOverlay();

		if (TourScheduleActivity.scheduleModel != null) {
			TourScheduleActivity.scheduleModel.recycleBitmaps(false);
		}
		
		if (TourScheduleActivity.scheduleData.stops != null) {
			TourScheduleActivity.scheduleData.stops.setSelectedShadow(true);
		}
	}
	
	/**
	 * Returns the place of previousStop, found in the schedule model by its stopPlaceId. It
	 * returns null when there is no previous stop or the id is not in the model.
	 */
	final Place getSelectedPlace() {
		Place place = null;

		if (previousStop != null) {
			int index = TourScheduleActivity.scheduleModel.indexOfId(previousStop.stopPlaceId);
			
			if (index >= 0 && index < TourScheduleActivity.scheduleModel.size()) {
				place = TourScheduleActivity.scheduleModel.get(index);
			}
		}

		return place;
	}

	/**
	 * Distance is rounded to one decimal: 12345 becomes 123.45, rounds to 123 and is shown as
	 * "12.3km". Time is split into days, hours and minutes: 90061 seconds leaves 3661 after one
	 * day and is shown as "1d 1:1". The text always ends with a period.
	 */
	private void updateRouteInfo() {
		StringBuffer routeInfo = new StringBuffer();

		if (visitStop.routeDistance != null) {
			routeInfo.append(Math.round(visitStop.routeDistance / 100.0) / 10.0);
			routeInfo.append("km ");
		}

		if (visitStop.routeTime != null) {
			long routeSeconds = visitStop.routeTime / 86400;

			if (routeSeconds > 0) {
				routeInfo.append(routeSeconds);
				routeInfo.append("d ");
			}
			
			routeSeconds = visitStop.routeTime - routeSeconds * 86400;
			int hours = (int) routeSeconds / 3600;
			int minutes = (int) (routeSeconds - hours * 60 * 60) / 60;
			routeInfo.append(hours);
			routeInfo.append(':');
			routeInfo.append(minutes);
		}
		
		routeInfo.append('.');
		routeInfoText.setText(routeInfo.toString());
	}

	final void updateStartTime() {
		// The stop's startTime is an offset added to the schedule start; one-time schedules treat
		// the sum as epoch seconds.
		long seconds = TourScheduleActivity.scheduleData.startTime + visitStop.startTime;
		String scheduleTime = TourScheduleActivity.scheduleData.isOneTime() ? timeFormat.format(new Date(seconds * 1000)) : AppUtils.formatTimeOfDay(seconds);
		startTimeButton.setText(scheduleTime);
		
		// The previous stop's end time is shown, in red, only when this stop does not start
		// exactly when the previous one ends.
		boolean changed = getPreviousDuration() != visitStop.startTime;
		int visibility = changed ? View.VISIBLE : View.GONE; 

		previousStayText.setVisibility(visibility);
		
		if (changed) {
			previousStayText.setTextColor(0xFFFF0000);
		}
	}

	/**
	 * Arrival is the schedule start plus the stop's start offset plus its transit time; the
	 * transit button shows that duration.
	 */
	private void updateArriveTime() {
		long seconds = TourScheduleActivity.scheduleData.startTime + visitStop.startTime + visitStop.transitTime;
		String scheduleTime = TourScheduleActivity.scheduleData.isOneTime() ? timeFormat.format(new Date(seconds * 1000)) : AppUtils.formatTimeOfDay(seconds);
		arriveTimeText.setText(scheduleTime);
		transitTimeButton.setText(AppUtils.formatDays(visitStop.transitTime));
	}

	/**
	 * Leaving time is the arrival time plus stayTime.
	 */
	private void updateLeaveTime() {
		stayTimeText.setText(getString(R.string.stay_time, visitStop.getStayTimeText()));
		long seconds = TourScheduleActivity.scheduleData.startTime + visitStop.startTime + visitStop.transitTime + visitStop.stayTime;
		String scheduleTime = TourScheduleActivity.scheduleData.isOneTime() ? timeFormat.format(new Date(seconds * 1000)) : AppUtils.formatTimeOfDay(seconds);
		leaveTimeText.setText(scheduleTime);
	}

	final void updateTimes() {
		updateArriveTime();
		updateLeaveTime();
	}

	/**
	 * Gives the offset at which the previous stop ends, or 0 when there is none. For example, 3600
	 * + 1800 + 7200 gives 12600.
	 */
	private long getPreviousDuration() {
		return previousStop == null ? 0 : previousStop.startTime + previousStop.transitTime + previousStop.stayTime;
	}

	/**
	 * Splits the transit and stay durations into days, hours and minutes: 93784 seconds gives 1
	 * day, 2 hours and 3 minutes, and leftover seconds are dropped. The pickers use 24-hour mode
	 * because they hold a duration rather than a time of day. TransitTimeDialogCallback reads the
	 * values back.
	 */
	final void showTimePickers() {
		AlertDialog dialog = AppUtils.showLayoutDialog(this, null, R.layout.visit_time_picker, new TransitTimeDialogCallback(this));

		EditText transitDaysText = (EditText) dialog.findViewById(R.id.transitDaysEditText);
		TimePicker transitTimePicker = (TimePicker) dialog.findViewById(R.id.transitTimePicker);

		long currentSeconds = visitStop.transitTime;
		long days = currentSeconds / 86400;
		currentSeconds -= days * 86400;
		int hours = (int) currentSeconds / 3600;
		currentSeconds -= hours * 3600;
		int minutes = (int) currentSeconds / 60;

		transitDaysText.setText(String.valueOf(days));
		
		transitTimePicker.setIs24HourView(true);
		transitTimePicker.setCurrentHour(hours);
		transitTimePicker.setCurrentMinute(minutes);
		transitTimePicker.invalidate();

		EditText stopDaysText = (EditText) dialog.findViewById(R.id.stopDaysEditText);
		TimePicker stopTimePicker = (TimePicker) dialog.findViewById(R.id.stopTimePicker);

		currentSeconds = visitStop.stayTime;
		days = currentSeconds / 86400;
		currentSeconds -= days * 86400;
		hours = (int) currentSeconds / 3600;
		currentSeconds -= hours * 3600;
		minutes = (int) currentSeconds / 60;

		stopDaysText.setText(String.valueOf(days));

		stopTimePicker.setIs24HourView(true);
		stopTimePicker.setCurrentHour(hours);
		stopTimePicker.setCurrentMinute(minutes);
		stopTimePicker.invalidate();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_scheduled_stop);

		// Tabs are set up first; setupTabs copes with a null visitStop, which is checked only
		// afterwards.
		setupTabs();
			
		previousPlaceRow = findViewById(R.id.previousPlaceRow);
		routeInfoRow = findViewById(R.id.routeInfoRow);
		vehicleInfoRow = findViewById(R.id.vehicleInfoRow);
		timeRow = findViewById(R.id.timeRow);

		previousNameText = (TextView) findViewById(R.id.prevNameTextView);
		previousStayText = (TextView) findViewById(R.id.prevStayTextView);

		startTimeButton = (Button) findViewById(R.id.startTimeButton);
		vehicleTypesSpinner = (Spinner) findViewById(R.id.vehicleTypesSpinner);
		vehiclesSpinner = (Spinner) findViewById(R.id.vehiclesSpinner);
		editPlaceButton = (Button) findViewById(R.id.editPlaceButton);
		placeSpinner = (Spinner) findViewById(R.id.placeSpinner);

		routeInfoText = (TextView) findViewById(R.id.routeInfoTextView);
		fareEdit = (EditText) findViewById(R.id.fareEditText);
		currencyText = (TextView) findViewById(R.id.currencyTextView);

		arriveTimeText = (TextView) findViewById(R.id.arriveTimeTextView);
		transitTimeButton = (Button) findViewById(R.id.transitTimeButton);
		stayTimeText = (TextView) findViewById(R.id.stayTimeTextView);
		leaveTimeText = (TextView) findViewById(R.id.leaveTimeTextView);

		ListingShareUtils.fillSpinner(R.array.vehicle_classes_array, false, vehicleTypesSpinner);
		vehicleTypesSpinner.setOnItemSelectedListener(new PlaceSpinnerListener(this));
		vehiclesSpinner.setOnItemSelectedListener(new DaySpinnerListener(this));
		
		fareEdit.setOnFocusChangeListener(new ScheduledStopFocusListener(this));
		
		refreshPlaceAdapter();
		placeSpinner.setOnItemSelectedListener(new ScheduledStopItemSelectedListener(this));

		// Without a stop there is nothing to edit, so the activity closes after a toast.
		if (visitStop == null) {
			showToastRes(R.string.no_visit_stop);
			finish();
		}
		else {
			// A stopId of 0 is treated as a stop appended after the last one; the delete tab stays
			// disabled for it.
			isFirstStop = visitStop.stopId == 0;
			
			photoTable = (TableLayout) findViewById(R.id.photoImagesTable);
			photoGrid = new PhotoGrid(this);
			photoGrid.populate(photoTable, true, 5); 

			if (visitStop.photos != null && visitStop.photos.size() > 0) {
				// Loads at most as many photos as the grid has slots.
				for (int index = 0; index < Math.min(visitStop.photos.size(), photoGrid.size()); index++) {
					loadPhoto(visitStop.photos.get(index));
				}
			}

			if (visitStop.place != null) {
				int index = TourScheduleActivity.scheduleModel.indexOfId(visitStop.place.entityId);
				placeSpinner.setSelection(index);
			}
			else if (initialPlace != null) {
				int index = TourScheduleActivity.scheduleModel.indexOfId(initialPlace.entityId);
				placeSpinner.setSelection(index);
			}

			boolean firstStop = previousStop == null;
			
			// When the caller gave no previous stop, one is derived. For stopId 0 with 3 stored
			// stops, stopIndex is 3 and the previous stop is at index 2. A stored stop at index 0
			// gets -1 and stays a first stop.
			if (firstStop) {
				int stopCount = TourScheduleActivity.scheduleData.stops.size();
				int stopIndex = isFirstStop ? stopCount : TourScheduleActivity.scheduleData.stops.indexOfStop(visitStop.stopId);
				int previousIndex = stopIndex - 1;

				firstStop = stopCount == 0 || previousIndex < 0;
				if (!firstStop) {
					previousStop = TourScheduleActivity.scheduleData.stops.get(previousIndex);
				}
			}
			
			int visibility = firstStop ? View.GONE : View.VISIBLE; 
			previousPlaceRow.setVisibility(visibility);
			routeInfoRow.setVisibility(visibility);
			vehicleInfoRow.setVisibility(visibility);
			timeRow.setVisibility(visibility);
			currencyText.setText(AppUtils.defaultConfig.key);
			
			// A first stop has no leg to travel, so its route and times are reset and the rows
			// that show them are hidden.
			if (firstStop) {
				visitStop.startTime = 0;
				visitStop.routeLine = null;
				visitStop.routeDistance = null;
				visitStop.routeTime = null;
				visitStop.transitTime = 0;
				visitStop.stayTime = 0;
			}
			else {
				Place selectedPlace = getSelectedPlace(); 

				if (selectedPlace != null) {
					long seconds = TourScheduleActivity.scheduleData.startTime + getPreviousDuration();
					String timeText = TourScheduleActivity.scheduleData.isOneTime() ? timeFormat.format(new Date(seconds * 1000)) : AppUtils.formatTimeOfDay(seconds);
					previousStayText.setText(timeText);
					previousNameText.setText(selectedPlace.name);
					
					// A stop with id 0 starts when the previous stop ends. Its place defaults to
					// the model's nearest place, and that index is checked against the adapter
					// count before it is selected.
					if (isFirstStop) {
						visitStop.startTime = getPreviousDuration();
						int index = TourScheduleActivity.scheduleData.stops.indexOfStop(previousStop.stopId) - 1;
						int stopBeforeId = index < 0 ? -1 : ((TourStop)TourScheduleActivity.scheduleData.stops.get(index)).stopId;
						
						int siteIndex = TourScheduleActivity.scheduleModel.nearestIndex(selectedPlace.entityId, stopBeforeId);
						
						if (siteIndex > -1 && siteIndex < placeSpinner.getAdapter().getCount() ) {
							placeSpinner.setSelection(siteIndex);
						}
					}
					
					updateStartTime();
					updateRouteInfo();
				}

				// Runs even when the previous stop's place is missing from the model.
				updateTimes();
			}			
			
			startTimeButton.setOnClickListener(new StartTimeClickListener2(this));

			editPlaceButton.setText(TourScheduleActivity.scheduleData.stops.getStopLabel(visitStop.stopId));
			editPlaceButton.setOnClickListener(new SelectPlaceClickListener(this));

			transitTimeButton.setOnClickListener(new ScheduledStopRouteClickListener(this));
			
			// The map is bound last; onMapReady then draws the route once the map exists.
			bindMapFragment(R.id.map);
		}
	}

	private void refreshPlaceAdapter() {
		// A fresh adapter is created each time so that spinner positions follow the model's
		// current order, for example after sortByLocation.
		ArrayAdapter<Place> adapter = TourScheduleActivity.scheduleModel.createAdapter(this);
		placeSpinner.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Does nothing until onMapReady has set mapReady. Spinner position -1 gives a null selected
	 * place, and the view is fitted to the selected place and the previous stop's place.
	 */
	final void redrawRoute() {
		if (mapReady) {
			updateTileOverlay();
			
			if (visitStop.routeLine != null) {
				PolylineOptions routeOptions = DirectionsCallback.decodeToPolylineOptions(visitStop.routeLine);
				routeOptions.a(8.0F);
				routeOptions.a(0x7F0000FF);
				map.addPolyline(routeOptions);
			}

			updateRouteInfo();
			int selectedIndex = placeSpinner.getSelectedItemPosition();
			Place selectedPlace = selectedIndex == -1 ? null : TourScheduleActivity.scheduleModel.get(selectedIndex);
			Place previousPlace = getSelectedPlace();
			TourScheduleActivity.scheduleModel.zoomToFit(this, selectedPlace, previousPlace, true);
		}
	}

	@Override
	protected void refreshMapSize() {
		Configuration config = getResources().getConfiguration();
		boolean landscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE;

		LinearLayout layout = (LinearLayout) findViewById(R.id.LinearLayout1);
		// Portrait stacks the layout vertically; landscape places its parts side by side.
		layout.setOrientation(landscape != true ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
		
		int selectedTab = tabHost.getCurrentTab();
		TabWidget tabWidget = tabHost.getTabWidget();
			
		// Only indexes 1 to 3 are recoloured, so the delete tab (0) and the save tab (4) keep
		// their own look.
		for (int index = 1; index < Math.min(tabWidget.getChildCount(), 4); index++) {
			boolean selected = index == selectedTab;
			tabWidget.getChildAt(index).setBackgroundColor(selected ? 0x7F3F3FFF : 0xFF000000);
		}

		super.refreshMapSize();
	}

	@Override
	public void onMapReady(GoogleMap map) {
		this.map = map;
		System.gc();
		updateTileOverlay();
		// mapReady has to be set before refreshMapSize and redrawRoute, because redrawRoute
		// returns early while it is false.
		mapReady = true;
		this.map.c().a(true);
		this.map.c().b(true);
		refreshMapSize();
		redrawRoute();
	}

	@Override
	protected void updateTileOverlay() {
		// the map is only set once it is ready; an activity closed before that has none
		if (map != null) {
			map.b();
		}
	}

	private void setupTabs() {
		tabHost = (TabHost) findViewById(R.id.tabHost);
		tabHost.setup();

		ImageView deleteImage = new ImageView(this);
		deleteImage.setScaleType(ImageView.ScaleType.FIT_CENTER);

		Resources resources = getResources();
		DisplayMetrics displayMetrics = resources.getDisplayMetrics();

		// 56 by 40 dp becomes 112 by 80 pixels at a density of 2.
		int buttonWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, displayMetrics));
		int buttonHeight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, displayMetrics));

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(buttonWidth, buttonHeight, 1);
		layoutParams.gravity = Gravity.LEFT;
		deleteImage.setLayoutParams(layoutParams);
		deleteImage.setImageResource(R.drawable.delete_icon);

		String tabTitle = getString(R.string.action_delete);
		TabHost.TabSpec tab = tabHost.newTabSpec(tabTitle);
		tab.setContent(R.id.tabDelete);
		tab.setIndicator(deleteImage);
		tabHost.addTab(tab);
		
		ImageView viewImage = new ImageView(this);
		viewImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// The first four indicators share one LayoutParams object, so each gravity change applies
		// to all of them and CENTER is the value they end with.
		layoutParams.gravity = Gravity.CENTER;
		viewImage.setLayoutParams(layoutParams);
		viewImage.setImageResource(R.drawable.map_button96);

		tabTitle = getString(R.string.title_activity_scheduled_station);
		tab = tabHost.newTabSpec(tabTitle);
		tab.setContent(R.id.tabVisitPlace);
		tab.setIndicator(viewImage);
		tabHost.addTab(tab);

		ImageView cameraImage = new ImageView(this);
		cameraImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		layoutParams.gravity = Gravity.CENTER;
		cameraImage.setLayoutParams(layoutParams);
		cameraImage.setImageResource(R.drawable.gallery_button);

		tab = tabHost.newTabSpec("photos");
		tab.setContent(R.id.tabPhotos);
		tab.setIndicator(cameraImage);
		tabHost.addTab(tab);

		ImageView serviceImage = new ImageView(this);
		serviceImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		layoutParams.gravity = Gravity.CENTER;
		serviceImage.setLayoutParams(layoutParams);
		serviceImage.setImageResource(R.drawable.services_button);

		tab = tabHost.newTabSpec("services");
		tab.setContent(R.id.tabServices);
		tab.setIndicator(serviceImage);
		tabHost.addTab(tab);

		Button saveButton = new Button(this);
		// The save button gets its own LayoutParams, so its RIGHT gravity does not reach the image
		// tabs.
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.RIGHT;
		saveButton.setLayoutParams(layoutParams);
		saveButton.setText(R.string.action_save);

		tabTitle = getString(R.string.action_save);
		tab = tabHost.newTabSpec(tabTitle);
		tab.setContent(R.id.tabSave);
		tab.setIndicator(saveButton);
		tabHost.addTab(tab);

		tabHost.setOnTabChangedListener(new TabChangeListener(this));
		// The route tab is the one shown first.
		tabHost.setCurrentTab(routeTabIndex);

		deleteTab = tabHost.getTabWidget().getChildAt(deleteTabIndex);
		deleteTab.setOnClickListener(new DeleteStopClickListener(this));
		// Only a stop that already has a positive id can be deleted.
		deleteTab.setEnabled(visitStop != null && visitStop.stopId > 0);

		saveTab = tabHost.getTabWidget().getChildAt(saveTabIndex);
		saveTab.setOnClickListener(new SaveStopClickListener(this));
	}

	@Override
	protected void onDestroy() {
		// Shared tour state is released before the superclass tears the activity down.
		refreshTour();
		super.onDestroy();
	}

	@Override
	public void onLowMemory() {
		refreshTour();
		super.onLowMemory();
	}

}
