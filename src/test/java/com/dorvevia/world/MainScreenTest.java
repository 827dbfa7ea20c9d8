/*
 * Robolectric tests that drive the main screen against a local backend. Helpers first post form
 * requests over HTTP as other users' devices to seed listings, places and orders. Each of those
 * users keeps its own session by passing on the cookie that send returns. Each test then works a
 * MainActivity from TestSession through spinners, map clicks, typed fields and the home tab.
 * Checks read the lookup requests the backend logged and the offers, dialogs and screens that
 * follow. Screens.settle runs the queued work after each step, so every check sees its result.
 */
package com.dorvevia.world;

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
import android.location.Location;
import android.location.LocationManager;
import android.view.inputmethod.EditorInfo;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorvevia.shared.PasswordValidator;
import com.dorvevia.world.provider.ProductsActivity;
import com.dorvevia.world.provider.RecentOrdersActivity;
import com.dorvevia.world.provider.ScanActivity;
import com.dorvevia.world.provider.ViewOrderActivity;
import com.facebook.AccessToken;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.google.android.gms.maps.model.LatLng;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	/**
	 * One client serves every request, and it stores no cookies of its own; sessions travel only
	 * in the Cookie header that send sets.
	 */
	private static final HttpClient HTTP = HttpClient.newHttpClient();

	/** A form request to the backend with the session cookie given; returns {body, cookie}. */
	private static String[] send(String path, String form, String cookie) throws Exception {
		// The path is joined to the base URL after a slash, so callers pass it without one, e.g.
		// "login.php".
		HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(TestBackend.get().baseUrl() + "/" + path))
				.header("Content-Type", "application/x-www-form-urlencoded")
				.POST(HttpRequest.BodyPublishers.ofString(form));
		// A null cookie sends the request without a session, as the token and registration calls
		// need.
		if (cookie != null) {
			request.header("Cookie", cookie);
		}
		HttpResponse<String> reply = HTTP.send(request.build(), HttpResponse.BodyHandlers.ofString());
		// Only the part before the first ';' of the first Set-Cookie header is kept, so "a=b;
		// path=/" gives "a=b". When the reply sets no cookie, the one passed in comes back, so
		// callers can chain the result unchanged.
		return new String[]{reply.body(), reply.headers().firstValue("Set-Cookie").map(c -> c.split(";")[0]).orElse(cookie)};
	}

	/**
	 * Another user (password secret1), registered and logged in over HTTP as another device
	 * would; returns its session cookie.
	 */
	private static String provider(String name) throws Exception {
		// The form begins with '&' so it can follow a "token=…" parameter. md5_pswd carries the
		// message PasswordValidator.validate gives for "secret1", which lets later tests log this
		// user in through the app with "secret1".
		String form = "&username=" + name + "&md5_pswd=" + PasswordValidator.validate("secret1").message + "&email=" + name + "@mail.example&full_name=" + name;
		// Each loginToken.php call fetches a fresh token from the reply's JSON "token" field, so
		// registration and login each use their own token.
		send("client/deviceRegister.php", "token=" + new JSONObject(send("loginToken.php", "", null)[0]).getString("token") + form, null);
		// Only the login reply's cookie is returned, and the registration reply is discarded.
		return send("login.php", "token=" + new JSONObject(send("loginToken.php", "", null)[0]).getString("token") + form, null)[1];
	}

	/** A listing at lat/lng, saved as the provider's screen saves it (tours name their start). */
	private static void listing(String cookie, String path, String form, double lat, double lng) throws Exception {
		// Any path containing "tour" gets startLat/startLng, and every other path gets
		// latitude/longitude; e.g. lat 21.03 on client/update_tour.php adds "&startLat=21.03".
		String at = path.contains("tour") ? "&startLat=" + lat + "&startLng=" + lng : "&latitude=" + lat + "&longitude=" + lng;
		String[] reply = send(path, form + at, cookie);
		// The reply body is the failure message, so a rejected save shows what the backend
		// answered. Success means only that the body contains a quoted "id" key.
		assertTrue(reply[0], reply[0].contains("\"id\""));
	}

	/** A location fix as the location manager reports it to the app's location service. */
	private static void moveTo(MainActivity main, double lat, double lng) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		fix.setTime(System.currentTimeMillis());
		// The fix goes straight to the activity's service field rather than through the system
		// location manager; settle then runs the work it queues.
		main.service.onLocationChanged(fix);
		Screens.settle();
	}

	/** The newest request that the backend received on path, with its parameters. */
	private static String lastRequest(String path) throws Exception {
		List<String> log = TestBackend.get().log;
		// The backend appends to this shared list, so it is locked while scanned; walking from the
		// end finds the newest match first.
		synchronized (log) {
			for (int i = log.size() - 1; i >= 0; i--) {
				// A match is the bare path or the path followed by a query string:
				// "client/goods2lookup.php?productClass=1" matches "client/goods2lookup.php", but
				// "client/goods2lookup.phpx" does not.
				if (log.get(i).equals(path) || log.get(i).startsWith(path + "?")) {
					return log.get(i);
				}
			}
		}
		// Null when no request on path has been logged.
		return null;
	}

	/**
	 * Seeds one listing per product class near a single pickup. For each spinner position k it
	 * then runs a lookup and checks both the logged request and the first offer cell.
	 */
	@Test
	public void lookUpEachProductClassNearPickup() throws Exception {
		String shop = provider("shopkeeper");
		double lat = 21.03, lng = 105.83;
		// Path and form alternate, and the loop below reads them two at a time.
		String[] forms = {"client/update_property.php", "assetName=Villa&serviceIdx=-1",
				"client/update_property.php", "assetName=Corner shop&serviceIdx=0",
				"client/update_property.php", "assetName=Inn&serviceIdx=1",
				"client/update_property.php", "assetName=Cafe&serviceIdx=2",
				"client/update_property.php", "assetName=Taxi&forHire=1&register_no=29A",
				"client/update_tour.php", "tourName=Old quarter walk",
				"client/update_service.php", "serviceName=Plumber"};
		for (int i = 0; i < forms.length; i += 2) {
			// i steps by two, so the longitudes sit 0, 0.002, … 0.012 degrees east of the pickup;
			// the seventh listing, at i = 12, is the farthest.
			listing(shop, forms[i], forms[i + 1], lat, lng + i * 0.001);
		}
		MainActivity main = TestSession.newUser("looker");
		moveTo(main, lat, lng);
		// paths[k] and shown[k] belong to spinner position k, and the request must also carry
		// productClass=k.
		String[] paths = {"properties", "goods", "accommos", "facilities", "vehicles", "tours", "services"};
		String[] shown = {"Land house Villa", "Grocery Corner shop", "Hotel Inn", "Restaurant Cafe", "Taxi Taxi 29A", "City tour Old quarter walk", "Advertising"};
		for (int k = 0; k < 7; k++) {
			select(main, R.id.productClassSpinner, k);
			main.homeTabView.performClick();
			Screens.settle();
			String request = lastRequest("client/" + paths[k] + "2lookup.php");
			assertTrue(request, request.contains("productClass=" + k) && request.contains("picklat=21.03"));
			// Only the cell at row 1, column 1 of the offers table is compared.
			assertEquals(shown[k], main.providerOffersAdapter.getCellText(1, 1));
		}
	}

	/**
	 * Class 8 with typed text finds no listing. The app then shows a dialog naming the text with a
	 * Facebook lookup button, runs a nearby-places search with the text as keyword, and lists the
	 * place barowner saved.
	 */
	@Test
	public void nothingFoundAsksSocialNetworksAndSearchesPlaces() throws Exception {
		String owner = provider("barowner");
		send("client/update_place.php", "name=Zebra bar&address=Beach road&latitude=30.03&longitude=100.031", owner);
		MainActivity main = TestSession.newUser("zebrafan");
		moveTo(main, 30.03, 100.03);
		// Position 8 is the class that reads a business name from otherEditText.
		select(main, R.id.productClassSpinner, 8);
		TestSession.type(main, R.id.otherEditText, "zebra");
		main.homeTabView.performClick();
		Screens.settle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertTrue(((TextView) dialog.findViewById(R.id.message)).getText().toString().contains("zebra"));
		assertNotNull(dialog.findViewById(R.id.fbLookupButton));
		assertTrue(lastRequest("maps/api/place/nearbysearch/json").contains("keyword=zebra"));
		assertEquals("Zebra bar", main.providerOffersAdapter.getCellText(1, 1));
		// its icon can't be fetched, so the place shows with the default marker
		assertTrue(main.markers.stream().anyMatch(m -> "Zebra bar at Beach road".equals(m.getTitle())));
	}

	private static String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	/** Types into a field and presses the keyboard's next key. */
	private static void enter(MainActivity main, int id, String text) {
		TestSession.type(main, id, text);
		((TextView) main.findViewById(id)).onEditorAction(EditorInfo.IME_ACTION_NEXT);
		Screens.settle();
	}

	/**
	 * A map tap sets the destination as coordinates. Typing a saved place name or address then
	 * resolves it, and the origin dialog's current-position choice resets the pickup to the last
	 * fix. Each step checks the new vehicles lookup or route estimate.
	 */
	@Test
	public void vehiclePickupAndDestinationTypedOnMapOrHereShowRoute() throws Exception {
		send("client/update_place.php", "name=Old Market&address=Market street&latitude=40.07&longitude=-3.71", provider("marketeer"));
		MainActivity main = TestSession.newUser("rider");
		moveTo(main, 40.01, -3.71);
		main.map.clickMap(new LatLng(40.02, -3.72));
		Screens.settle();
		// Coordinates are shown with five decimals, so 40.02 reads "40.02000".
		assertEquals("40.02000, -3.72000", text(main, R.id.destEditText));
		assertEquals("1.4 km 2 mins", text(main, R.id.estimationTextView));

		// "Old Market" resolves to the place saved at 40.07, -3.71, and the next vehicles lookup
		// sends it as destlat.
		enter(main, R.id.destEditText, "Old Market");
		assertTrue(lastRequest("client/vehicles2lookup.php").contains("destlat=40.07"));
		assertEquals("6.7 km 8 mins", text(main, R.id.estimationTextView));

		// The place's address works for the pickup too: the lookup then sends picklat=40.07.
		enter(main, R.id.sourceEditText, "Market street");
		assertTrue(lastRequest("client/vehicles2lookup.php").contains("picklat=40.07"));
		TestSession.click(main, R.id.originButton);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((RadioButton) dialog.findViewById(R.id.radioCurrentPosition)).setChecked(true);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.settle();
		// Choosing the current position puts back the last fix, 40.01, -3.71, as the pickup.
		assertEquals("40.01000, -3.71000", text(main, R.id.sourceEditText));
		assertTrue(lastRequest("client/vehicles2lookup.php").contains("picklat=40.01"));
	}

	/**
	 * A lookup made before a fresh login comes back on the main screen after it, with its first
	 * offer and its pickup text.
	 */
	@Test
	public void myLookupAndItsOffersComeBackAfterLogin() throws Exception {
		listing(provider("taxiowner"), "client/update_property.php", "assetName=Cab&forHire=1&register_no=51F", 35.61, 139.71);
		MainActivity main = TestSession.newUser("returner");
		moveTo(main, 35.6, 139.7);
		main.homeTabView.performClick();
		Screens.settle();

		// again[0] is the main screen and again[1] the login screen it led to, as the casts below
		// rely on.
		Activity[] again = TestSession.startToLogin();
		TestSession.logIn(again[0], (LoginActivity) again[1], "returner", "secret1");
		MainActivity back = (MainActivity) again[0];
		assertEquals("Taxi Cab 51F", back.providerOffersAdapter.getCellText(1, 1));
		assertEquals("35.60000, 139.70000", text(back, R.id.sourceEditText));
	}

	/**
	 * Another user books the chauffeur's limo over HTTP. When the chauffeur then logs in, the main
	 * screen lists the order by its pickup name and on its own starts ViewOrderActivity showing
	 * it.
	 */
	@Test
	public void providersActiveOrderOpensAfterLogin() throws Exception {
		listing(provider("chauffeur"), "client/update_property.php", "assetName=Limo&forHire=1&register_no=30K", 48.85, 2.35);
		String hirer = provider("limohirer");
		// productClass=4 is the vehicles class, and the offer taken is the first offer of the
		// first result.
		JSONObject offer = new JSONArray(send("client/vehicles2lookup.php", "productClass=4&picklat=48.851&picklng=2.351&pickup=Gare du Nord",
				hirer)[0]).getJSONObject(0).getJSONArray("offers").getJSONObject(0);
		send("client/book_offer.php", "offerID=" + offer.getInt("offer_id"), hirer);

		Activity[] screens = TestSession.startToLogin();
		TestSession.logIn(screens[0], (LoginActivity) screens[1], "chauffeur", "secret1");
		MainActivity main = (MainActivity) screens[0];
		assertEquals("Gare du Nord", main.customerOrdersAdapter.getCellText(1, 1));
		Intent opened = Screens.nextStarted(main);
		assertEquals(ViewOrderActivity.class.getName(), opened.getComponent().getClassName());
		assertTrue(Screens.visibleTexts(Screens.launch(opened)).contains(": Gare du Nord"));
	}

	/**
	 * Another user's lookup of "Banh mi" near 52.37, 4.89 is expected to appear first in the trend
	 * spinner once this user moves close by.
	 */
	@Test
	public void trendsNearTheNewLocationFillTheirSpinner() throws Exception {
		send("client/others2lookup.php", "productClass=8&lookupText=Banh mi&picklat=52.37&picklng=4.89", provider("neighbour"));
		MainActivity main = TestSession.newUser("trendy");
		moveTo(main, 52.371, 4.891);
		assertEquals("Banh mi", ((Spinner) main.findViewById(R.id.trendClassSpinner)).getItemAtPosition(0));
	}

	/** The next screen that activity started of the given class, skipping others (e.g. permission requests). */
	private static Intent started(Activity activity, Class<?> type) {
		// Each nextStarted call consumes one intent, so intents skipped here are gone for later
		// calls. The loop ends with an AssertionError once none is left.
		for (Intent next; (next = Screens.nextStarted(activity)) != null; ) {
			// Intents without a component, such as implicit ones, are skipped rather than
			// compared.
			if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
				return next;
			}
		}
		throw new AssertionError("did not start " + type.getName());
	}

	private static void select(Activity activity, int spinnerId, int position) {
		((Spinner) activity.findViewById(spinnerId)).setSelection(position);
		// Settling lets the spinner's selection listener run before the caller checks anything.
		Screens.settle();
	}

	private static int selected(Activity activity, int spinnerId) {
		return ((Spinner) activity.findViewById(spinnerId)).getSelectedItemPosition();
	}

	/**
	 * Changing the language finishes the main screen and starts a new one. The new screen must
	 * restore the product class, tour class and language positions and switch the locale to "vi".
	 */
	@Test
	public void searchChoicesAndLanguageAreKeptAcrossTheRestart() throws Exception {
		MainActivity main = TestSession.newUser("chooser");
		select(main, R.id.productClassSpinner, 5);
		select(main, R.id.toursClassSpinner, 2);
		select(main, R.id.languageSpinner, 1);
		assertTrue(main.isFinishing());
		// started drains the intents until the MainActivity relaunch, which is then launched for
		// real.
		MainActivity again = Screens.launch(started(main, MainActivity.class));
		assertEquals(5, selected(again, R.id.productClassSpinner));
		assertEquals(2, selected(again, R.id.toursClassSpinner));
		assertEquals(1, selected(again, R.id.languageSpinner));
		assertEquals("vi", again.getResources().getConfiguration().locale.getLanguage());
		// Tab 0 holds the texts whose translations are checked.
		again.tabHost.setCurrentTab(0);
		assertTrue(Screens.describe(again), Screens.visibleTexts(again).containsAll(Arrays.asList("Tour thiên nhiên", "Từ")));
		select(again, R.id.languageSpinner, 0); // the app's locale is static: back to English for later tests
	}

	/**
	 * On tab 3, each menu button starts its screen. The scan button first requests CAMERA with
	 * code 1002, and ScanActivity starts only once the permission result arrives.
	 */
	@Test
	public void menuButtonsOpenTheirScreensAndScanAsksForTheCameraFirst() throws Exception {
		MainActivity main = TestSession.newUser("menuer");
		main.tabHost.setCurrentTab(3);
		int[] buttons = {R.id.personsButton, R.id.recentOrdersButton, R.id.productsButton, R.id.walletButton, R.id.settingsButton};
		Class<?>[] screens = {PersonsActivity.class, RecentOrdersActivity.class, ProductsActivity.class, WalletActivity.class, SettingsActivity.class};
		for (int i = 0; i < buttons.length; i++) {
			TestSession.click(main, buttons[i]);
			started(main, screens[i]);
		}
		TestSession.click(main, R.id.scanButton);
		ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
		assertEquals(1002, asked.requestCode);
		assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
		// The grant is made before the result callback, so a permission check made while handling
		// it also passes.
		shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		main.onRequestPermissionsResult(1002, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
		started(main, ScanActivity.class);
	}

	/**
	 * Clicking the Facebook and Twitter buttons in the social dialog logs in with the test
	 * accounts set below. The backend user then stores each account's email as its facebook_id and
	 * twitter_id.
	 */
	@Test
	public void socialDialogLinksFacebookAndTwitterToTheAccount() throws Exception {
		MainActivity main = TestSession.newUser("linker");
		PackageInfo twitterApp = new PackageInfo();
		twitterApp.packageName = "com.twitter.android";
		// A package named com.twitter.android is put on the shadow package manager before the
		// dialog opens.
		shadowOf(main.getPackageManager()).installPackage(twitterApp);
		main.tabHost.setCurrentTab(3);
		TestSession.click(main, R.id.socialNetworksButton);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		LoginManager.setTestAccount(new AccessToken("fb-token", "fb42"), new Profile("fb42", "Linker"), "linker@fb.example");
		TwitterAuthClient.setTestAccount(new TwitterSession(new TwitterAuthToken("tt-token", "secret"), 77, "linkertt"), "linker@tt.example");
		// The finally block clears both test accounts and logs out even if a click fails, so later
		// tests start unlinked.
		try {
			assertTrue(dialog.findViewById(R.id.fbLoginButton).performClick());
			assertTrue(dialog.findViewById(R.id.twitter_connect_button).performClick());
			Screens.settle();
		} finally {
			LoginManager.setTestAccount(null, null, null);
			LoginManager.getInstance().logOut();
			TwitterAuthClient.setTestAccount(null, null);
		}
		JSONObject user = TestBackend.get().findUser("user_name", "linker");
		assertEquals("linker@fb.example", user.optString("facebook_id"));
		assertEquals("linker@tt.example", user.optString("twitter_id"));
	}

	/**
	 * A lookup without a pickup, or with class 8 and no name, only shows a toast. The known name
	 * "Taxi" is sent as lookupText and also switches the class spinner to vehicles, with vehicle
	 * type 1.
	 */
	@Test
	public void lookupNeedsAPickupAndOtherBusinessesAName() throws Exception {
		MainActivity main = TestSession.newUser("hasty");
		main.homeTabView.performClick();
		assertEquals("Select a pickup place first", ShadowToast.getTextOfLatestToast());
		moveTo(main, 60.17, 24.94);
		select(main, R.id.productClassSpinner, 8);
		// Resetting clears the first toast, so the next check reads only the new one.
		ShadowToast.reset();
		main.homeTabView.performClick();
		assertEquals(main.getString(R.string.enter_business_to_look_up), ShadowToast.getTextOfLatestToast());

		TestSession.type(main, R.id.otherEditText, "Taxi"); // a name the app knows: its class is chosen for next time
		main.homeTabView.performClick();
		Screens.settle();
		String request = lastRequest("client/others2lookup.php");
		assertTrue(request, request.contains("lookupText=Taxi") && request.contains("picklat=60.17"));
		assertEquals(4, selected(main, R.id.productClassSpinner));
		assertEquals(1, selected(main, R.id.vehicleTypeSpinner));
	}
}
