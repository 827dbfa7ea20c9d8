/*
 * Drives the consumer side of an offer end to end. A Provider registers and logs in over HTTP with
 * its own cookie and seeds listings, items, slots, routes and tours straight into the test
 * backend. open() searches from the main screen and launches ViewOfferActivity on the first
 * result. Tests then press the offer's order buttons and read the order back from the backend's
 * orders table. The shared state is the static ViewOfferActivity.selectedOffer: assertOrdered and
 * deliveredHire find the order by its offerId, so each check must follow the open it refers to.
 * Amounts are posted as a million times the dollar figure, so 20e6 shows as $20.0.
 */
package com.dorvevia.world.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.dorvevia.shared.PasswordValidator;
import com.dorvevia.world.LoginActivity;
import com.dorvevia.world.AppUtils;
import com.dorvevia.world.MainActivity;
import com.dorvevia.world.NetworkUtils;
import com.dorvevia.world.R;
import com.dorvevia.world.Screens;
import com.dorvevia.world.StreetViewActivity;
import com.dorvevia.world.TestBackend;
import com.dorvevia.world.TestSession;
import com.dorvevia.world.WalletActivity;
import com.dorvevia.world.provider.ProductsTest;
import com.dorvevia.world.provider.ViewOrderActivity;
import com.dorvevia.world.view.TableAdapterBase;
import com.inqbarna.tablefixheaders.TableFixHeaders;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Consumer jobs on an offer: a provider stores a listing, a consumer looks it up on the main screen,
 * opens the offer (ViewOfferActivity) and orders it; the provider's side sees each order in the
 * backend's "orders" table. Each test has its own users and place (2 degrees apart).
 */
@RunWith(RobolectricTestRunner.class)
public class ViewOfferTest {
	/** The main screen's product classes. */
	static final int PROPERTY = 0, GOODS = 1, ACCOMMO = 2, FACILITY = 3, VEHICLE = 4, TOUR = 5, SERVICE = 6;
	/** Offer states and order kinds (lookupType) as the backend keeps them. */
	static final int PENDING = 1, ACCEPTED = 2, DELIVERED = 4, CANCELLED = 5, HIRE = 0, BOOK = 1, RENT = 2, BUY = 3;

	/**
	 * A provider that sends the requests its screens send, over HTTP with its own session cookie.
	 * Its password is the app's secret1, so it can also log in on the app (logInAgain).
	 */
	static final class Provider {
		/**
		 * Computed once for all providers and sent unchanged as md5_pswd at both registration and
		 * login.
		 */
		static final String PASSWORD = PasswordValidator.validate("secret1").message;
		/**
		 * The cookie depends only on the name, so two Providers made with the same name share one
		 * backend session.
		 */
		final String cookie;
		/**
		 * The backend id from the login reply, which tests compare with seller_id and to_id.
		 */
		final int id;

		Provider(String name) throws Exception {
			cookie = "PHPSESSID=provider-" + name;
			// Registration must come before login, and every request already carries the cookie,
			// so the session is the one the login then binds.
			post("client/deviceRegister.php", "token", token(), "username", name, "email", name + "@mail.example",
					"full_name", "Full " + name, "md5_pswd", PASSWORD, "uniqueID", "provider-" + name);
			// Each request fetches a fresh token, because token() posts to loginToken.php again
			// each time.
			id = post("login.php", "token", token(), "username", name, "md5_pswd", PASSWORD, "uniqueID", "provider-" + name).getInt("id");
		}

		private String token() throws Exception {
			return post("loginToken.php").getString("token");
		}

		JSONObject post(String path, Object... params) throws Exception {
			StringBuilder form = new StringBuilder();
			// params are name/value pairs. An odd count makes params[i + 1] throw
			// ArrayIndexOutOfBoundsException. Names are sent raw, and values pass through
			// String.valueOf before URL-encoding, so a null value is sent as the text null.
			for (int i = 0; i < params.length; i += 2) {
				form.append(i > 0 ? "&" : "").append(params[i]).append('=')
						.append(URLEncoder.encode(String.valueOf(params[i + 1]), StandardCharsets.UTF_8));
			}
			HttpRequest request = HttpRequest.newBuilder(URI.create(TestBackend.get().baseUrl() + "/" + path))
					.header("Cookie", cookie).header("Content-Type", "application/x-www-form-urlencoded")
					.POST(HttpRequest.BodyPublishers.ofString(form.toString())).build();
			// A new HttpClient per request; the session lives only in the cookie header, not in
			// the client.
			String body = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
			JSONObject reply = new JSONObject(body);
			// A reply without an error field passes, because optInt yields 0. A non-JSON body
			// already throws in the JSONObject constructor, and a failing reply puts its body in
			// the assertion message.
			assertEquals(body, 0, reply.optInt("error"));
			return reply;
		}

		/** A listing as the provider's property, store, accommodation, facility and vehicle screens save it. */
		int list(int serviceIdx, String name, double lat, String address, Object... more) throws Exception {
			// Defaults: assetClass 3 for serviceIdx 0 and 0 otherwise, rent at 20 a day, and sale
			// at 1000 plus 10 percent. For example, renting 3 days costs 60 and buying costs 1100.
			Object[] params = {"serviceIdx", serviceIdx, "assetClass", serviceIdx == 0 ? 3 : 0, "assetName", name,
					"latitude", lat, "longitude", 150.0, "address", address, "for_book", 1, "forRent", 1,
					"fare_per_day", 20e6, "for_sale", 1, "purchasePrice", 1000e6, "salePercent", 10};
			// The extra pairs go after the defaults, so a key given in more is sent twice rather
			// than replacing the default.
			Object[] all = Arrays.copyOf(params, params.length + more.length);
			System.arraycopy(more, 0, all, params.length, more.length);
			return post("client/update_property.php", all).getInt("assetID");
		}

		/** A vehicle for hire (1 + 0.5/km), rent and sale. */
		int vehicle(double lat, String address, Object... more) throws Exception {
			// trackTime is the current clock in milliseconds, taken at each call.
			Object[] params = {"forHire", 1, "base_fare", 1e6, "fare1_per_km", 0.5e6, "departureTime", 18000,
					"trackTime", System.currentTimeMillis()};
			Object[] all = Arrays.copyOf(params, params.length + more.length);
			System.arraycopy(more, 0, all, params.length, more.length);
			// Every vehicle is a serviceIdx 0 listing named "Cab", so the default rent and sale
			// prices apply to it too.
			return list(0, "Cab", lat, address, all);
		}

		/** An item (its class and the listing's item) as the store's and facility's item screens save them. */
		void item(int asset, int serviceIdx, String name, double price) throws Exception {
			// The item class is created first because the listing's item needs its
			// assetItemClassID. Each item is stocked with 50.
			int cls = post("client/update_asset_item_class.php", "productClass", 0, "serviceIdx", serviceIdx,
					"assetClass", serviceIdx == 0 ? 3 : 0, "itemName", name, "itemPrice", price).getInt("assetItemClassID");
			post("client/update_asset_item.php", "assetID", asset, "assetItemClassID", cls, "itemName", name,
					"itemPrice", price, "quantity", 50);
		}

		/** A slot (its class and the listing's slot): a store's locker, a room, a table, a seat. */
		void slot(int asset, int serviceIdx, String name, String fareKey, double fare) throws Exception {
			// fareKey names the fare field the value is sent under, such as fareDaily or
			// fareHourly, for both the slot class and the slot.
			int cls = post("client/update_slot_class.php", "productClass", 0, "serviceIdx", serviceIdx,
					"assetClass", serviceIdx == 0 ? 3 : 0, "slotClass", name, fareKey, fare).getInt("slotClassID");
			post("client/update_asset_slot.php", "assetID", asset, "slotClassID", cls, "slotNo", "1", "slotClass", name, fareKey, fare);
		}
	}

	/** Looks up offers of a product class from the address (to the destination) on the main screen and opens the first. */
	static ViewOfferActivity open(MainActivity main, int kind, String address, String destination) throws Exception {
		((Spinner) main.findViewById(R.id.productClassSpinner)).setSelection(kind);
		// Idling the main looper runs the work the selection posted before the address fields are
		// filled.
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) main.findViewById(R.id.sourceEditText)).setText(address);
		if (destination != null) {
			((EditText) main.findViewById(R.id.destEditText)).setText(destination);
		}
		View home = ((TabHost) main.findViewById(R.id.tabHost)).getTabWidget().getChildTabViewAt(0);
		// The first click only switches to the home tab when another tab is current. The asserted
		// click then runs with the home tab showing, and settling lets the lookup finish before
		// the offers tab is read.
		if (((TabHost) main.findViewById(R.id.tabHost)).getCurrentTab() != 0) {
			home.performClick();
		}
		assertTrue(home.performClick());
		Screens.settle();
		return openOffered(main);
	}

	/** Opens the first offer on the main screen's offers tab. */
	static ViewOfferActivity openOffered(MainActivity main) throws Exception {
		((TabHost) main.findViewById(R.id.tabHost)).getTabWidget().getChildTabViewAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Tag 0 with a click listener picks the first offer's clickable cell. A null result fails
		// with the main screen's texts as the message.
		View cell = findTagged(main.findViewById(R.id.providerOffersTable), 0);
		assertNotNull("an offer shows: " + Screens.describe(main), cell);
		assertTrue(cell.performClick());
		return Screens.launch(startedOf(main, ViewOfferActivity.class));
	}

	static Intent startedOf(Activity activity, Class<?> screen) {
		// Drains the started-intent queue until a match. Intents skipped on the way are gone for
		// later checks, and implicit intents with no component are passed over. Reaching the end
		// of the queue fails the test.
		for (Intent intent = Screens.nextStarted(activity); intent != null; intent = Screens.nextStarted(activity)) {
			if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
				return intent;
			}
		}
		throw new AssertionError(screen.getSimpleName() + " was not started");
	}

	public static View findTagged(View view, Object tag) {
		// tag must not be null, since equals is called on it. Views without a click listener are
		// skipped even when tagged, and visibility is not checked.
		if (tag.equals(view.getTag()) && view.hasOnClickListeners()) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = findTagged(((ViewGroup) view).getChildAt(i), tag);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The consumer logs in again from the app's start; returns the main screen. */
	static MainActivity logInAgain(String consumer) throws Exception {
		Activity[] screens = TestSession.startToLogin();
		// Consumers and providers all share the password secret1, which is why a Provider's name
		// works here too.
		TestSession.logIn(screens[0], (LoginActivity) screens[1], consumer, "secret1");
		return (MainActivity) screens[0];
	}

	static void tab(ViewOfferActivity offer, int index) {
		((TabHost) offer.findViewById(R.id.tabHost)).setCurrentTab(index);
		// Settling lets the tab's content load before callers read its texts.
		Screens.settle();
	}

	static void assertShows(Activity activity, String... texts) {
		assertTrue(Screens.describe(activity), Screens.visibleTexts(activity).containsAll(Arrays.asList(texts)));
	}

	/** The open offer as the provider's side sees it in the backend: its seller, state, kind and cost. */
	static JSONObject assertOrdered(Provider provider, int status, int kind, double costUsd) throws Exception {
		// Keyed by the open offer's id; when no order exists yet, the null row fails with a
		// NullPointerException before any assertion.
		JSONObject order = TestBackend.get().table("orders").get(ViewOfferActivity.selectedOffer.offerId);
		assertEquals(order.toString(), provider.id, order.getInt("seller_id"));
		assertEquals(order.toString(), status, order.getInt("offer_status"));
		assertEquals(order.toString(), kind, order.getInt("lookupType"));
		// Costs compare within 0.01 dollars, and the order is returned for further field checks.
		assertEquals(order.toString(), costUsd, order.getDouble("cost_USD"), 0.01);
		return order;
	}

	/** Adds an item or slot through the table's "+" footer and the screen it opens, then back. */
	static void addThroughFooter(ViewOfferActivity offer, int tableId) throws Exception {
		TableFixHeaders table = offer.findViewById(tableId);
		// The footer button is the table adapter's; pressing it queues the add screen's intent.
		assertTrue(((TableAdapterBase<?>) table.getAdapter()).getFooterButton().performClick());
		Intent intent = Screens.nextStarted(offer);
		Activity screen = Screens.launch(intent);
		// Saves with the add screen's defaults; the caller's later counts assume this makes one
		// row.
		TestSession.click(screen, R.id.saveItemButton);
		assertTrue(Screens.describe(screen), screen.isFinishing());
		// The result goes back under the intent that started the screen, so the offer refreshes
		// its table.
		shadowOf(offer).receiveResult(intent, shadowOf(screen).getResultCode(), null);
		Screens.settle();
	}

	/** Opens the order whose row shows the text on the main screen's orders tab. */
	public static ViewOrderActivity openOrder(MainActivity main, String text) throws Exception {
		((TabHost) main.findViewById(R.id.tabHost)).setCurrentTab(2);
		Screens.settle();
		// findText returning null would throw here, which still fails the test.
		assertTrue(ProductsTest.findText(main.findViewById(R.id.customerOrdersTable), text).performClick());
		return Screens.launch(startedOf(main, ViewOrderActivity.class));
	}

	static AlertDialog confirm() {
		// The latest dialog of any kind, cast to AlertDialog; settling lets the confirmed action's
		// requests finish.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick());
		Screens.settle();
		return dialog;
	}

	/** Hire, then the provider takes, picks up and delivers; the consumer opens the offer again after logging in. */
	static ViewOfferActivity deliveredHire(String consumer, Provider provider, double lat, double deposit) throws Exception {
		// The stand address is unique per consumer, so the lookup finds only this provider's
		// vehicle.
		provider.vehicle(lat, consumer + " stand");
		TestSession.click(open(TestSession.newUser(consumer), VEHICLE, consumer + " stand", null), R.id.hireButton);
		if (deposit > 0) {
			HashMap<String, Object> form = new HashMap<>();
			form.put("androidPayToken", "tok");
			form.put("amount", deposit);
			// Goes through the app's own network helper right after newUser, so the deposit lands
			// in the new consumer's session.
			NetworkUtils.postParamsSync("https://backend.example/client/deposit.php", form);
		}
		int id = ViewOfferActivity.selectedOffer.offerId;
		// Take, pick and deliver must run in this order to move the order through its states.
		provider.post("client/take_order.php", "id", id);
		provider.post("client/pick_order.php", "id", id);
		provider.post("client/deliver_order.php", "id", id);
		// Logging in again reloads the offer, so it shows the delivered status rather than the
		// earlier cached one.
		ViewOfferActivity offer = openOffered(logInAgain(consumer));
		assertEquals(DELIVERED, ViewOfferActivity.selectedOffer.offerStatus);
		return offer;
	}

	@Test
	public void opensAnOfferWithItsTabsAndTheOptionsForItsKind() throws Exception {
		Provider provider = new Provider("vo_open_p");
		// A serviceIdx of -1 makes a plain property listing, found under PROPERTY.
		provider.list(-1, "Villa", -20, "1 Villa Road");
		ViewOfferActivity offer = open(TestSession.newUser("vo_open_c"), PROPERTY, "1 Villa Road", null);
		assertShows(offer, "Offer", "Map", "Options", "Full vo_open_p", "1 Villa Road", "Land house Villa");
		tab(offer, 2);
		// Rent shows the $20.0 daily fare, and buying costs 1000 plus 10 percent, giving $1100.0.
		assertShows(offer, "Rent time", "$20.0", "Rent", "$1100.0", "Buy");
	}

	@Test
	public void showsTheRoutesToTheStartAndTheDestinationWithTimesAndFare() throws Exception {
		new Provider("vo_map_p").vehicle(-22, "2 Cab Road");
		// Coordinates typed as text serve as start and destination, about 1 and 10 km from the
		// vehicle's stand, so both routes are drawn.
		ViewOfferActivity offer = open(TestSession.newUser("vo_map_c"), VEHICLE, "-22.01, 150.0", "-22.1, 150.0");
		tab(offer, 1);
		// One polyline leads to the start and one to the destination.
		assertEquals(2, offer.map.getPolylines().size());
		assertEquals("1.1 km 2 mins", offer.toStartTextView.getText().toString());
		assertEquals("10.0 km 13 mins", offer.toDestTextView.getText().toString());
		assertEquals("$6.5 ~ 6.5USD", offer.costTextView.getText().toString());
	}

	@Test
	public void showsTheStreetViewOfThePlace() throws Exception {
		new Provider("vo_street_p").list(-1, "Villa", -24, "3 Villa Road");
		ViewOfferActivity offer = open(TestSession.newUser("vo_street_c"), PROPERTY, "3 Villa Road", null);
		// The web view is a private field, read by reflection.
		Field field = ViewOfferActivity.class.getDeclaredField("streetViewWebView");
		field.setAccessible(true);
		WebView page = (WebView) field.get(offer);
		// The page is built around the listing's position with a 150 radius, and the street view
		// button stays hidden until a panorama is reported.
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("{lat: -24.0, lng: 150.0}, radius: 150"));
		assertEquals(View.GONE, offer.streetViewButton.getVisibility());
		// the page reports the panorama it found as {"lat":..,"lng":..} on the console
		shadowOf(page).getWebChromeClient().onConsoleMessage(
				new ConsoleMessage("{\"lat\":-24.0001,\"lng\":150.0002}", "", 1, ConsoleMessage.MessageLevel.LOG));
		// Once the page reports a panorama, the button opens street view at exactly the reported
		// coordinates.
		TestSession.click(offer, R.id.streetViewButton);
		Screens.launch(startedOf(offer, StreetViewActivity.class));
		assertEquals(-24.0001, StreetViewActivity.location.latitude, 1e-9);
		assertEquals(150.0002, StreetViewActivity.location.longitude, 1e-9);
	}

	@Test
	public void hiresRentsAndBuysAVehicle() throws Exception {
		Provider provider = new Provider("vo_car_p");
		provider.vehicle(-26, "4 Cab Road");
		MainActivity main = TestSession.newUser("vo_car_c");
		ViewOfferActivity offer = open(main, VEHICLE, "4 Cab Road", null);
		tab(offer, 2);
		TestSession.click(offer, R.id.hireButton);
		// The hire is pending at 1.5, and a pending offer shows its cancel button.
		assertOrdered(provider, PENDING, HIRE, 1.5);
		assertEquals(View.VISIBLE, offer.cancelOfferButton.getVisibility());
		// Each order kind needs a fresh open, since the previous open already holds an order.
		offer = open(main, VEHICLE, "4 Cab Road", null);
		TestSession.type(offer, R.id.rentTimeEditText, "3");
		TestSession.click(offer, R.id.rentButton);
		// 3 days at 20 gives 60, and the order keeps rentTime 3.
		assertEquals(3, assertOrdered(provider, PENDING, RENT, 60).getInt("rentTime"));
		offer = open(main, VEHICLE, "4 Cab Road", null);
		TestSession.click(offer, R.id.buyButton);
		assertOrdered(provider, PENDING, BUY, 1100);
	}

	@Test
	public void rentsAndBuysAPropertyAStoreAndAnAccommodation() throws Exception {
		Provider provider = new Provider("vo_rent_p");
		provider.list(-1, "Villa", -28, "5 Villa Road");
		provider.list(0, "Mart", -28, "5 Mart Road");
		provider.list(1, "Inn", -28, "5 Inn Road");
		MainActivity main = TestSession.newUser("vo_rent_c");
		int[] kinds = {PROPERTY, GOODS, ACCOMMO};
		String[] places = {"5 Villa Road", "5 Mart Road", "5 Inn Road"};
		for (int k = 0; k < kinds.length; k++) {
			ViewOfferActivity offer = open(main, kinds[k], places[k], null);
			// An empty rent time is refused with a toast and no order, so the same offer screen
			// can retry.
			TestSession.type(offer, R.id.rentTimeEditText, "");
			TestSession.click(offer, R.id.rentButton);
			assertEquals("Rent time for required", ShadowToast.getTextOfLatestToast());
			TestSession.type(offer, R.id.rentTimeEditText, "2");
			TestSession.click(offer, R.id.rentButton);
			// 2 days at 20 gives 40, the same for each of the three listing kinds.
			assertEquals(2, assertOrdered(provider, PENDING, RENT, 40).getInt("rentTime"));
			offer = open(main, kinds[k], places[k], null);
			TestSession.click(offer, R.id.buyButton);
			// Buying costs 1000 plus 10 percent, giving 1100, for each kind.
			assertOrdered(provider, PENDING, BUY, 1100);
		}
	}

	@Test
	public void ordersItemsAndSlotsFromAStore() throws Exception {
		Provider provider = new Provider("vo_store_p");
		int store = provider.list(0, "Mart", -30, "6 Mart Road");
		provider.item(store, 0, "Rice", 2e6);
		provider.slot(store, 0, "Locker", "fareDaily", 5e6);
		ViewOfferActivity offer = open(TestSession.newUser("vo_store_c"), GOODS, "6 Mart Road", null);
		addThroughFooter(offer, R.id.orderItemsTable);
		addThroughFooter(offer, R.id.orderSlotsTable);
		tab(offer, 2);
		assertShows(offer, "Rice", "Locker", "+ item: 1", "+ slot: 1");
		TestSession.click(offer, R.id.bookButton);
		// A store booking is accepted at once. The cost is 2 for the rice plus 5 for the locker,
		// giving 7.
		JSONObject order = assertOrdered(provider, ACCEPTED, BOOK, 7);
		assertEquals(order.getString("bookCode"), ViewOfferActivity.selectedOffer.bookCode);
		// Only one item row belongs to this order; the slot is kept apart from the items.
		assertEquals(1, TestBackend.get().table("order_items").values().stream().filter(i -> i.optInt("offer_id") == order.optInt("id")).count());
	}

	@Test
	public void booksAnAccommodationAFacilityAndATour() throws Exception {
		Provider provider = new Provider("vo_book_p");
		int inn = provider.list(1, "Inn", -32, "7 Inn Road");
		provider.slot(inn, 1, "Double", "fareDaily", 30e6);
		int diner = provider.list(2, "Diner", -32, "7 Diner Road");
		provider.item(diner, 2, "Soup", 3e6);
		provider.slot(diner, 2, "Table", "fareHourly", 1e6);
		int tour = provider.post("client/update_tour.php", "tourType", 0, "tourName", "City tour", "startLat", -32,
				"startLng", 150.0, "startAddress", "7 Tour Road").getInt("assetID");
		provider.post("client/update_tour_schedule.php", "assetID", tour, "repeatType", 0, "startTime", 36000, "tourCost", 15e6);
		MainActivity main = TestSession.newUser("vo_book_c");

		ViewOfferActivity offer = open(main, ACCOMMO, "7 Inn Road", null);
		addThroughFooter(offer, R.id.orderSlotsTable);
		TestSession.type(offer, R.id.personsEditText, "2");
		TestSession.click(offer, R.id.bookButton);
		// One double room at 30 a day costs 30, and the persons field is stored as seat_count 2.
		assertEquals(2, assertOrdered(provider, ACCEPTED, BOOK, 30).getInt("seat_count"));

		offer = open(main, FACILITY, "7 Diner Road", null);
		addThroughFooter(offer, R.id.orderItemsTable);
		addThroughFooter(offer, R.id.orderSlotsTable);
		// Soup at 3 plus a table at 1 shows $4.00 before booking.
		assertEquals("$4.00", ((TextView) offer.findViewById(R.id.totalTextView)).getText().toString());
		TestSession.click(offer, R.id.bookButton);
		assertOrdered(provider, ACCEPTED, BOOK, 4);

		offer = open(main, TOUR, "7 Tour Road", null);
		TestSession.type(offer, R.id.personsEditText, "3");
		TestSession.click(offer, R.id.bookButton);
		// The persons field becomes seat_count 3 on the tour booking.
		assertEquals(3, assertOrdered(provider, ACCEPTED, BOOK, 0).getInt("seat_count"));

		// the provider sees the facility booking's total in dollars too
		ViewOrderActivity order = openOrder(logInAgain("vo_book_p"), "7 Diner Road");
		// The provider's order screen shows the same $4.00 total.
		assertEquals("$4.00", ((TextView) order.findViewById(R.id.totalTextView)).getText().toString());
	}

	@Test
	public void hiresBooksAndRentsATurnService() throws Exception {
		Provider provider = new Provider("vo_turn_p");
		provider.post("client/update_service.php", "serviceClass", 0, "serviceIdx", 0, "serviceName", "Barber", "latitude", -34,
				"longitude", 150.0, "address", "8 Barber Road", "farePerTurn", 4e6, "fareDaily", 50e6);
		MainActivity main = TestSession.newUser("vo_turn_c");
		TestSession.click(open(main, SERVICE, "8 Barber Road", null), R.id.hireButton);
		// A hire costs one turn, 4, and stays pending.
		assertOrdered(provider, PENDING, HIRE, 4);
		TestSession.click(open(main, SERVICE, "8 Barber Road", null), R.id.bookButton);
		// A booking also costs one turn but is accepted at once.
		assertOrdered(provider, ACCEPTED, BOOK, 4);
		ViewOfferActivity offer = open(main, SERVICE, "8 Barber Road", null);
		TestSession.type(offer, R.id.rentTimeEditText, "2");
		TestSession.click(offer, R.id.rentButton);
		// 2 days at 50 gives 100.
		assertOrdered(provider, PENDING, RENT, 100);
	}

	@Test
	public void cancelsAPendingOfferThatCannotBeOrderedTwice() throws Exception {
		Provider provider = new Provider("vo_cancel_p");
		provider.vehicle(-36, "9 Cab Road");
		ViewOfferActivity offer = open(TestSession.newUser("vo_cancel_c"), VEHICLE, "9 Cab Road", null);
		TestSession.click(offer, R.id.hireButton);
		TestSession.click(offer, R.id.hireButton);
		// A second hire on the same offer is refused with this toast and no new order.
		assertEquals("The order is pending", ShadowToast.getTextOfLatestToast());
		TestSession.click(offer, R.id.cancelOfferButton);
		// Cancelling marks the same order cancelled and closes the offer screen.
		assertOrdered(provider, CANCELLED, HIRE, 1.5);
		assertTrue(offer.isFinishing());
	}

	@Test
	public void paysInCashThenRatesTheSeller() throws Exception {
		Provider provider = new Provider("vo_cash_p");
		ViewOfferActivity offer = deliveredHire("vo_cash_c", provider, -38, 0);
		TestSession.click(offer, R.id.payCashButton);
		confirm();
		// Cash payment records paid_USD equal to the 1.5 cost while the order stays delivered.
		assertEquals(1.5, assertOrdered(provider, DELIVERED, HIRE, 1.5).getDouble("paid_USD"), 1e-9);
		assertTrue(offer.isFinishing());
		AlertDialog rating = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The fourth star choice; it gives the provider a stars_count of 4 and marks the order
		// customer_rated.
		rating.findViewById(R.id.radioButton4).performClick();
		confirm();
		assertEquals(1, TestBackend.get().table("orders").get(ViewOfferActivity.selectedOffer.offerId).getInt("customer_rated"));
		assertEquals(4, TestBackend.get().table("users").get(provider.id).getInt("stars_count"));
		// After rating, the app returns to its main screen.
		startedOf(offer, MainActivity.class);
	}

	@Test
	public void paysFromTheWallet() throws Exception {
		Provider provider = new Provider("vo_wallet_p");
		ViewOfferActivity offer = deliveredHire("vo_wallet_c", provider, -40, 10);
		TestSession.click(offer, R.id.payWalletButton);
		confirm();
		// Paying from the wallet records payment_type 1.
		assertEquals(1, assertOrdered(provider, DELIVERED, HIRE, 1.5).getInt("payment_type"));
		assertEquals(8.42, AppUtils.serverConfig.getBalance(), 1e-9);
		// The provider's balance grows by the 1.5 fare.
		assertEquals(1.5, TestBackend.get().table("users").get(provider.id).getDouble("balanceUSD"), 1e-9);
	}

	@Test
	public void aShortWalletBalanceOpensTheWallet() throws Exception {
		// A deposit of 1 falls short of the 1.5 fare.
		ViewOfferActivity offer = deliveredHire("vo_short_c", new Provider("vo_short_p"), -44, 1);
		TestSession.click(offer, R.id.payWalletButton);
		confirm();
		// The shortfall opens this dialog instead of paying. Confirming it opens the wallet, and
		// the order stays unpaid.
		assertEquals("Not enough balance", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		confirm();
		startedOf(offer, WalletActivity.class);
		assertEquals(0, TestBackend.get().table("orders").get(ViewOfferActivity.selectedOffer.offerId).getInt("paid"));
	}

	@Test
	public void booksASeatOnARouteVehicle() throws Exception {
		Provider provider = new Provider("vo_seat_p");
		JSONObject route = provider.post("client/update_route.php", "transportType", 1, "routeName", "Line 9",
				"firstDepartTime", 21600, "rawDepartWays", "", "firstReturnTime", 21600, "rawReturnWays", "");
		// The depart way's routeID is what the booked order must carry.
		int way = route.getJSONObject("departRoute").getInt("routeID");
		for (int s = 0; s < 2; s++) {
			// Two stops 0.1 degrees apart. The second is 11000 m and 600 s along the route from
			// the first.
			int station = provider.post("client/update_station.php", "transportType", 1, "stationLat", -46 - s / 10.0,
					"stationLng", 150.0, "stationAddress", "Stop " + s, "stationName", "Stop " + s).getInt("stationID");
			provider.post("client/update_routed_station.php", "routeID", way, "stationID", station, "startTime", 600 * s,
					"transitTime", 0, "stopTime", 60, "routeDistance", 11000 * s, "routeTime", 600 * s);
		}
		// Booking a seat is priced by bookBaseFare and bookFarePerKm, extra keys that list() sends
		// after its defaults.
		provider.vehicle(-46, "11 Bus Road", "routeInfoID", route.getInt("routeInfoID"), "bookBaseFare", 2e6, "bookFarePerKm", 0.1e6);
		ViewOfferActivity offer = open(TestSession.newUser("vo_seat_c"), VEHICLE, "-46.0, 150.0", "-46.1, 150.0");
		tab(offer, 2);
		// Typing the two stop coordinates as start and destination gives a seat fare of $2.7.
		assertShows(offer, "Book", "$2.7");
		TestSession.click(offer, R.id.bookButton);
		JSONObject order = assertOrdered(provider, ACCEPTED, BOOK, 2.7);
		assertEquals(way, order.getInt("routeID"));
	}

	@Test
	public void contactsTheProvider() throws Exception {
		Provider provider = new Provider("vo_contact_p");
		// Sets the provider's phone and account for the call and message checks below.
		provider.post("client/getContactInfo.php", "skypeID", "vo.skype", "phoneNo", "+15550100");
		provider.vehicle(-42, "10 Cab Road");
		MainActivity main = TestSession.newUser("vo_contact_c");
		ViewOfferActivity offer = open(main, VEHICLE, "10 Cab Road", null);
		TestSession.click(offer, R.id.phoneCallButton);
		// The call button starts a tel: intent with the provider's phone.
		assertEquals("tel:+15550100", Screens.nextStarted(offer).getData().toString());
		TestSession.click(offer, R.id.hireButton);
		TestSession.click(offer, R.id.moreButton);
		AlertDialog options = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		ListView list = options.getListView();
		// After hiring, the more menu holds 5 options. Option 0 opens the message dialog and
		// option 3 starts an SMS to the same phone.
		assertEquals(5, list.getCount());
		shadowOf(list).performItemClick(0);
		Screens.settle();
		AlertDialog message = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) shadowOf(message).getView()).setText("Wait at the gate");
		confirm();
		assertTrue(TestBackend.get().table("messages").values().stream()
				.anyMatch(m -> m.optInt("to_id") == provider.id && m.optString("msg").equals("Wait at the gate")));
		TestSession.click(offer, R.id.moreButton);
		shadowOf(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView()).performItemClick(3);
		assertEquals("smsto:+15550100", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().toString());

		// a long press on the offer's row on the main screen shows its menu
		assertTrue(findTagged(main.findViewById(R.id.providerOffersTable), 0).performLongClick());
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(menu.getContentView().findViewById(R.id.messageBtn).performClick());
		// The menu closes once its message button is used.
		assertFalse(menu.isShowing());
		Screens.settle();
		((EditText) shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getView()).setText("On my way");
		confirm();
		// Both messages, from the offer and from the row menu, reach the provider as to_id.
		assertTrue(TestBackend.get().table("messages").values().stream()
				.anyMatch(m -> m.optInt("to_id") == provider.id && m.optString("msg").equals("On my way")));
	}
}
