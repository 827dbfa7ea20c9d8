/*
 * Robolectric tests of push messages, the location service and the contact actions on an offer
 * screen. Helpers post requests as other users' devices under a fixed session cookie per name.
 * Push data goes to GCMIntentService as a receive intent, after which the newest notification, its
 * ticker text and the screen it opens are read. Firebase values are read back through a
 * single-value listener that settle lets run. Tests cover push-token registration, location fixes
 * stored per user, the boot restart, the screens each push command opens, and calls, SMS and
 * messages to a seller.
 */
package com.dorvevia.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.speech.tts.TextToSpeech;
import android.widget.Spinner;
import android.widget.TabHost;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PushAndServiceTest {
	private static final HttpClient HTTP = HttpClient.newHttpClient();

	/** A request from another user's device, with that device's own session; returns the reply. */
	static String as(String name, String path, String form) throws Exception {
		// The cookie is built from the name, so repeated calls with one name share a session
		// without reading any Set-Cookie header.
		HttpRequest request = HttpRequest.newBuilder(URI.create(TestBackend.get().baseUrl() + "/" + path))
				.header("Cookie", "PHPSESSID=device-" + name).header("Content-Type", "application/x-www-form-urlencoded")
				.POST(HttpRequest.BodyPublishers.ofString(form)).build();
		return HTTP.send(request, HttpResponse.BodyHandlers.ofString()).body();
	}

	/** Registers and logs in another user (full name "Full name") on a device of its own. */
	static void otherUser(String name) throws Exception {
		// "Full+" is a form-encoded space, so user "hirer" gets the full name "Full hirer" that
		// the push checks use.
		String form = "&username=" + name + "&email=" + name + "@mail.example&full_name=Full+" + name + "&md5_pswd=pw";
		as(name, "client/deviceRegister.php", "token=" + new JSONObject(as(name, "loginToken.php", "")).getString("token") + form);
		as(name, "login.php", "token=" + new JSONObject(as(name, "loginToken.php", "")).getString("token") + form);
	}

	/** Delivers a push message with these data to the app's push service; returns the notification posted. */
	static Notification push(String... data) {
		// data holds key/value pairs in turn; an odd count makes the last key's value read throw
		// ArrayIndexOutOfBoundsException.
		Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE");
		for (int i = 0; i < data.length; i += 2) {
			message.putExtra(data[i], data[i + 1]);
		}
		// The service is built, created and handed the intent synchronously, and settle then runs
		// any work it posted.
		Robolectric.buildIntentService(GCMIntentService.class, message).create().handleIntent();
		Screens.settle();
		Application app = RuntimeEnvironment.getApplication();
		List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		// The newest notification is the last one in the list; an empty list makes get(-1) throw.
		Notification last = posted.get(posted.size() - 1);
		// The speech engine starts (Robolectric's never reports it) and reads the message aloud.
		shadowOf(GcmCommandReceiver.textToSpeech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		// The spoken text must equal the ticker text exactly.
		assertEquals(last.tickerText.toString(), shadowOf(GcmCommandReceiver.textToSpeech).getLastSpokenText());
		return last;
	}

	/** The screen that a notification opens. */
	static Intent opens(Notification notification) {
		// The saved intent of the notification's pending intent is the screen a tap would open.
		return shadowOf(notification.contentIntent).getSavedIntent();
	}

	/** The value stored in the Firebase database under devicesDB/path. */
	static Object firebase(String path) {
		return firebase(AppUtils.devicesRef.a(path));
	}

	/** The value stored in the Firebase database at ref. */
	static Object firebase(DatabaseReference ref) {
		// A one-element array lets the anonymous listener hand the value out. It stays null if the
		// read is cancelled or not delivered while settling.
		Object[] value = {null};
		ref.addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot snapshot) {
				value[0] = snapshot.getValue();
			}

			@Override
			public void onCancelled(DatabaseError error) {
			}
		});
		Screens.settle();
		return value[0];
	}

	/** The device's location manager reports a fix (to the app's location service). */
	static Location moveTo(double lat, double lng) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		fix.setTime(System.currentTimeMillis());
		Context app = RuntimeEnvironment.getApplication();
		// Going through the shadow location manager means the fix reaches only listeners
		// registered with it.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		Screens.settle();
		return fix;
	}

	/**
	 * The device name must be the manufacturer upper-cased plus the model, so "Google" and "Pixel
	 * 7" give "GOOGLE Pixel 7". The server row must hold the stored token with deviceType 5 and
	 * the user's id, and Firebase must hold the same token under userId/registration.
	 */
	@Test
	public void registerForPushSendsTheTokenToServerAndFirebase() throws Exception {
		ShadowBuild.setManufacturer("Google");
		ShadowBuild.setModel("Pixel 7");
		TestSession.newUser("pushy");
		Application app = RuntimeEnvironment.getApplication();
		String token = app.getSharedPreferences(app.getString(R.string.com_dorvevia_world_preferences), Context.MODE_PRIVATE)
				.getString(app.getString(R.string.preferences_gcm_regid), null);
		assertNotNull("the app keeps its push token", token);
		boolean onServer = TestBackend.get().table("push_ids").values().stream().anyMatch(p ->
				p.optString("pushID").equals(token) && p.optInt("uniqueID") == LocService.userId && p.optInt("deviceType") == 5
				&& p.optString("deviceName").equals("GOOGLE Pixel 7"));
		assertTrue(onServer);
		assertEquals(token, ((Map<?, ?>) firebase(LocService.userId + "/registration")).get("pushID"));
	}

	@Test
	public void locationServiceReportsToFirebaseWhileLoggedInAndRestartsAfterBoot() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Location permission is granted before the user logs in, so the service can take fixes
		// from the location manager.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		MainActivity main = TestSession.newUser("rover");
		Location fix = moveTo(48.85, 2.35);
		Map<?, ?> device = (Map<?, ?>) firebase(String.valueOf(LocService.userId));
		assertEquals(48.85, ((Number) device.get("latitude")).doubleValue(), 1e-9);
		// Each fix is kept under positions, keyed by its time in milliseconds.
		assertNotNull(((Map<?, ?>) device.get("positions")).get(String.valueOf(fix.getTime())));

		// Draining the earlier starts means the next started service read comes from the boot
		// broadcast.
		while (shadowOf(app).getNextStartedService() != null) {
			// Services started before the boot.
		}
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		Screens.settle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(LocService.class.getName(), started.getComponent().getClassName());

		// An update of another app does not restart it.
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REPLACED).putExtra(Intent.EXTRA_UID, 4242));
		Screens.settle();
		assertNull(shadowOf(app).getNextStartedService());
	}

	/**
	 * The carrier lists a cab, and another user hires it over HTTP. Each order push must have a
	 * ticker starting with the booker's name and its phrase, and must open ViewOrderActivity with
	 * the command in pushBundle. The last of these intents is then launched twice.
	 */
	@Test
	public void orderPushesNotifyTheProviderAndOpenTheOrder() throws Exception {
		TestSession.newUser("carrier");
		WalletTest.call("client/update_property.php?assetName=Cab&forHire=1&register_no=30B&latitude=10.7&longitude=106.6");
		otherUser("hirer");
		JSONArray found = new JSONArray(as("hirer", "client/vehicles2lookup.php", "picklat=10.7&picklng=106.6&pickup=Ben+Thanh"));
		int offerId = found.getJSONObject(0).getJSONArray("offers").getJSONObject(0).getInt("offer_id");
		as("hirer", "client/hire_offer.php", "offerID=" + offerId);

		Application app = RuntimeEnvironment.getApplication();
		String[] commands = {"viewOrder", "orderAccepted", "orderCheckedIn", "orderPaid"};
		int[] says = {R.string.order, R.string.has_accepted_your_offer, R.string.has_checked_in, R.string.has_paid_your_offer};
		Intent open = null;
		for (int i = 0; i < commands.length; i++) {
			Notification n = push("command", commands[i], "booker", "Full hirer", "orderId", String.valueOf(offerId), "cashPayment", "0");
			assertTrue(n.tickerText.toString(), n.tickerText.toString().startsWith("Full hirer " + app.getString(says[i])));
			open = opens(n);
			assertEquals(com.dorvevia.world.provider.ViewOrderActivity.class.getName(), open.getComponent().getClassName());
			assertEquals(commands[i], open.getBundleExtra("pushBundle").getString("command"));
		}
		Activity order = Screens.launch(open);
		assertTrue(Screens.describe(order), Screens.visibleTexts(order).containsAll(List.of(": Ben Thanh", "Take")));

		// opened by the notification in a new process, the order screen asks for one login
		AppUtils.serverConfig = null;
		com.dorvevia.world.provider.ViewOrderActivity.currentOrder = null;
		order = Screens.launch(open);
		int logins = 0;
		// Every started intent is drained, and one is counted only when filterEquals matches an
		// intent for LoginActivity.
		for (Intent started; (started = Screens.nextStarted(order)) != null; ) {
			logins += started.filterEquals(new Intent(order, LoginActivity.class)) ? 1 : 0;
		}
		assertEquals(1, logins);
	}

	/**
	 * These commands need no session. Each ticker is the driver's name, the has string, the
	 * command's phrase and the your_order string, joined by spaces. Each tap opens MainActivity
	 * marked fromPush, with orderId and offerId parsed from "12" and "34" into ints.
	 */
	@Test
	public void takenIgnoredPickedDeliveredPushesOpenTheMainScreenOnTheOffer() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String[] commands = {"orderTaken", "orderIgnored", "orderPicked", "orderDelivered"};
		int[] says = {R.string.took, R.string.ignored, R.string.picked, R.string.delivered};
		for (int i = 0; i < commands.length; i++) {
			Notification n = push("command", commands[i], "driver", "Dan", "orderId", "12", "offerId", "34");
			assertEquals("Dan " + app.getString(R.string.has) + " " + app.getString(says[i]) + " "
					+ app.getString(R.string.your_order), n.tickerText.toString());
			Intent open = opens(n);
			assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
			assertTrue(open.getBooleanExtra("fromPush", false));
			assertEquals(12, open.getIntExtra("orderId", 0));
			assertEquals(34, open.getIntExtra("offerId", 0));
		}
	}

	@Test
	public void moneyReceivedPushOpensTheWallet() throws Exception {
		TestSession.newUser("payee");
		Notification n = push("command", "moneyReceived", "sender", "Full payer", "amount", "20.0", "serviceFee", "0.5");
		// Both amounts must appear prefixed with '$'.
		assertTrue(n.tickerText.toString(), n.tickerText.toString().contains("$20.0") && n.tickerText.toString().contains("$0.5"));
		Activity wallet = Screens.launch(opens(n));
		assertTrue(wallet instanceof WalletActivity);
		assertTrue(Screens.visibleTexts(wallet).contains("Withdraw"));
	}

	/** Picks a choice on the offer's contact menu (its "more" button); returns the first screen it starts. */
	static Intent contact(Activity offer, String choice) {
		// Screens started earlier are drained, so the intent returned is the one this choice
		// starts.
		while (Screens.nextStarted(offer) != null) {
			// Screens started before.
		}
		TestSession.click(offer, R.id.moreButton);
		// The item is found by its label; indexOf gives -1 when the menu lacks it.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(List.of(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()).indexOf(choice));
		Screens.settle();
		return Screens.nextStarted(offer);
	}

	/**
	 * The seller stores a Skype id and phone number, then lists a cab. The caller finds and opens
	 * that offer. Each contact choice is then checked: a message saved to the seller, a skype:
	 * call URI, an smsto: URI and a dial intent.
	 */
	@Test
	public void contactTheSellerByMessageSkypeSmsAndPhone() throws Exception {
		otherUser("cabbie");
		// %2B is the form encoding of '+', so the stored number is "+15550100".
		as("cabbie", "client/getContactInfo.php", "skypeID=cabbie.sky&phoneNo=%2B15550100");
		as("cabbie", "client/update_property.php", "assetName=Cab&forHire=1&register_no=31C&latitude=52.52&longitude=13.4");
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		MainActivity main = TestSession.newUser("caller");
		moveTo(52.52, 13.4);
		((Spinner) main.findViewById(R.id.productClassSpinner)).setSelection(4);
		Screens.settle();
		main.homeTabView.performClick();
		Screens.settle();
		TabHost tabs = main.findViewById(R.id.tabHost);
		// Tab 1 holds the provider offers table that is searched for the cab's text.
		tabs.getTabWidget().getChildTabViewAt(1).performClick();
		Screens.settle();
		WalletTest.clickText(main.findViewById(R.id.providerOffersTable), "Taxi Cab 31C");
		Activity offer = Screens.launch(Screens.nextStarted(main));

		contact(offer, app.getString(R.string.action_message));
		WalletTest.enter("Where are you?");
		JSONObject message = TestBackend.get().table("messages").values().stream()
				.filter(m -> m.optString("msg").equals("Where are you?")).findFirst().get();
		// The message must be addressed to the seller's user id.
		assertEquals(TestBackend.get().findUser("user_name", "cabbie").getInt("id"), message.getInt("to_id"));

		PackageInfo skype = new PackageInfo();
		skype.packageName = "com.skype.raider";
		// The package is installed before the audio-call choice, which then yields the skype: URI
		// checked below.
		shadowOf(app.getPackageManager()).installPackage(skype);
		assertEquals("skype:cabbie.sky?call", contact(offer, app.getString(R.string.action_audio_call)).getDataString());
		assertEquals("smsto:+15550100", contact(offer, app.getString(R.string.action_sms)).getDataString());
		Intent dial = contact(offer, app.getString(R.string.action_phone_call));
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:+15550100", dial.getDataString());
	}
}
