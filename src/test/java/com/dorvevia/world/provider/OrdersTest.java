/*
 * Tests the provider's screens for orders placed by consumers. Setup talks to the test backend
 * over plain HTTP as other devices: it registers users, lists a cab or a service, and has a
 * consumer look it up and hire or book it. Only then does the provider log in through the app, so
 * its screens load orders that already exist. Steps in the app are checked against the backend's
 * order row, mostly its offer_status, using the status constants below. Each test uses its own
 * user names and latitude, so orders never mix between tests.
 */
package com.dorvevia.world.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.dorvevia.shared.PasswordValidator;
import com.dorvevia.world.AppUtils;
import com.dorvevia.world.BaseLocationActivity;
import com.dorvevia.world.LoginActivity;
import com.dorvevia.world.MainActivity;
import com.dorvevia.world.R;
import com.dorvevia.world.Screens;
import com.dorvevia.world.TestBackend;
import com.dorvevia.world.TestSession;
import com.dorvevia.world.consumer.ViewOfferTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Provider jobs on the orders that consumers make: a provider (logged in from the app's start) sees
 * the orders that a consumer (another device, over HTTP with its own session cookie) made on the
 * provider's vehicle. Each test has its own users and place.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
	private static final HttpClient HTTP = HttpClient.newHttpClient();
	/**
	 * Order status values as the backend stores them in offer_status, compared after each provider
	 * action.
	 */
	static final int ACCEPTED = 2, PICKED = 3, DELIVERED = 4, IGNORED = 6;

	/** A form request with the session cookie given; returns {body, cookie}. */
	private static String[] send(String path, String cookie, Object... params) throws Exception {
		// params alternate name, value, name, value; an odd count makes params[i + 1] run past the
		// end and throw. Each pair is prefixed with '&', so the body starts with one.
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < params.length; i += 2) {
			// Only values are URL encoded; a null value is sent as the text "null".
			form.append('&').append(params[i]).append('=').append(URLEncoder.encode(String.valueOf(params[i + 1]), StandardCharsets.UTF_8));
		}
		HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(TestBackend.get().baseUrl() + "/" + path))
				.header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(form.toString()));
		if (cookie != null) {
			request.header("Cookie", cookie);
		}
		HttpResponse<String> reply = HTTP.send(request.build(), HttpResponse.BodyHandlers.ofString());
		// Keeps only the name=value part of a new Set-Cookie, for example "sid=abc; path=/"
		// becomes "sid=abc"; without a new cookie the one passed in is returned, so a caller can
		// keep chaining.
		return new String[]{reply.body(), reply.headers().firstValue("Set-Cookie").map(c -> c.split(";")[0]).orElse(cookie)};
	}

	/** A user (password secret1) registered and logged in over HTTP as another device; returns its cookie. */
	private static String user(String name) throws Exception {
		Object[] form = {"username", name, "md5_pswd", PasswordValidator.validate("secret1").message,
				"email", name + "@mail.example", "full_name", "Full " + name, "token", null};
		// The last form slot starts as null and is filled with a fresh token from loginToken.php
		// before registering, and again before logging in, so each request carries its own token.
		form[form.length - 1] = new JSONObject(send("loginToken.php", null)[0]).getString("token");
		send("client/deviceRegister.php", null, form);
		form[form.length - 1] = new JSONObject(send("loginToken.php", null)[0]).getString("token");
		String cookie = send("login.php", null, form)[1];
		// The Skype id name.skype is what the Skype tests expect in the started URI.
		send("client/update_skype_id.php", cookie, "skype_id", name + ".skype");
		return cookie;
	}

	/** A provider (another device) lists a cab at lat, 150. */
	private static void provider(String name, double lat) throws Exception {
		// Logs the provider in over HTTP and lists a cab for hire at (lat, 150) with a base fare
		// and a per-km fare, both in the backend's million-scaled units.
		send("client/update_property.php", user(name), "assetName", "Cab", "forHire", 1, "register_no", "7E",
				"latitude", lat, "longitude", 150.0, "base_fare", 1e6, "fare1_per_km", 0.5e6);
	}

	/**
	 * A consumer looks up cabs from "name Road" (0.01 degree north of lat) to "name Square" (0.1 south)
	 * and hires or books (request) the one found for $6.5. Returns the order as the backend keeps it.
	 */
	private static JSONObject ordered(String consumer, double lat, String request) throws Exception {
		String cookie = user(consumer);
		// Pickup is 0.01 degree north of the provider and the destination 0.1 degree south, 0.11
		// degree in all; at about 111 km per degree this gives the 1.1 km and 12.2 km that the map
		// test expects.
		JSONObject offer = new JSONArray(send("client/vehicles2lookup.php", cookie, "productClass", 4, "picklat", lat + 0.01,
				"picklng", 150.0, "pickup", consumer + " Road", "destlat", lat - 0.1, "destlng", 150.0, "dest", consumer + " Square")[0])
				.getJSONObject(0).getJSONArray("offers").getJSONObject(0);
		send("client/" + request + ".php", cookie, "offerID", offer.getInt("offer_id"), "costUSD", 6.5, "costCurrency", 6.5);
		// Tests read offer_status from this same object after later app actions, so they depend on
		// it showing the backend's changes without a fresh lookup.
		return order(offer.getInt("offer_id"));
	}

	private static JSONObject order(int id) throws Exception {
		return TestBackend.get().table("orders").get(id);
	}

	/** The provider logs in from the app's start; returns the main screen. */
	private static MainActivity logIn(String provider) throws Exception {
		// Starts the app from its first screen; screens[0] is the main screen and screens[1] the
		// login screen it opened.
		Activity[] screens = TestSession.startToLogin();
		TestSession.logIn(screens[0], (LoginActivity) screens[1], provider, "secret1");
		return (MainActivity) screens[0];
	}

	/** The device reports its place (lat, 150) to the screen's location service. */
	private static <T extends BaseLocationActivity> T at(T screen, double lat) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(150.0);
		fix.setTime(System.currentTimeMillis());
		// Passes the fix straight to the screen's location service; settle then runs the work it
		// schedules, so the screen shows the new place before the caller checks it.
		screen.service.onLocationChanged(fix);
		Screens.settle();
		return screen;
	}

	/** Opens the first order of the main screen's orders tab, with the provider at lat, 150. */
	private static ViewOrderActivity openOrder(MainActivity main, double lat) throws Exception {
		((TabHost) main.findViewById(R.id.tabHost)).setCurrentTab(2);
		Screens.settle();
		// Tab 2 of the main screen lists the customer orders, and the cell tagged 0 is the first
		// one.
		View cell = ViewOfferTest.findTagged(main.findViewById(R.id.customerOrdersTable), 0);
		assertNotNull("an order shows: " + Screens.describe(main), cell);
		assertTrue(cell.performClick());
		return at(Screens.launch(started(main, ViewOrderActivity.class)), lat);
	}

	private static Intent started(Activity activity, Class<?> screen) {
		// Takes started intents one by one until one matches; any skipped intent is used up and
		// cannot be found by a later call. A null screen matches only intents with no component,
		// such as the skype: links.
		for (Intent intent = Screens.nextStarted(activity); intent != null; intent = Screens.nextStarted(activity)) {
			if (screen == null ? intent.getComponent() == null
					: intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
				return intent;
			}
		}
		// Fails the test when the queue runs out with no match.
		throw new AssertionError(screen + " was not started");
	}

	/** Opens the main screen's menu tab and presses one of its buttons. */
	private static void menu(MainActivity main, int button) {
		((TabHost) main.findViewById(R.id.tabHost)).setCurrentTab(3);
		// Tab 3 is the menu tab that holds the recent-orders and scan buttons.
		TestSession.click(main, button);
	}

	private static void installSkype(Activity activity) {
		PackageInfo skype = new PackageInfo();
		skype.packageName = "com.skype.raider";
		// Registers a Skype package, so the app finds it installed and starts a skype: intent.
		shadowOf(activity.getPackageManager()).installPackage(skype);
	}

	private static AlertDialog confirm() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Presses the positive button of the most recent dialog and lets its work finish.
		assertTrue(dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick());
		Screens.settle();
		return dialog;
	}

	/** A camera preview frame (NV21: its luminance first) showing the booking's QR code as BookCodeActivity draws it. */
	private static void showCode(ScanActivity scan, JSONObject booking) throws Exception {
		Bitmap qr = AppUtils.createQrBitmap(booking.toString(), 320);
		int w = qr.getWidth(), h = qr.getHeight();
		// An NV21 frame is a full-size luminance plane followed by a half-size colour plane, so w
		// * h * 3 / 2 bytes; at 320 by 320 that is 153600, with the first 102400 filled here.
		byte[] frame = new byte[w * h * 3 / 2];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// Uses the low byte of each pixel as luminance; for the black and white QR image
				// this matches the grey level, and the colour plane stays zero.
				frame[y * w + x] = (byte) (qr.getPixel(x, y) & 0xff);
			}
		}
		Camera camera = Camera.open();
		Camera.Parameters size = camera.getParameters();
		// The preview size must match the frame, so the scanner reads it with the right width and
		// height.
		size.setPreviewSize(w, h);
		camera.setParameters(size);
		scan.onPreviewFrame(frame, camera);
		Screens.settle();
	}

	@Test
	public void listsRecentOrdersAndCallsARowsCustomerOnSkype() throws Exception {
		provider("or_recent_p", -10);
		ordered("or_recent_c", -10, "hire_offer");
		MainActivity main = logIn("or_recent_p");
		menu(main, R.id.recentOrdersButton);
		RecentOrdersActivity recent = Screens.launch(started(main, RecentOrdersActivity.class));
		assertTrue(Screens.describe(recent), Screens.visibleTexts(recent).containsAll(
				Arrays.asList("or_recent_c Road", "or_recent_c Square", "0.0 km 0 mins", "6.5USD ~ 6.5USD")));
		installSkype(recent);
		ProductsTest.clickCell(recent, R.id.customerOrdersTable, "or_recent_c Road");
		// The popup is read from the static adapter's private popup field, because it is not
		// reachable through a view.
		PopupWindow popup = ReflectionHelpers.getField(RecentOrdersActivity.ordersAdapter, "popup");
		assertTrue(popup.isShowing());
		assertTrue(popup.getContentView().findViewById(R.id.skypeVideoBtn).performClick());
		// The video button opens a skype: link with video=true for the customer's Skype id.
		assertEquals("skype:or_recent_c.skype?call&video=true", started(recent, null).getDataString());
	}

	@Test
	public void scansABookingCodeAndPicksTheOrderButRefusesAnotherCode() throws Exception {
		provider("or_scan_p", -12);
		JSONObject order = ordered("or_scan_c", -12, "book_offer");
		MainActivity main = logIn("or_scan_p");
		menu(main, R.id.scanButton);
		shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		// Feeds the permission result the main screen asked for with request code 1002 as granted,
		// so it goes on to start the scanner.
		main.onRequestPermissionsResult(1002, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
		ScanActivity scan = Screens.launch(started(main, ScanActivity.class));
		// A leading "9" makes a code that differs from the order's real bookCode.
		JSONObject booking = new JSONObject().put("code", "9" + order.getString("bookCode"))
				.put("id", order.getInt("id")).put("slots", "[]").put("order", order.getInt("order_id"));
		showCode(scan, booking);
		assertEquals("Wrong book code", ShadowToast.getTextOfLatestToast());
		// The refused code leaves the booked order at ACCEPTED.
		assertEquals(ACCEPTED, order.getInt("offer_status"));
		// put changes the same booking object, so the second frame carries the right code and
		// moves the order to PICKED.
		showCode(scan, booking.put("code", order.getString("bookCode")));
		assertEquals("Guest book code [" + order.getString("bookCode") + "] checked in!", ShadowToast.getTextOfLatestToast());
		assertEquals(PICKED, order.getInt("offer_status"));
	}

	@Test
	public void viewsAnIncomingOrderOnTheMapWithItsRoutesAndTakesIt() throws Exception {
		provider("or_take_p", -14);
		JSONObject order = ordered("or_take_c", -14, "hire_offer");
		ViewOrderActivity view = openOrder(logIn("or_take_p"), -14);
		// The order's class line starts with ": Vehicle" for a cab.
		assertTrue(Screens.describe(view), text(view, R.id.classTextView).startsWith(": Vehicle"));
		assertTrue(Screens.describe(view), Screens.visibleTexts(view).containsAll(Arrays.asList(": or_take_c Road",
				": or_take_c Square", ": 12.2 km 15 mins", ": 1.1 km 2 mins", "Take", "Ignore")));
		TestSession.click(view, R.id.takeButton);
		assertEquals(ACCEPTED, order.getInt("offer_status"));
		// After Take, the buttons change to Pick up and More.
		assertTrue(Screens.describe(view), Screens.visibleTexts(view).containsAll(Arrays.asList("Pick up", "More")));
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void bookedServiceAndFacilityShowTheirKindsAndTheServiceItsCostInTheLocalCurrency() throws Exception {
		String provider = user("or_service_p");
		// Lists a barber service and a bookable diner for the same provider, both at latitude -15.
		send("client/update_service.php", provider, "serviceClass", 0, "serviceIdx", 0, "serviceName", "Barber",
				"latitude", -15, "longitude", 150.0, "address", "15 Barber Road", "farePerTurn", 3e6);
		send("client/update_property.php", provider, "serviceIdx", 2, "assetClass", 0, "assetName", "Diner",
				"latitude", -15, "longitude", 150.0, "address", "15 Diner Road", "for_book", 1);
		String consumer = user("or_service_c");
		// Product class 6 looks up services and 3 looks up facilities; each consumer lookup books
		// the first offer found for 3.
		for (Object[] lookup : new Object[][]{{"services", 6, "Barber Street"}, {"facilities", 3, "Diner Street"}}) {
			JSONObject offer = new JSONArray(send("client/" + lookup[0] + "2lookup.php", consumer, "productClass", lookup[1],
					"picklat", -15.01, "picklng", 150.0, "pickup", lookup[2])[0]).getJSONObject(0).getJSONArray("offers").getJSONObject(0);
			send("client/book_offer.php", consumer, "offerID", offer.getInt("offer_id"), "costUSD", 3, "costCurrency", 3);
		}
		MainActivity main = logIn("or_service_p");
		ViewOrderActivity view = ViewOfferTest.openOrder(main, "Barber Street");
		assertTrue(text(view, R.id.classTextView), text(view, R.id.classTextView).startsWith(": Services"));
		// The service cost is shown in dollars with its local-currency equivalent, both 3.0.
		assertEquals("$3.0 ~ 3.0 USD", text(view, R.id.costTextView));
		// Finishes the first order view before the diner order is opened from the main screen.
		view.finish();
		view = ViewOfferTest.openOrder(main, "Diner Street");
		assertTrue(text(view, R.id.classTextView), text(view, R.id.classTextView).startsWith(": Facility"));
	}

	@Test
	public void ignoringAnOrderGoesBackToTheMainScreen() throws Exception {
		provider("or_ignore_p", -16);
		JSONObject order = ordered("or_ignore_c", -16, "hire_offer");
		ViewOrderActivity view = openOrder(logIn("or_ignore_p"), -16);
		TestSession.click(view, R.id.ignoreButton);
		assertEquals(IGNORED, order.getInt("offer_status"));
		assertTrue(view.isFinishing());
		// started throws unless the main screen was started after the order view closed.
		started(view, MainActivity.class);
	}

	@Test
	public void checksInABookingWithItsCodeDeliversHereAndRatesTheBuyer() throws Exception {
		provider("or_deliver_p", -18);
		JSONObject order = ordered("or_deliver_c", -18, "book_offer");
		MainActivity main = logIn("or_deliver_p");
		// After this login the main screen starts the order view by itself, so it is taken from
		// the started intents without clicking a cell.
		ViewOrderActivity view = at(Screens.launch(started(main, ViewOrderActivity.class)), -18);
		TestSession.click(view, R.id.moreButton);
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(order.getString("bookCode"));
		confirm();
		assertEquals(PICKED, order.getInt("offer_status"));
		assertEquals(View.VISIBLE, view.findViewById(R.id.deliverButton).getVisibility());
		// Delivering from -18.1 stores that place, formatted to five decimals, as the arrival
		// address.
		TestSession.click(at(view, -18.1), R.id.deliverButton);
		assertEquals(DELIVERED, order.getInt("offer_status"));
		assertEquals("-18.10000, 150.00000", order.getString("arrival_address"));
		AlertDialog rating = ShadowAlertDialog.getLatestAlertDialog();
		rating.findViewById(R.id.radioButton4).performClick();
		confirm();
		assertEquals(1, order.getInt("provider_rated"));
		// The consumer is new, so a single 4-star rating gives a stars_count of 4.
		assertEquals(4, TestBackend.get().findUser("user_name", "or_deliver_c").getInt("stars_count"));
	}

	@Test
	public void aHiredOrderIsPickedUpWithoutACode() throws Exception {
		provider("or_pick_p", -20);
		JSONObject order = ordered("or_pick_c", -20, "hire_offer");
		ViewOrderActivity view = openOrder(logIn("or_pick_p"), -20);
		TestSession.click(view, R.id.takeButton);
		// For a hired order, More after Take picks it up at once with no code dialog.
		TestSession.click(view, R.id.moreButton);
		assertEquals(PICKED, order.getInt("offer_status"));
	}

	@Test
	public void messagesAndCallsTheCustomer() throws Exception {
		provider("or_contact_p", -22);
		ordered("or_contact_c", -22, "hire_offer");
		ViewOrderActivity view = openOrder(logIn("or_contact_p"), -22);
		installSkype(view);
		TestSession.click(view, R.id.pickupButton);
		ListView actions = ShadowAlertDialog.getLatestAlertDialog().getListView();
		// The pickup button offers 3 actions; item 1 starts a Skype voice call (no video flag) and
		// item 0 opens a message dialog.
		assertEquals(3, actions.getCount());
		shadowOf(actions).performItemClick(1);
		assertEquals("skype:or_contact_c.skype?call", started(view, null).getDataString());
		TestSession.click(view, R.id.pickupButton);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog().getListView()).performItemClick(0);
		Screens.settle();
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("At the gate");
		confirm();
		// The message must be stored addressed to the consumer's user id with the typed text.
		int consumer = TestBackend.get().findUser("user_name", "or_contact_c").getInt("id");
		assertTrue(TestBackend.get().table("messages").values().stream()
				.anyMatch(m -> m.optInt("to_id") == consumer && m.optString("msg").equals("At the gate")));
	}
}
