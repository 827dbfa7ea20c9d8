/*
 * Drives the provider app's tour screens end to end under Robolectric: each test opens a new
 * user's products hub on its tours tab, creates a tour through the type dialog, then walks into
 * schedule, stop and place screens, checking both the widgets shown and the records held in the
 * test backend's tables. The helpers build on each other in a fixed order: createTour, then
 * addDailySchedule opens that tour and adds a 9:30 daily schedule, then scheduleWithFirstStop
 * saves a first stop, so stop tests start from a schedule that already has one. Each screen is
 * launched from the intent its parent started and is closed through returnResult or close against
 * that parent. On schedule and stop screens, several tab clicks act as save or delete instead of
 * switching views.
 */
package com.dorvevia.world.provider.tour;

import static com.dorvevia.world.provider.ProductsTest.clickAndClose;
import static com.dorvevia.world.provider.ProductsTest.clickCell;
import static com.dorvevia.world.provider.ProductsTest.close;
import static com.dorvevia.world.provider.ProductsTest.confirm;
import static com.dorvevia.world.provider.ProductsTest.deleteAndClose;
import static com.dorvevia.world.provider.ProductsTest.findText;
import static com.dorvevia.world.provider.ProductsTest.openCell;
import static com.dorvevia.world.provider.ProductsTest.openProducts;
import static com.dorvevia.world.provider.ProductsTest.pickAddress;
import static com.dorvevia.world.provider.ProductsTest.pickPhoto;
import static com.dorvevia.world.provider.ProductsTest.returnResult;
import static com.dorvevia.world.provider.ProductsTest.showTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.R;
import com.dorvevia.world.Screens;
import com.dorvevia.world.TestBackend;
import com.dorvevia.world.TestSession;
import com.dorvevia.world.provider.ProductsActivity;
import com.dorvevia.world.provider.ProductsTest;
import com.dorvevia.world.provider.PropertyActivity;
import com.dorvevia.world.provider.VehicleActivity;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Tours from the products hub's tours tab: tours, schedules, stops, places and the itinerary map. */
@RunWith(RobolectricTestRunner.class)
public class ToursTest {
	@ClassRule
	public static final ExternalResource REAL_SPINNERS = ProductsTest.REAL_SPINNERS;

	/** The backend record of table whose key has value, or null. */
	static JSONObject record(String table, String key, Object value) throws Exception {
		// Scans the table's records in turn and returns the first match; comparing through
		// String.valueOf lets callers pass ints or strings, so record("tour_schedules",
		// "repeatType", 2) matches a record whose repeatType reads "2".
		for (JSONObject rec : TestBackend.get().tables.get(table).values()) {
			// optString gives "" for a missing key, so a record lacking the key only matches a
			// value whose string form is empty.
			if (String.valueOf(value).equals(rec.optString(key))) {
				return rec;
			}
		}
		return null;
	}

	/** The products hub on its tours tab, for a new user. */
	static ProductsActivity openTours(String user) throws Exception {
		ProductsActivity products = openProducts(user);
		// Index 2 of mainTabHost is the tours tab; the tests switch to 1 for vehicles and 0 for
		// lands.
		showTab(products, R.id.mainTabHost, 2);
		return products;
	}

	/** Creates a tour from the tours tab: type dialog, start place, name, hours, capacity, save. */
	static void createTour(ProductsActivity products, String name) throws Exception {
		clickCell(products, R.id.toursTable, "+");
		// Takes item 1 of the latest dialog, so nothing else may open a dialog between the plus
		// cell click and this line.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
		Screens.settle();
		// The intent is kept so returnResult can hand the tour screen's result back through it.
		Intent editIntent = Screens.nextStarted(products);
		TourActivity tour = Screens.launch(editIntent);
		TestSession.type(tour, R.id.nameEditText, name);
		// The first save has no address yet, to check that the screen refuses it and asks for a
		// start address in its status line.
		TestSession.click(tour, R.id.saveButton);
		assertEquals("Select tour start address.", ((TextView) tour.findViewById(R.id.statusTextView)).getText().toString());
		// The address is "lat,lng", so the tour starts at 10.5, 106.25; createEditDeleteTour
		// checks that longitude and itineraryOnMap finds the same string on the first stop's
		// place.
		pickAddress(tour, "10.5,106.25");
		TestSession.type(tour, R.id.openingEditText, "8-17");
		// This capacity is what createEditDeleteTour reads back as slotCount 12.
		TestSession.type(tour, R.id.capacityEditText, "12");
		TestSession.click(tour, R.id.saveButton);
		returnResult(products, editIntent, tour);
	}

	/** Sets the time picker of the dialog in front and clicks OK. */
	static void pickTime(int pickerId, int hour, int minute) {
		// Reads the latest dialog, so it must be called right after the click that opened it;
		// confirm then presses OK on that same dialog.
		TimePicker picker = (TimePicker) ShadowAlertDialog.getLatestDialog().findViewById(pickerId);
		picker.setCurrentHour(hour);
		picker.setCurrentMinute(minute);
		confirm();
	}

	/** Clicks a tab of a screen whose tab click runs an action (save, delete) instead of switching. */
	static void clickTab(Activity screen, int tabHostId, int index) {
		// performClick returns true only when a click listener ran, so the assertion fails if the
		// tab stops running an action; settle lets the action's posted work finish.
		assertTrue(((TabHost) screen.findViewById(tabHostId)).getTabWidget().getChildAt(index).performClick());
		Screens.settle();
	}

	/** Shows the tour screen's repeat schedules, on the tab of one repeat type (0 daily, 1 weekly). */
	static void showRepeatTab(TourActivity tour, int repeatTab) {
		// Tab 2 of the tour screen holds the repeat schedules; one-time schedules sit on tab 1.
		showTab(tour, R.id.tourTabHost, 2);
		showTab(tour, R.id.repeatSchedulesTabHost, repeatTab);
	}

	/** A new tour with a daily schedule at 9:30, added from its tour screen; returns that screen. */
	static TourActivity addDailySchedule(ProductsActivity products, String name) throws Exception {
		createTour(products, name);
		TourActivity tour = openCell(products, R.id.toursTable, name);
		showRepeatTab(tour, 0);
		TourScheduleActivity schedule = openCell(tour, R.id.dailySchedulesTable, "+");
		TestSession.click(schedule, R.id.startTimeButton);
		pickTime(R.id.timePicker1, 9, 30);
		// Schedule tab 2 saves; close then returns the schedule screen to the tour.
		clickTab(schedule, R.id.scheduleTabHost, 2);
		close(tour, schedule);
		return tour;
	}

	/** The daily schedule of a new tour, opened from the tour screen, with the tour's start as first stop. */
	static TourScheduleActivity scheduleWithFirstStop(ProductsActivity products, String name) throws Exception {
		TourActivity tour = addDailySchedule(products, name);
		// The row is found by its label, so this string must follow the table's format for the
		// 9:30 start picked above.
		TourScheduleActivity schedule = openCell(tour, R.id.dailySchedulesTable, "Daily at 9:30 AM");
		showTab(schedule, R.id.scheduleTabHost, 1);
		// The new stop is saved untouched, which gives it the tour's start as its place.
		saveStop(schedule, openCell(schedule, R.id.tourStopsTable, "+"));
		return schedule;
	}

	/** Clicks the stop screen's save tab; the screen closes into the schedule. */
	static void saveStop(TourScheduleActivity schedule, ScheduledStopActivity stop) {
		// Tab 4 of the stop screen is its save action.
		clickTab(stop, R.id.tabHost, 4);
		close(schedule, stop);
	}

	/** From the stop screen, creates a place through the place picker, with an entrance fee; it becomes the stop's place. */
	static void pickNewPlace(ScheduledStopActivity stop, String name, double lat, double lng, String fee) throws Exception {
		TestSession.click(stop, R.id.editPlaceButton);
		// Two launches nest here: the stop starts the place selector, which starts the PlacePicker
		// intent; the test answers that intent with a Place whose id is "gp-" plus the name and
		// whose address is built from the name.
		Intent placeIntent = Screens.nextStarted(stop);
		SelectPlaceActivity select = Screens.launch(placeIntent);
		TestSession.click(select, R.id.addPlaceButton);
		Intent pick = Screens.nextStarted(select);
		assertEquals(PlacePicker.ACTION_PICK_PLACE, pick.getAction());
		shadowOf(select).receiveResult(pick, Activity.RESULT_OK, PlacePicker.resultIntent(
				new Place("gp-" + name, name, name + " road 1, Hill town", new LatLng(lat, lng))));
		// Lets the picked place fill the selector before the fee is typed.
		Screens.settle();
		TestSession.type(select, R.id.feeEditText, fee);
		TestSession.click(select, R.id.saveButton);
		// Hands the selector's result back through the stop's own intent, making the new place the
		// stop's place.
		returnResult(stop, placeIntent, select);
	}

	@Test
	public void createEditDeleteTour() throws Exception {
		ProductsActivity products = openTours("tour1");
		createTour(products, "Delta days");
		JSONObject saved = record("assets", "assetName", "Delta days");
		// The start longitude comes from the "10.5,106.25" address, and the typed capacity 12 is
		// stored as slotCount on the assets record.
		assertEquals(106.25, saved.getDouble("longitude"), 0);
		assertEquals(12, saved.getInt("slotCount"));

		TourActivity tour = openCell(products, R.id.toursTable, "Delta days");
		pickPhoto(tour, R.id.photoImagesTable);
		TestSession.type(tour, R.id.nameEditText, "Delta nights");
		clickAndClose(products, tour, R.id.saveButton);
		// The rename saves over the same asset, so the record is now found only under the new
		// name.
		assertEquals("0", record("assets", "assetName", "Delta nights").getString("photos"));

		tour = openCell(products, R.id.toursTable, "Delta nights");
		deleteAndClose(products, tour, R.id.deleteButton);
		assertNull(record("assets", "assetName", "Delta nights"));
		// With the only tour deleted, the table still holds its plus cell, whose text reads "+
		// type: 0".
		assertNotNull(findText(products.findViewById(R.id.toursTable), "+ type: 0"));
	}

	@Test
	public void addEditDeleteSchedulesByRepeatType() throws Exception {
		TourActivity tour = addDailySchedule(openTours("tour2"), "River run");
		assertNotNull(findText(tour.findViewById(R.id.dailySchedulesTable), "Daily at 9:30 AM"));

		showRepeatTab(tour, 1);
		TourScheduleActivity schedule = openCell(tour, R.id.weeklySchedulesTable, "+");
		TestSession.click(schedule, R.id.startTimeButton);
		((Spinner) ShadowAlertDialog.getLatestDialog().findViewById(R.id.weekDaySpinner)).setSelection(2);
		pickTime(R.id.timePicker1, 14, 0);
		clickTab(schedule, R.id.scheduleTabHost, 2);
		close(tour, schedule);
		assertNotNull(findText(tour.findViewById(R.id.weeklySchedulesTable), "Weekly on Tuesday at 2:00 PM"));
		// The weekly record is found by repeatType 2; 14:00 is stored as 14 * 3600 = 50400 seconds
		// from midnight.
		assertEquals(14 * 3600, record("tour_schedules", "repeatType", 2).getLong("startTime"));

		showRepeatTab(tour, 0);
		schedule = openCell(tour, R.id.dailySchedulesTable, "Daily at 9:30 AM");
		TestSession.click(schedule, R.id.startTimeButton);
		pickTime(R.id.timePicker1, 10, 15);
		clickTab(schedule, R.id.scheduleTabHost, 2);
		close(tour, schedule);
		// Moving the start to 10:15 relabels the row, so it is reopened under the new label.
		schedule = openCell(tour, R.id.dailySchedulesTable, "Daily at 10:15 AM");
		// Tab 3 of the schedule screen deletes, after the confirm dialog below.
		clickTab(schedule, R.id.scheduleTabHost, 3);
		confirm();
		close(tour, schedule);
		// An empty table keeps its plus cell, which reads "+ start: 0".
		assertNotNull(findText(tour.findViewById(R.id.dailySchedulesTable), "+ start: 0"));
		// The deleted start, 10 * 3600 + 15 * 60 = 36900, matches no record any more.
		assertNull(record("tour_schedules", "startTime", 10 * 3600 + 15 * 60));
	}

	@Test
	public void oneTimeScheduleRefusesAPastStart() throws Exception {
		ProductsActivity products = openTours("tour6");
		createTour(products, "Past run");
		TourActivity tour = openCell(products, R.id.toursTable, "Past run");
		showTab(tour, R.id.tourTabHost, 1);
		TourScheduleActivity schedule = openCell(tour, R.id.oneTimeSchedulesTable, "+");
		// Captured before the edit so the test can check that the refused date leaves the shown
		// start unchanged.
		String start = ((TextView) schedule.findViewById(R.id.startTimeView)).getText().toString();
		TestSession.click(schedule, R.id.startTimeButton);
		((DatePicker) ShadowAlertDialog.getLatestDialog().findViewById(R.id.datePicker1)).updateDate(2001, 0, 1);
		confirm();
		assertEquals("This date and time has already passed", ShadowToast.getTextOfLatestToast());
		assertEquals(start, ((TextView) schedule.findViewById(R.id.startTimeView)).getText().toString());
	}

	@Test
	public void itineraryOnMap() throws Exception {
		TourScheduleActivity schedule = scheduleWithFirstStop(openTours("tour4"), "Cave trip");
		ScheduledStopActivity stop = openCell(schedule, R.id.tourStopsTable, "+");
		pickNewPlace(stop, "Cave", 10.6, 106.3, "0");
		saveStop(schedule, stop);
		assertEquals("10.5,106.25", record("places", "name", "Cave trip").getString("address"));
		GoogleMap map = schedule.map;
		// The first stop at 10.5, 106.25 and the Cave stop at 10.6, 106.3 are joined by one
		// polyline.
		assertEquals(1, map.getPolylines().size());
		Marker cave = null;
		for (Marker marker : map.getMarkers()) {
			// Keeps the last marker whose c() equals "Cave"; cave stays null if none matches.
			cave = "Cave".equals(marker.c()) ? marker : cave;
		}
		map.clickMarker(cave);
		Screens.settle();
		// Tapping the marker selects the Cave row; clicking the table then moves the camera to
		// that stop's latitude 10.6.
		assertEquals("Cave", schedule.stopsAdapter.getSelected().place.name);
		schedule.findViewById(R.id.tourStopsTable).performClick();
		assertEquals(10.6, map.a().target.latitude, 1e-9);
		// the first location fix reloads the tour's places, then the map shows the whole itinerary again
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(10.61);
		fix.setLongitude(106.31);
		schedule.service.onLocationChanged(fix);
		Screens.settle();
		// 10.55 is the midpoint of the two stops' latitudes, (10.5 + 10.6) / 2, since the map
		// frames the whole itinerary again after the fix.
		assertEquals(10.55, map.a().target.latitude, 1e-9);
	}

	@Test
	public void addEditDeleteStop() throws Exception {
		ProductsActivity products = openTours("tour3");
		showTab(products, R.id.mainTabHost, 1);
		clickCell(products, R.id.vehiclesTable, "+");
		// Item 1 of the vehicle type dialog makes a motorbike, so this provider owns a vehicle the
		// stop's vehicle spinner can offer.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
		Intent add = Screens.nextStarted(products);
		VehicleActivity vehicle = Screens.launch(add);
		TestSession.type(vehicle, R.id.modelEditText, "Wave");
		TestSession.type(vehicle, R.id.regNoEditText, "51A-12345");
		TestSession.type(vehicle, R.id.vinEditText, "VIN123");
		TestSession.type(vehicle, R.id.seatsEditText, "4");
		EditText baseFare = (EditText) vehicle.findViewById(R.id.baseFareEditText);
		// Focus is taken before and dropped after setText, as a user editing the field would do.
		baseFare.requestFocus();
		baseFare.setText("20");
		baseFare.clearFocus();
		TestSession.click(vehicle, R.id.saveVehicleButton);
		returnResult(products, add, vehicle);
		showTab(products, R.id.mainTabHost, 2);

		TourScheduleActivity schedule = scheduleWithFirstStop(products, "Hill walk");
		ScheduledStopActivity stop = openCell(schedule, R.id.tourStopsTable, "+");
		// Saving before any place is picked is refused with the same-place toast.
		clickTab(stop, R.id.tabHost, 4);
		assertEquals("This stop cannot be the same place as the previous one", ShadowToast.getTextOfLatestToast());
		pickNewPlace(stop, "Falls", 10.6, 106.3, "5");
		((Spinner) stop.findViewById(R.id.vehicleTypesSpinner)).setSelection(2);
		Screens.settle();
		// every provider's motorbikes are offered: take this provider's own
		Spinner vehicles = (Spinner) stop.findViewById(R.id.vehiclesSpinner);
		// Each item's text ends with the registration number, so this picks the vehicle created
		// above; if several match, the last one wins.
		for (int i = 0; i < vehicles.getCount(); i++) {
			if (String.valueOf(vehicles.getItemAtPosition(i)).endsWith("51A-12345")) {
				vehicles.setSelection(i);
			}
		}
		Screens.settle();
		// The fare shown is the place's fee of 5 with two decimals.
		assertEquals("5.00", ((EditText) stop.findViewById(R.id.fareEditText)).getText().toString());
		pickPhoto(stop, R.id.photoImagesTable);
		saveStop(schedule, stop);
		JSONObject saved = record("tour_stops", "stopPlaceID", record("places", "name", "Falls").getInt("id"));
		assertEquals(1, saved.getInt("transType"));
		assertEquals(record("assets", "assetName", "Wave").getInt("assetID"), saved.getInt("vehicleID"));
		// subTotal is stored as 5e6 for a fee typed as 5, the same scale pickCreateDeletePlace
		// checks on entranceFee.
		assertEquals(5e6, saved.getDouble("subTotal"), 0);
		assertEquals("0", saved.getString("photos"));

		stop = openCell(schedule, R.id.tourStopsTable, "Falls");
		TestSession.click(stop, R.id.transitTimeButton);
		pickTime(R.id.stopTimePicker, 2, 0);
		saveStop(schedule, stop);
		// The two-hour stay is stored as 2 * 3600 = 7200 seconds.
		assertEquals(7200, record("tour_stops", "stopID", saved.getInt("stopID")).getInt("stayTime"));
		// The row shows the arrival at 9:44, after the 9:30 start, and the departure two hours
		// later at 11:44.
		assertNotNull(findText(schedule.findViewById(R.id.tourStopsTable), "12.4\n9:44 AM\n11:44 AM"));

		stop = openCell(schedule, R.id.tourStopsTable, "Falls");
		// with the stay days left empty the shown travel time still follows the new one
		TestSession.click(stop, R.id.transitTimeButton);
		((EditText) ShadowAlertDialog.getLatestDialog().findViewById(R.id.stopDaysEditText)).setText("");
		pickTime(R.id.transitTimePicker, 1, 0);
		assertEquals(AppUtils.formatDays(3600), ((TextView) stop.findViewById(R.id.transitTimeButton)).getText().toString());
		// Tab 0 of the stop screen deletes, after the confirm dialog.
		clickTab(stop, R.id.tabHost, 0);
		confirm();
		close(schedule, stop);
		assertNull(record("tour_stops", "stopID", saved.getInt("stopID")));
		assertNull(findText(schedule.findViewById(R.id.tourStopsTable), "Falls"));
	}

	@Test
	public void pickCreateDeletePlace() throws Exception {
		ProductsActivity products = openTours("tour5");
		// A land property is saved first on tab 0, at the same coordinates the Lake place gets
		// below.
		showTab(products, R.id.mainTabHost, 0);
		PropertyActivity property = openCell(products, R.id.landsTable, "+");
		TestSession.type(property, R.id.nameEditText, "Lake house");
		pickAddress(property, "10.6,106.3");
		pickPhoto(property, R.id.photoImagesTable);
		clickAndClose(products, property, R.id.saveButton);
		showTab(products, R.id.mainTabHost, 2);

		TourScheduleActivity schedule = scheduleWithFirstStop(products, "Lake tour");
		ScheduledStopActivity stop = openCell(schedule, R.id.tourStopsTable, "+");
		pickNewPlace(stop, "Lake", 10.6, 106.3, "5");
		JSONObject place = record("places", "name", "Lake");
		// The fee typed as "5" is stored as 5e6.
		assertEquals(5e6, place.getDouble("entranceFee"), 0);
		saveStop(schedule, stop);

		stop = openCell(schedule, R.id.tourStopsTable, "Lake");
		TestSession.click(stop, R.id.editPlaceButton);
		Intent placeIntent = Screens.nextStarted(stop);
		SelectPlaceActivity select = Screens.launch(placeIntent);
		// The reopened selector shows the stored fee as "5.0" and the place's photos.
		assertEquals("5.0", ((EditText) select.findViewById(R.id.feeEditText)).getText().toString());
		assertTrue(((ViewGroup) select.findViewById(R.id.photosLinearLayout)).getChildCount() > 0);
		TestSession.click(select, R.id.deleteButton);
		confirm();
		returnResult(stop, placeIntent, select);
		// Deleting the place removes its record and the stop that used it, and leaves the stop's
		// place spinner with one entry.
		assertNull(record("places", "name", "Lake"));
		assertNull(record("tour_stops", "stopPlaceID", place.getInt("id")));
		assertEquals(1, ((Spinner) stop.findViewById(R.id.placeSpinner)).getAdapter().getCount());
	}
}
