package com.dorvevia.world.provider.route;

import static com.dorvevia.world.provider.ProductsTest.clickAndClose;
import static com.dorvevia.world.provider.ProductsTest.clickCell;
import static com.dorvevia.world.provider.ProductsTest.confirm;
import static com.dorvevia.world.provider.ProductsTest.findText;
import static com.dorvevia.world.provider.ProductsTest.openCell;
import static com.dorvevia.world.provider.ProductsTest.post;
import static com.dorvevia.world.provider.ProductsTest.record;
import static com.dorvevia.world.provider.ProductsTest.showTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dorvevia.world.MainActivity;
import com.dorvevia.world.MapActivity;
import com.dorvevia.world.AppUtils;
import com.dorvevia.world.R;
import com.dorvevia.world.Screens;
import com.dorvevia.world.TestSession;
import com.dorvevia.world.provider.ProductsActivity;
import com.dorvevia.world.provider.ProductsTest;
import com.dorvevia.world.provider.VehicleActivity;
import com.dorvevia.world.route.RoutedStation;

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

import java.util.Arrays;

/** Transit routes of a vehicle (its routes tab): directions, stops, stations, the route map. */
@RunWith(RobolectricTestRunner.class)
public class RoutesTest {
	@ClassRule
	public static final ExternalResource REAL_SPINNERS = ProductsTest.REAL_SPINNERS;

	/** A new motorbike's screen, from the products hub's vehicles tab, on its routes tab. */
	static VehicleActivity vehicleRoutes(String user) throws Exception {
		return vehicleRoutes(TestSession.newUser(user));
	}

	static VehicleActivity vehicleRoutes(MainActivity main) throws Exception {
		ProductsActivity products = ProductsTest.openProducts(main);
		showTab(products, R.id.mainTabHost, 1);
		clickCell(products, R.id.vehiclesTable, "+");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		VehicleActivity vehicle = Screens.launch(Screens.nextStarted(products));
		showTab(vehicle, R.id.vehicleTabHost, 3);
		return vehicle;
	}

	/** A saved route named name of the vehicle, opened from its row. */
	static RouteDetailActivity savedRoute(VehicleActivity vehicle, String name) throws Exception {
		RouteDetailActivity route = openCell(vehicle, R.id.routesTable, "+");
		TestSession.type(route, R.id.routeNameEditText, name);
		clickAndClose(vehicle, route, R.id.saveButton);
		return openCell(vehicle, R.id.routesTable, name);
	}

	/** Bus stations (type 1) of the user, saved as a test's own setup: name, lat, lng, ... */
	static void stations(Object... nameLatLng) throws Exception {
		for (int i = 0; i < nameLatLng.length; i += 3) {
			post("update_station.php", "transportType=1&stationName=" + nameLatLng[i] + "&stationAddress=" + nameLatLng[i]
					+ "+street&stationLat=" + nameLatLng[i + 1] + "&stationLng=" + nameLatLng[i + 2]);
		}
	}

	/** The id of the station named name. */
	static String station(String name) throws Exception {
		return record("stations", "stationName", name).getString("id");
	}

	/** The screen's first location fix, as the location service reports it. */
	static void locate(MapActivity screen, double lat, double lng) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		screen.service.onLocationChanged(fix);
		Screens.settle();
	}

	/** The position of the station named name in the stop screen's station spinner, or -1. */
	static int offered(RoutedStationActivity stop, String name) {
		Spinner spinner = (Spinner) stop.findViewById(R.id.stationSpinner);
		for (int i = 0; i < spinner.getCount(); i++) {
			if (name.equals(spinner.getItemAtPosition(i).toString())) {
				return i;
			}
		}
		return -1;
	}

	/** Picks the station named name in the stop screen's station spinner. */
	static void pickStation(RoutedStationActivity stop, String name) {
		((Spinner) stop.findViewById(R.id.stationSpinner)).setSelection(offered(stop, name));
		Screens.settle();
	}

	/** Sets the first departure time and ways of the direction shown, in the time tab's dialog. */
	static void setDirection(RouteDetailActivity route, int hour, int minute, String ways) {
		assertTrue(((TabHost) route.findViewById(R.id.routeTabHost)).getTabWidget().getChildAt(3).performClick());
		Screens.settle();
		time(R.id.timePicker1, hour, minute);
		((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.waysEditText)).setText(ways);
		confirm();
	}

	@Test
	public void defineSaveAndDeleteARoute() throws Exception {
		VehicleActivity vehicle = vehicleRoutes("route1");
		RouteDetailActivity route = openCell(vehicle, R.id.routesTable, "+");
		TestSession.type(route, R.id.routeNameEditText, "Airport line");
		TestSession.type(route, R.id.notesEditText, "Every day");
		setDirection(route, 6, 15, "3");
		showTab(route, R.id.routeTabHost, 2);
		setDirection(route, 17, 0, "2");
		clickAndClose(vehicle, route, R.id.saveButton);
		JSONObject saved = record("routes", "routeName", "Airport line");
		assertEquals("Every day", saved.getString("routeInfo"));
		assertEquals(1, saved.getInt("transportType"));
		assertEquals(6 * 3600 + 15 * 60, saved.getLong("firstDepartTime"));
		assertEquals("3", saved.getString("rawDepartWays"));
		assertEquals(17 * 3600, saved.getLong("firstReturnTime"));
		assertEquals("2", saved.getString("rawReturnWays"));

		// the row opens it with each direction's time; its delete button deletes it
		route = openCell(vehicle, R.id.routesTable, "Airport line");
		assertTrue(Screens.visibleTexts(route).contains("6:15 AM"));
		showTab(route, R.id.routeTabHost, 2);
		assertTrue(Screens.visibleTexts(route).contains("5:00 PM"));
		showTab(route, R.id.routeTabHost, 0);
		ProductsTest.deleteAndClose(vehicle, route, R.id.deleteRouteButton);
		assertNull(record("routes", "routeName", "Airport line"));
		assertNull(findText(vehicle.findViewById(R.id.routesTable), "Airport line"));
	}

	/** Sets a time picker of the dialog in front. */
	static void time(int pickerId, int hour, int minute) {
		TimePicker picker = (TimePicker) ShadowAlertDialog.getLatestAlertDialog().findViewById(pickerId);
		picker.setHour(hour);
		picker.setMinute(minute);
	}

	/** Sets the stop's travel time to the station (hours:minutes) and its dwell (minutes, seconds). */
	static void transit(RoutedStationActivity stop, int hours, int minutes, int stayMinutes, String staySeconds) {
		TestSession.click(stop, R.id.transitTimeButton);
		time(R.id.transitTimePicker, hours, minutes);
		time(R.id.stopTimePicker, 0, stayMinutes);
		((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.stopSecondsEditText)).setText(staySeconds);
		confirm();
	}

	@Test
	public void addEditDeleteStopsOnEachDirection() throws Exception {
		VehicleActivity vehicle = vehicleRoutes("route2");
		stations("Ben+Thanh", 10.77, 106.70, "Cho+Lon", 10.75, 106.65, "Thu+Duc", 10.85, 106.77);
		RouteDetailActivity route = savedRoute(vehicle, "City line");
		locate(route, 10.77, 106.70);
		showTab(route, R.id.routeTabHost, 1);
		RoutedStationActivity stop = openCell(route, R.id.departStopsTable, "+");
		pickStation(stop, "Ben Thanh");
		clickAndClose(route, stop, R.id.saveButton);
		// the next stop: the leg's line comes from directions; its start, travel and dwell times are set
		stop = openCell(route, R.id.departStopsTable, "+");
		pickStation(stop, "Cho Lon");
		TestSession.click(stop, R.id.startTimeButton);
		time(R.id.startTimePicker, 5, 10);
		confirm();
		transit(stop, 0, 20, 1, "30");
		clickAndClose(route, stop, R.id.saveButton);
		JSONObject depart = record("routes", "routeName", "City line");
		JSONObject second = record("routed_stations", "stationID", station("Cho Lon"));
		assertEquals(depart.getInt("departRouteID"), second.getInt("routeID"));
		assertEquals(600, second.getLong("startTime"));
		assertEquals(1200, second.getLong("transitTime"));
		assertEquals(90, second.getLong("stopTime"));
		assertTrue(second.getLong("routeDistance") > 5000);
		assertNotNull(second.getString("routeLine"));
		assertNotNull(findText(route.findViewById(R.id.departStopsTable), "Arrive"));

		// edit its travel time, then delete it
		stop = openCell(route, R.id.departStopsTable, "Cho Lon");
		// with the stay days left empty the shown travel time still follows the new one
		TestSession.click(stop, R.id.transitTimeButton);
		time(R.id.transitTimePicker, 0, 40);
		((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.stopDaysEditText)).setText("");
		confirm();
		assertEquals(AppUtils.formatDays(2400), ((TextView) stop.findViewById(R.id.transitTimeButton)).getText().toString());
		transit(stop, 0, 25, 1, "30");
		clickAndClose(route, stop, R.id.saveButton);
		assertEquals(1500, record("routed_stations", "rsID", second.getString("rsID")).getLong("transitTime"));
		stop = openCell(route, R.id.departStopsTable, "Cho Lon");
		ProductsTest.deleteAndClose(route, stop, R.id.deleteButton);
		assertNull(record("routed_stations", "rsID", second.getString("rsID")));
		assertNull(findText(route.findViewById(R.id.departStopsTable), "Cho Lon"));

		// the return direction has its own stops
		showTab(route, R.id.routeTabHost, 2);
		stop = openCell(route, R.id.returnStopsTable, "+");
		pickStation(stop, "Thu Duc");
		clickAndClose(route, stop, R.id.saveButton);
		assertEquals(depart.getInt("returnRouteID"), record("routed_stations", "stationID", station("Thu Duc")).getInt("routeID"));
		assertNotNull(findText(route.findViewById(R.id.returnStopsTable), "Thu Duc"));
	}

	@Test
	public void seeTheRouteOnTheMapWithItsStopTables() throws Exception {
		MainActivity main = TestSession.newUser("route3");
		stations("Pier+One", 10.70, 106.60, "Pier+Two", 10.72, 106.62);
		post("update_route.php", "routeName=Harbour+line&transportType=1&firstDepartTime=21600&firstReturnTime=61200");
		JSONObject line = record("routes", "routeName", "Harbour line");
		String[][] stops = {{line.getString("departRouteID"), station("Pier One"), "0"}, {line.getString("departRouteID"), station("Pier Two"), "900"},
				{line.getString("returnRouteID"), station("Pier Two"), "0"}, {line.getString("returnRouteID"), station("Pier One"), "900"}};
		for (String[] stop : stops) {
			post("update_routed_station.php", "routeID=" + stop[0] + "&stationID=" + stop[1] + "&startTime=" + stop[2] + "&transitTime=600&stopTime=60");
		}
		RouteDetailActivity route = openCell(vehicleRoutes(main), R.id.routesTable, "Harbour line");
		// the first tab draws both directions: a marker at each stop, the legs' lines from directions, which are saved
		assertEquals(4, route.map.getMarkers().stream().filter(m -> m.getTitle().startsWith("Pier")).count());
		assertEquals(2, route.map.getPolylines().size());
		assertNotNull(record("routed_stations", "startTime", "900").optString("routeLine", null));
		// the outbound and return tables, each with its times; a tapped marker selects its row, which the map then centres on
		showTab(route, R.id.routeTabHost, 2);
		assertTrue(Screens.visibleTexts(route).containsAll(Arrays.asList("Pier Two", "Pier One", "3.1\n5:25 PM\n5:26 PM")));
		showTab(route, R.id.routeTabHost, 1);
		assertTrue(Screens.visibleTexts(route).containsAll(Arrays.asList("Pier One", "Pier Two", "3.1\n6:25 AM\n6:26 AM")));
		Marker pierTwo = route.map.getMarkers().stream().filter(m -> m.getTitle().equals("Pier Two")).findFirst().get();
		route.map.clickMarker(pierTwo);
		assertEquals("Pier Two", route.departStops.getSelected().station.name);
		assertTrue(route.findViewById(R.id.departStopsTable).performClick());
		assertEquals(pierTwo.getPosition(), route.map.getCameraPosition().a);
	}

	/** The station screen that the stop screen's station button opens for the station picked there. */
	static TransportStationActivity stationScreen(RoutedStationActivity stop) throws Exception {
		return openCell(stop, R.id.editStationButton, "");
	}

	@Test
	public void createEditDeleteAStationOnTheMap() throws Exception {
		VehicleActivity vehicle = vehicleRoutes("route4");
		stations("Depot", 10.80, 106.60);
		RouteDetailActivity route = savedRoute(vehicle, "Depot line");
		locate(route, 10.80, 106.60);
		showTab(route, R.id.routeTabHost, 1);
		RoutedStationActivity stop = openCell(route, R.id.departStopsTable, "+");
		pickStation(stop, "Depot");
		// edit: its marker dragged to a new place is named by reverse geocoding; the name is typed
		TransportStationActivity station = stationScreen(stop);
		Marker marker = station.map.getMarkers().stream().filter(m -> m.getTitle().equals("Depot")).findFirst().get();
		station.map.dragMarker(marker, new LatLng(10.81, 106.61));
		Screens.settle();
		assertEquals("10.81000", ((EditText) station.findViewById(R.id.addressEditText)).getText().toString());
		TestSession.type(station, R.id.nameEditText, "Depot North");
		clickAndClose(stop, station, R.id.saveButton);
		JSONObject depot = record("stations", "stationName", "Depot North");
		assertEquals(10.81, depot.getDouble("stationLat"), 0);
		assertEquals("Depot North", ((Spinner) stop.findViewById(R.id.stationSpinner)).getSelectedItem().toString());

		// create: a new station placed by a tap on the map, with its address typed
		station = stationScreen(stop);
		TestSession.click(station, R.id.addStationButton);
		station.map.clickMap(new LatLng(10.9, 106.7));
		Screens.settle();
		TestSession.type(station, R.id.addressEditText, "12 Harbour road");
		TestSession.type(station, R.id.nameEditText, "Harbour");
		assertTrue(station.findViewById(R.id.saveButton).isEnabled());
		clickAndClose(stop, station, R.id.saveButton);
		JSONObject harbour = record("stations", "stationName", "Harbour");
		assertEquals(106.7, harbour.getDouble("stationLng"), 0);
		assertEquals("12 Harbour road", harbour.getString("stationAddress"));
		assertEquals("Harbour", ((Spinner) stop.findViewById(R.id.stationSpinner)).getSelectedItem().toString());

		// delete it: the stop screen no longer offers it
		station = stationScreen(stop);
		ProductsTest.deleteAndClose(stop, station, R.id.deleteButton);
		assertNull(record("stations", "stationName", "Harbour"));
		assertEquals(-1, offered(stop, "Harbour"));
	}

	@Test
	public void aRouteNeedsANameAndASaveBeforeItsStops() throws Exception {
		VehicleActivity vehicle = vehicleRoutes("route5");
		RouteDetailActivity route = openCell(vehicle, R.id.routesTable, "+");
		assertEquals(View.GONE, route.findViewById(R.id.deleteRouteButton).getVisibility());
		showTab(route, R.id.routeTabHost, 1);
		assertEquals(route.getString(R.string.save_route_before_add_stations), ShadowToast.getTextOfLatestToast());
		assertNull(findText(route.findViewById(R.id.departStopsTable), "+"));
		showTab(route, R.id.routeTabHost, 0);
		TestSession.click(route, R.id.saveButton);
		assertFalse(route.isFinishing());
		assertNull(record("routes", "routeName", ""));
	}

	@Test
	public void stopRulesAndOthersStationsAreReadOnly() throws Exception {
		TestSession.newUser("route6a");
		stations("Market", 10.60, 106.50);
		VehicleActivity vehicle = vehicleRoutes("route6");
		stations("Home", 10.61, 106.51, "Far+Pier", 16.0, 108.2);
		RouteDetailActivity route = savedRoute(vehicle, "Long line");
		locate(route, 10.61, 106.51);
		showTab(route, R.id.routeTabHost, 1);
		RoutedStationActivity stop = openCell(route, R.id.departStopsTable, "+");
		pickStation(stop, "Home");
		clickAndClose(route, stop, R.id.saveButton);
		// a stop can't be at the previous stop's station
		stop = openCell(route, R.id.departStopsTable, "+");
		pickStation(stop, "Home");
		assertFalse(stop.findViewById(R.id.saveButton).isEnabled());
		// a station over 500 km away is joined by a straight line, timed at 222 m/s, without directions
		pickStation(stop, "Far Pier");
		assertTrue(stop.findViewById(R.id.saveButton).isEnabled());
		RoutedStation leg = RoutedStationActivity.routeSegment;
		assertTrue(leg.routeDistance > 500000);
		assertEquals(leg.routeDistance / 222, (long) leg.routeTime);
		// another provider's station opens read-only
		pickStation(stop, "Market");
		TransportStationActivity market = stationScreen(stop);
		assertFalse(market.findViewById(R.id.saveButton).isEnabled());
		assertFalse(market.findViewById(R.id.deleteButton).isEnabled());
	}
}
