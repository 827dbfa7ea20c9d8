/*
 * Robolectric tests that take a user made by TestSession.newUser into each account screen and
 * drive it through clicks, typed text, dialogs and simulated activity results. Each test then
 * checks the outcome on the screen, in the test backend's tables and in the realtime database
 * references. Helpers open a screen through its menu button, answer text dialogs, hand a closed
 * person screen's result back to the persons list, and log added people in from their own phones.
 * Map screens are built with their own controllers and kept in a list that the after-test hook
 * tears down.
 */
package com.dorvevia.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvevia.shared.CryptoHelper;
import com.dorvevia.shared.PasswordValidator;
import com.dorvevia.world.view.TableAdapterBase;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Tile;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.database.DatabaseReference;
import com.inqbarna.tablefixheaders.TableFixHeaders;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The account screens from the main screen's menu tab: settings with photo and password, phone
 * verification, persons, the maps of customers, drivers and kids, the location picker, Street View
 * and the photo pager.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
	/** Map screens, destroyed after each test so that their refresh timers stop. */
	private final List<ActivityController<?>> maps = new ArrayList<>();

	/**
	 * Runs after every test, including failed ones. It takes each recorded map controller through
	 * pause, stop and destroy in that order, the sequence a resumed activity must follow. If a
	 * test opened no map, the list is empty and nothing happens.
	 */
	@After
	public void closeMaps() {
		for (ActivityController<?> map : maps) {
			map.pause().stop().destroy();
		}
	}

	/** Opens a menu-tab button's screen from the main screen. */
	private static <T extends Activity> T fromMenu(MainActivity main, int buttonId) throws Exception {
		// Tab index 3 is selected before the click so that the button belongs to the shown tab.
		// The started intent is then launched as a real activity and cast to whatever type the
		// caller assigns.
		main.tabHost.setCurrentTab(3);
		TestSession.click(main, buttonId);
		return Screens.launch(Screens.nextStarted(main));
	}

	/** Types into the latest dialog's edit field and presses OK. */
	private static void answerDialog(String text) {
		// Only the most recently shown alert dialog is used, so the call must come right after the
		// action that opened it. Its custom view is taken to be the edit field itself. Settling
		// afterwards lets the OK handler's queued work finish before the caller asserts.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(text);
		assertTrue(dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick());
		Screens.settle();
	}

	/**
	 * Writes a real JPEG whose height is fixed at 48 pixels and whose width is given, so decoding
	 * code sees a valid image and the widths can tell pictures apart.
	 */
	private static void writePicture(java.io.File file, int width) throws Exception {
		try (OutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(width, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	@Test
	public void settingsSavedWithPhotoAndCurrentPassword() throws Exception {
		SettingsActivity settings = fromMenu(TestSession.newUser("sam"), R.id.settingsButton);
		TestSession.type(settings, R.id.fullNameEditText, "Sam Smith");
		TestSession.type(settings, R.id.webSiteEditText, "sam.example");

		// A gallery app answers the photo request by writing a picture where it was asked to.
		ResolveInfo gallery = new ResolveInfo();
		gallery.activityInfo = new ActivityInfo();
		gallery.activityInfo.packageName = "gallery.example";
		gallery.activityInfo.name = "Gallery";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_PICK).setType("image/*"), gallery);
		TestSession.click(settings, R.id.take_photo_button);
		Intent request = shadowOf(settings).getNextStartedActivityForResult().intent;
		// The request must carry the photo handler's own file URI as its output extra. The picture
		// is written to that file before the OK result is delivered, in the order a real gallery
		// app would follow.
		assertEquals(AppUtils.getFileUri(settings.photoHandler.file), request.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		writePicture(settings.photoHandler.file, 64);
		shadowOf(settings).receiveResult(request, Activity.RESULT_OK, null);

		// An order that the user's booking stored beside the account in the database.
		DatabaseReference order = AppUtils.clientsRef.a(AppUtils.serverConfig.userId + "/orders/7");
		order.setValue("booked");

		TestSession.click(settings, R.id.saveButton);
		// Saving first asks for the current password. secret1 is accepted here, while wrong1 in
		// the next test is refused.
		answerDialog("secret1");
		assertTrue(settings.isFinishing());
		// The order written before saving must still be there afterwards, so saving the settings
		// must not replace the user's database node with only the new fields.
		assertEquals("booked", PushAndServiceTest.firebase(order));
		JSONObject user = TestBackend.get().findUser("user_name", "sam");
		assertEquals("Sam Smith", user.getString("full_name"));
		assertEquals("sam.example", user.getString("website"));
		// The uploaded photo is named after the user's numeric id plus .jpg. For example, id 12
		// gives 12.jpg.
		assertEquals(user.getInt("id") + ".jpg", user.getString("logoName"));
		// The in-memory server config must change too, not only the backend record.
		assertEquals("Sam Smith", AppUtils.serverConfig.fullName);
	}

	@Test
	public void settingsWithWrongPasswordShowServerMessage() throws Exception {
		SettingsActivity settings = fromMenu(TestSession.newUser("sue"), R.id.settingsButton);
		TestSession.click(settings, R.id.saveButton);
		answerDialog("wrong1");
		// A refused password leaves the screen open and shows the server's 403 text unchanged in
		// the status line.
		assertEquals("Server response error 403: Wrong password", settings.statusText.getText().toString());
		assertFalse(settings.isFinishing());
	}

	@Test
	public void changedPhoneVerifiedWithResentCode() throws Exception {
		SettingsActivity settings = fromMenu(TestSession.newUser("pete"), R.id.settingsButton);
		TestSession.type(settings, R.id.phoneNoEditText, "+84901234567");
		// Saving a changed phone number opens the verification dialog as the latest alert dialog
		// and stores a verification id.
		TestSession.click(settings, R.id.saveButton);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		String firstId = settings.verificationCode;
		assertNotNull(firstId);
		assertTrue(dialog.findViewById(R.id.button_resend).performClick());
		Screens.settle();
		// A resend must replace the stored id. The code typed next is whatever
		// PhoneAuthProvider.smsCodeSentTo returns for the same number.
		assertNotEquals(firstId, settings.verificationCode);
		((EditText) dialog.findViewById(R.id.field_verification_code))
				.setText(PhoneAuthProvider.smsCodeSentTo("+84901234567"));
		assertTrue(dialog.findViewById(R.id.button_verify_phone).performClick());
		Screens.settle();

		assertEquals("+84901234567", settings.contactInfo.phoneNo);
		// A one-element array lets the anonymous listener hand the value back, because locals
		// captured by an inner class must be effectively final. The value is only filled in after
		// the following settle.
		Object[] verified = new Object[1];
		settings.contactInfo.deviceRef.b(new com.google.firebase.database.p() {
			@Override
			public void a(com.google.firebase.database.a_2 snapshot) {
				verified[0] = snapshot.a("phoneVerified").a();
			}

			@Override
			public void a(com.google.firebase.database.b_2 error) {
			}
		});
		Screens.settle();
		assertEquals(Boolean.TRUE, verified[0]);

		// a closed settings screen no longer follows the device's record
		SettingsActivity closed = Robolectric.buildActivity(SettingsActivity.class).setup().pause().stop().destroy().get();
		Screens.settle();
		settings.contactInfo.deviceRef.a("phoneNo").setValue("+84900000000");
		Screens.settle();
		assertEquals("+84901234567", ((EditText) closed.findViewById(R.id.phoneNoEditText)).getText().toString());
	}

	/** The persons table's cell that shows the text. */
	private static View personCell(PersonsActivity persons, String text) {
		// Scans only the table's direct children and returns the first TextView whose text matches
		// exactly. If nothing matches, the test fails with that text in the message.
		ViewGroup table = persons.findViewById(R.id.customersTable);
		for (int i = 0; i < table.getChildCount(); i++) {
			View cell = table.getChildAt(i);
			if (cell instanceof TextView && text.equals(((TextView) cell).getText().toString())) {
				return cell;
			}
		}
		throw new AssertionError(text + " not shown");
	}

	/** Clicks the persons table's cell that shows the text; returns the person screen it opens. */
	private static ClientActivity openPerson(PersonsActivity persons, String text) throws Exception {
		assertTrue(personCell(persons, text).performClick());
		return Screens.launch(shadowOf(persons).getNextStartedActivityForResult().intent);
	}

	/** Hands the closed person screen's result back to the persons screen. */
	private static void closePerson(PersonsActivity persons, ClientActivity client) {
		// The person screen must already have finished itself. Its result code and data are
		// delivered to the persons screen as Android would deliver them, and settling lets the
		// list reload.
		assertTrue(client.isFinishing());
		shadowOf(persons).receiveResult(new Intent(persons, ClientActivity.class),
				shadowOf(client).getResultCode(), shadowOf(client).getResultIntent());
		Screens.settle();
	}

	@Test
	public void customerAddedEditedAndDeleted() throws Exception {
		PersonsActivity persons = fromMenu(TestSession.newUser("paul"), R.id.personsButton);
		// The customers table's footer button adds a new person. It starts the person screen for a
		// result.
		assertTrue(persons.customersAdapter.getFooterButton().performClick());
		ClientActivity client = Screens.launch(shadowOf(persons).getNextStartedActivityForResult().intent);
		TestSession.type(client, R.id.fullNameEditText, "Carl Customer");
		TestSession.type(client, R.id.addressEditText, "1 Main St");
		TestSession.click(client, R.id.saveButton);
		closePerson(persons, client);
		assertEquals(1, persons.customersAdapter.getItems().size());
		// A new customer gets a generated password of exactly six digits.
		assertTrue(persons.customersAdapter.getItems().get(0).autoPwd.matches("\\d{6}"));

		// a long press on the row shows its menu, which messages the person
		assertTrue(personCell(persons, "Carl Customer").performLongClick());
		// A long press opens a popup window, and its message button opens a text dialog. The text
		// sent from that dialog must reach the backend's messages table, addressed to the
		// customer's user id.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.messageBtn).performClick());
		Screens.settle();
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("Welcome");
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick());
		Screens.settle();
		int carl = persons.customersAdapter.getItems().get(0).userId;
		assertTrue(TestBackend.get().table("messages").values().stream().anyMatch(m -> m.optInt("to_id") == carl && m.optString("msg").equals("Welcome")));

		client = openPerson(persons, "Carl Customer");
		TestSession.type(client, R.id.fullNameEditText, "Carla Customer");
		TestSession.click(client, R.id.saveButton);
		closePerson(persons, client);
		// Only the name was retyped, so the address from the first save must be kept.
		assertEquals("Carla Customer", persons.customersAdapter.getItems().get(0).fullName);
		assertEquals("1 Main St", persons.customersAdapter.getItems().get(0).address);

		client = openPerson(persons, "Carla Customer");
		TestSession.click(client, R.id.deleteButton);
		// Delete asks for confirmation. After OK, the screen closes and the list comes back empty.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick());
		Screens.settle();
		closePerson(persons, client);
		assertEquals(0, persons.customersAdapter.getItems().size());
	}

	/** The boss adds a person (as the person screen posts it); returns the server's record. */
	private static JSONObject addPerson(int type, String name, String address) throws Exception {
		// Posts straight to the person endpoint, with no screen involved. The type decides which
		// map shows the person, as the map test checks.
		HashMap<String, Object> params = new HashMap<>();
		params.put("type", type);
		params.put("full_name", name);
		params.put("address", address);
		// The reply body is parsed as the new person's record. Its user_name and autoPwd fields
		// are what trackPhone logs in with.
		return new JSONObject(NetworkUtils.postParamsSync("https://server.example/client/update_person.php", params).body);
	}

	/**
	 * The person logs in on their own phone (its own device id, no session of ours), whose tracker
	 * then reports its position to the realtime database.
	 */
	private static void trackPhone(JSONObject person, int deviceId, double lat, double lng) throws Exception {
		// A separate HTTP client talks to the backend's base URL directly, so the phone's login
		// carries none of the app's session state.
		HttpClient phone = HttpClient.newHttpClient();
		String base = TestBackend.get().baseUrl();
		// A fresh token comes first. The login form then carries the person's generated password
		// in the form PasswordValidator.check gives. It is encrypted, encoded and URL-encoded into
		// the data field.
		String token = new JSONObject(phone.send(HttpRequest.newBuilder(URI.create(base + "/loginToken.php")).build(),
				HttpResponse.BodyHandlers.ofString()).body()).getString("token");
		String login = "token=" + token + "&username=" + person.getString("user_name") + "&md5_pswd="
				+ PasswordValidator.check(person.getString("autoPwd")).value + "&deviceType=5&uniqueID=" + deviceId + "&deviceName=Phone";
		String form = "data=" + URLEncoder.encode(CryptoHelper.encode(new CryptoHelper().encrypt(login)), "UTF-8");
		HttpResponse<String> reply = phone.send(HttpRequest.newBuilder(URI.create(base + "/login.php"))
				.header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(form)).build(),
				HttpResponse.BodyHandlers.ofString());
		// A missing error field also reads as 0. Any other value fails here, before a position is
		// written.
		assertEquals(0, new JSONObject(reply.body()).optInt("error"));
		HashMap<String, Object> position = new HashMap<>();
		position.put("latitude", lat);
		position.put("longitude", lng);
		// The kids map titles markers with the person's name, an apostrophe s and this device
		// name, for example Kim's Phone.
		position.put("deviceName", "Phone");
		AppUtils.devicesRef.a(String.valueOf(deviceId)).a(position);
	}

	@SuppressWarnings("unchecked")
	private <T extends Activity> T openMap(PersonsActivity persons, int buttonId) throws Exception {
		TestSession.click(persons, buttonId);
		Intent intent = Screens.nextStarted(persons);
		Screens.hostServices();
		// The map is built from the started intent's class and extras with its own controller, not
		// Screens.launch, so that the controller can be kept for closeMaps.
		ActivityController<T> map = Robolectric.buildActivity(
				(Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
		maps.add(map);
		Screens.settle();
		return map.get();
	}

	private static List<String> titles(MapActivity map) {
		List<String> titles = new ArrayList<>();
		// Titles keep the order of getMarkers. The map tests compare them as lists, so marker
		// order matters.
		for (Marker marker : map.map.getMarkers()) {
			titles.add(marker.getTitle());
		}
		return titles;
	}

	@Test
	public void customersDriversAndKidsOnTheirMaps() throws Exception {
		MainActivity main = TestSession.newUser("bob");
		// The customer's address is latitude, longitude text. The driver and the kid have none and
		// report their positions from tracked phones.
		addPerson(2, "Cat Customer", "10.7, 106.6");
		trackPhone(addPerson(4, "Dan Driver", ""), 9001, 10.8, 106.7);
		trackPhone(addPerson(5, "Kim", ""), 9002, 10.9, 106.8);
		PersonsActivity persons = fromMenu(main, R.id.personsButton);

		CustomersMapActivity customers = openMap(persons, R.id.customersMapButton);
		assertEquals(Arrays.asList("Cat Customer"), titles(customers));
		// The tile provider must return a decodable bitmap 256 pixels wide. The coordinates 1, 2,
		// 3 are one sample tile.
		Tile tile = customers.map.getTileOverlays().get(0).getTileProvider().getTile(1, 2, 3);
		assertEquals(256, BitmapFactory.decodeByteArray(tile.data, 0, tile.data.length).getWidth());

		// java.util.Timer keeps wall time, which Robolectric's clock does not move: the test runs
		// the maps' refresh tasks as their timers do 10 s on.
		DriversMapActivity drivers = openMap(persons, R.id.driversMapButton);
		assertEquals(Arrays.asList("Dan Driver"), titles(drivers));
		trackPhone(addPerson(4, "Dee Driver", ""), 9003, 10.6, 106.5);
		// One run of the poll task does what one timer tick would. The newly tracked driver must
		// appear after the existing one.
		new DriverPollTask(drivers).run();
		Screens.settle();
		assertEquals(Arrays.asList("Dan Driver", "Dee Driver"), titles(drivers));

		KidsMapActivity kids = openMap(persons, R.id.kidsMapButton);
		assertEquals(Arrays.asList("Kim's Phone"), titles(kids));
		trackPhone(addPerson(5, "Kai", ""), 9004, 10.5, 106.4);
		// The kids refresh task works the same way. The new kid's marker follows Kim's.
		new KidsRefreshTask(kids).run();
		Screens.settle();
		assertEquals(Arrays.asList("Kim's Phone", "Kai's Phone"), titles(kids));
	}

	@Test
	public void locationPickedBySearchTapAndDragGoesBackToTheAskingScreen() throws Exception {
		Activity products = fromMenu(TestSession.newUser("lena"), R.id.productsButton);
		// A new property is added from the lands table's footer. Its address button then opens the
		// location picker for a result.
		TableFixHeaders lands = products.findViewById(R.id.landsTable);
		assertTrue(((TableAdapterBase<?>) lands.getAdapter()).getFooterButton().performClick());
		Activity property = Screens.launch(shadowOf(products).getNextStartedActivityForResult().intent);
		TestSession.click(property, R.id.addressButton);
		GetLocationActivity picker = Screens.launch(shadowOf(property).getNextStartedActivityForResult().intent);

		// Searching text in latitude, longitude form places the first marker there. A map tap and
		// a marker drag each rewrite the field with five decimals, so 10.6 becomes 10.60000.
		TestSession.type(picker, R.id.addressEditText, "10.5, 106.5");
		TestSession.click(picker, R.id.addressButton);
		Marker marker = picker.map.getMarkers().get(0);
		assertEquals(new LatLng(10.5, 106.5), marker.getPosition());
		picker.map.clickMap(new LatLng(10.6, 106.6));
		Screens.settle();
		assertEquals("10.60000, 106.60000", picker.addressEditText.getText().toString());
		picker.map.dragMarker(marker, new LatLng(10.7, 106.7));
		Screens.settle();
		assertEquals("10.70000, 106.70000", picker.addressEditText.getText().toString());

		// Select finishes the picker with a result. The property screen receives it and must show
		// the same text in its address view.
		TestSession.click(picker, R.id.selectButton);
		shadowOf(property).receiveResult(new Intent(property, GetLocationActivity.class),
				shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals("10.70000, 106.70000", ((TextView) property.findViewById(R.id.addressTextView)).getText().toString());
	}

	@Test
	public void streetViewAndPhotoPager() throws Exception {
		MainActivity main = TestSession.newUser("vic");
		// The Street View screen reads its location from a static field, so the field is set
		// before launch, and the panorama must open at that position.
		StreetViewActivity.location = new LatLng(10.77, 106.7);
		StreetViewActivity street = Screens.launch(new Intent(main, StreetViewActivity.class));
		assertEquals(StreetViewActivity.location, street.panoramaCallback.getPosition());

		ArrayList<PhotoSlot> photos = new ArrayList<>();
		// Three pictures, 40, 41 and 42 pixels wide, are written to temp files so that each slot
		// holds a real image.
		for (int i = 0; i < 3; i++) {
			PhotoSlot slot = new PhotoSlot(main);
			slot.file = AppUtils.createTempFile(main, i + ".jpg");
			writePicture(slot.file, 40 + i);
			photos.add(slot);
		}
		// The pager starts at index 1. With the middle page current, the pager's default of one
		// page on each side keeps all three pages as children, and each must have decoded a
		// bitmap.
		ImagePagerActivity.start(main, photos, 1);
		ImagePagerActivity pager = Screens.launch(Screens.nextStarted(main));
		ViewPager view = pager.findViewById(R.id.imagePager);
		assertEquals(3, view.getAdapter().getCount());
		assertEquals(1, view.getCurrentItem());
		assertEquals(3, view.getChildCount());
		for (int i = 0; i < view.getChildCount(); i++) {
			assertNotNull(((BitmapDrawable) ((ImageView) view.getChildAt(i)).getDrawable()).getBitmap());
		}
	}
}
