/*
 * Drives the provider's listings screens end to end under Robolectric: each test signs in a fresh
 * user, adds or edits records through the screens, and checks both the screens' tables and
 * TestBackend's tables. The static helpers chain screens the way the system would: a click records
 * the started intent, Screens.launch runs it, and returnResult or close hands the finished
 * screen's result back to its caller. That hand-back must happen before the caller's table shows
 * the change. openCell and close share the starts map, so each screen opened with openCell is
 * closed with close, clickAndClose or deleteAndClose. post and record reach TestBackend directly,
 * for setup and for checking what was saved.
 */
package com.dorvevia.world.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.MainActivity;
import com.dorvevia.world.R;
import com.dorvevia.world.Screens;
import com.dorvevia.world.TestBackend;
import com.dorvevia.world.TestSession;
import com.google.android.gms.maps.model.Marker;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/** Provider's listings hub (menu tab, products) and its editors: properties, stores with items and slots, services. */
@RunWith(RobolectricTestRunner.class)
public class ProductsTest {
	/**
	 * Host setting: Robolectric's spinner calls onItemSelected at once on every setSelection, even
	 * for position -1 of an empty list; Android reports selections from layout, as here.
	 */
	@ClassRule
	public static final ExternalResource REAL_SPINNERS = new ExternalResource() {
		@Override
		protected void before() {
			// Set before any test of the class runs, so every activity the tests create sees the
			// setting from its first spinner on.
			System.setProperty("robolectric.useRealSpinnerSelection", "true");
		}

		@Override
		protected void after() {
			// Cleared afterwards so test classes run later in the same JVM get Robolectric's
			// default again.
			System.clearProperty("robolectric.useRealSpinnerSelection");
		}
	};

	/** From the main screen's menu tab, the products button opens the hub. */
	public static ProductsActivity openProducts(String user) throws Exception {
		// Signs in a fresh user through TestSession and continues from the main screen it returns.
		return openProducts(TestSession.newUser(user));
	}

	public static ProductsActivity openProducts(MainActivity main) throws Exception {
		// Tab 3 of the main screen's tab host holds the products button.
		showTab(main, R.id.tabHost, 3);
		TestSession.click(main, R.id.productsButton);
		// The click only records the intent; the hub runs once Screens.launch is given it.
		Intent next = Screens.nextStarted(main);
		assertEquals(ProductsActivity.class.getName(), next.getComponent().getClassName());
		return Screens.launch(next);
	}

	/** The visible view under root whose text starts with prefix. */
	public static View findText(View root, String prefix) {
		// A hidden view hides its whole subtree, so none of its children are searched.
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(prefix)) {
			return root;
		}
		// Depth first in child order, so the first visible match wins: prefix "Lake" finds "Lake
		// house" before a later "Lake villa".
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = findText(((ViewGroup) root).getChildAt(i), prefix);
				if (found != null) {
					return found;
				}
			}
		}
		// Null when nothing visible matches, which callers use to assert that a row is gone.
		return null;
	}

	/** Clicks the cell of a table (a TableFixHeaders) that starts with text; returns the screen it started. */
	public static Intent clickCell(Activity activity, int tableId, String text) {
		View cell = findText(activity.findViewById(tableId), text);
		assertNotNull("no cell " + text + " in " + Screens.describe(activity), cell);
		// performClick returns true only when a click listener ran, so a cell without a handler
		// fails here.
		assertTrue(cell.performClick());
		// Runs pending main-looper work so the click's handler finishes and any screen it starts
		// is recorded before nextStarted reads it.
		Screens.settle();
		return Screens.nextStarted(activity);
	}

	/** Hands the started screen's result back to the screen that started it, as the system does. */
	public static void returnResult(Activity caller, Intent started, Activity done) {
		// Only a finishing screen has a final result to give, so a save that a form check refused
		// fails here rather than later.
		assertTrue(Screens.describe(done), done.isFinishing());
		// The caller receives the done screen's result code and intent against the intent that
		// started it, matching the request it made.
		shadowOf(caller).receiveResult(started, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
		Screens.settle();
	}

	/**
	 * Maps each screen opened by openCell to the intent that launched it; openCell puts and close
	 * removes, so an entry lives from opening to closing a screen.
	 */
	private static final Map<Activity, Intent> starts = new HashMap<>();

	/** Clicks a table's cell and runs the screen it starts. */
	public static <T extends Activity> T openCell(Activity activity, int tableId, String text) throws Exception {
		Intent started = clickCell(activity, tableId, text);
		T screen = Screens.launch(started);
		// Kept so close can later find the request this screen answers without the test holding
		// the intent.
		starts.put(screen, started);
		return screen;
	}

	/** Hands the result of a screen opened by openCell back to caller. */
	public static void close(Activity caller, Activity screen) {
		// remove drops the entry, so closing the same screen a second time passes null as the
		// started intent.
		returnResult(caller, starts.remove(screen), screen);
	}

	/** Clicks a button (save) on a screen opened by openCell, which then closes into caller. */
	public static void clickAndClose(Activity caller, Activity screen, int buttonId) {
		TestSession.click(screen, buttonId);
		close(caller, screen);
	}

	/** Clicks a delete button on a screen opened by openCell and confirms; the screen closes into caller. */
	public static void deleteAndClose(Activity caller, Activity screen, int buttonId) {
		TestSession.click(screen, buttonId);
		// The delete button only raises a confirm dialog; the record is deleted and the screen
		// finishes after OK.
		confirm();
		close(caller, screen);
	}

	/** Clicks the indicator of a tab, as a user does. */
	public static void showTab(Activity activity, int tabHostId, int index) {
		// Clicking the indicator, rather than setting the current tab, runs the tab host's own
		// listeners just as a touch does.
		assertTrue(((TabHost) activity.findViewById(tabHostId)).getTabWidget().getChildTabViewAt(index).performClick());
		Screens.settle();
	}

	/** Picks an address ("lat,lng") on the map screen that the address button opens. */
	public static void pickAddress(Activity activity, String address) throws Exception {
		TestSession.click(activity, R.id.addressButton);
		Intent where = Screens.nextStarted(activity);
		Activity picker = Screens.launch(where);
		// The picker reads the "lat,lng" text, such as "10.5,106.25"; its own address button
		// applies it and select returns it.
		TestSession.type(picker, R.id.addressEditText, address);
		TestSession.click(picker, R.id.addressButton);
		TestSession.click(picker, R.id.selectButton);
		// The caller has the address only after this result is delivered.
		returnResult(activity, where, picker);
	}

	/** Clicks OK on the confirm dialog in front. */
	public static void confirm() {
		// Takes the newest dialog as the confirmation, so it must be called right after the click
		// that raises it.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick());
		Screens.settle();
	}

	/** Picks a photo into the screen's first photo slot from a gallery app (registered here). */
	public static void pickPhoto(Activity activity, int photoTableId) throws Exception {
		ComponentName gallery = new ComponentName("example.gallery", "example.gallery.Pick");
		IntentFilter filter = new IntentFilter(Intent.ACTION_PICK);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataType("image/*");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(gallery);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(gallery, filter);
		// The photo table's first row holds the slots; child 1 of its first slot is the button
		// that starts the pick.
		ViewGroup buttons = (ViewGroup) ((ViewGroup) activity.findViewById(photoTableId)).getChildAt(0);
		assertTrue(((ViewGroup) buttons.getChildAt(0)).getChildAt(1).performClick());
		Intent pick = Screens.nextStarted(activity);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The app names its output file in EXTRA_OUTPUT; only the last path segment is used,
		// placing the file in the app's cache directory.
		Uri output = pick.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		File file = new File(AppUtils.getCacheDirectory(activity), output.getLastPathSegment());
		// Writes a real 8 by 6 JPEG there, so the app finds a decodable image when the result
		// arrives.
		ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "jpg", file);
		// RESULT_OK with an empty intent: the photo travels through the file, not the result data.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent());
		Screens.settle();
	}

	/** Posts a form to the backend stand-in as the logged-in user, as a test's own setup. */
	public static void post(String path, String form) throws Exception {
		// Paths are relative to the backend's client folder, such as "update_property.php".
		HttpURLConnection http = (HttpURLConnection) new URL(TestBackend.get().baseUrl() + "/client/" + path).openConnection();
		http.setDoOutput(true);
		try (OutputStream out = http.getOutputStream()) {
			// The form goes as the request body in UTF-8, so callers must already encode spaces as
			// "+".
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		// optInt gives 0 when the reply has no "error" field, so such a reply passes too; any
		// other error code fails the setup.
		assertEquals(0, new JSONObject(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).optInt("error"));
	}

	/**
	 * Returns the first record of the table, in its values' order, whose key field equals value as
	 * text, or null; optString turns a missing field into an empty string, so such records never
	 * match a non-empty value.
	 */
	public static JSONObject record(String table, String key, String value) throws Exception {
		return TestBackend.get().table(table).values().stream()
				.filter(r -> r.optString(key).equals(value)).findFirst().orElse(null);
	}

	/** Adds a store of the given type from the hub's stores table; the hub then lists it. */
	static void addStore(ProductsActivity products, int type, String name) throws Exception {
		// Tab 1 of the hub's tabHost holds the stores table.
		showTab(products, R.id.tabHost, 1);
		clickCell(products, R.id.storesTable, "+");
		// The "+" cell asks for a store type in a list dialog; type is the item position clicked,
		// 3 in every test here.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(type);
		Intent started = Screens.nextStarted(products);
		StoreActivity store = Screens.launch(started);
		TestSession.type(store, R.id.nameEditText, name);
		// Name, opening hours and address are all filled in before saving.
		TestSession.type(store, R.id.openingEditText, "8-20");
		pickAddress(store, "10.75,106.5");
		TestSession.click(store, R.id.saveButton);
		returnResult(products, started, store);
		// Checks that the hub listed the new store once the result came back.
		assertNotNull(findText(products.findViewById(R.id.storesTable), name));
	}

	@Test
	public void browseListingsInTheHubsTables() throws Exception {
		MainActivity main = TestSession.newUser("prov1");
		// serviceIdx=-1 places the property among lands, while serviceIdx=0 with assetClass=1
		// below places it among stores.
		post("update_property.php", "assetName=Hill+land&serviceIdx=-1&latitude=1.5&longitude=2.5&address=Hill+road");
		post("update_property.php", "assetName=Fruit+shop&serviceIdx=0&assetClass=1&latitude=1&longitude=2");
		post("update_service.php", "serviceName=Haircut&serviceClass=0&latitude=1&longitude=2");
		ProductsActivity products = openProducts(main);
		assertNotNull(findText(products.findViewById(R.id.landsTable), "Hill land"));
		showTab(products, R.id.tabHost, 1);
		assertNotNull(findText(products.findViewById(R.id.storesTable), "Fruit shop"));
		// The services table sits under mainTabHost tab 3, a different tab host from the one
		// holding lands and stores.
		showTab(products, R.id.mainTabHost, 3);
		assertNotNull(findText(products.findViewById(R.id.servicesTable), "Haircut"));
	}

	@Test
	public void showACategoryOnAMap() throws Exception {
		MainActivity main = TestSession.newUser("prov7");
		post("update_property.php", "assetName=Hill+land&serviceIdx=-1&latitude=1.5&longitude=2.5&address=Hill+road");
		ProductsActivity products = openProducts(main);
		TestSession.click(products, R.id.landsMapButton);
		AssetsMapActivity map = Screens.launch(Screens.nextStarted(products));
		// The marker is matched by its snippet, which carries the posted address; get fails the
		// test when none matches.
		Marker marker = (Marker) map.map.getMarkers().stream().filter(m -> "Hill road".equals(m.getSnippet())).findFirst().get();
		// Delta 0: the posted 1.5 must reach the marker unchanged.
		assertEquals(1.5, marker.getPosition().latitude, 0);
	}

	@Test
	public void addEditDeleteProperty() throws Exception {
		ProductsActivity products = openProducts("prov2");
		PropertyActivity property = openCell(products, R.id.landsTable, "+");
		TestSession.type(property, R.id.nameEditText, "Lake house");
		pickAddress(property, "10.5,106.25");
		pickPhoto(property, R.id.photoImagesTable);
		// Save succeeds here because an address was picked; incompleteFormsAreNotSent shows it is
		// refused without one.
		clickAndClose(products, property, R.id.saveButton);
		JSONObject saved = record("assets", "assetName", "Lake house");
		assertEquals(10.5, saved.getDouble("latitude"), 0);
		// The first photo slot is 0, so the stored name is the assetID followed by ".0.jpg".
		String photo = "images/assets/" + saved.getInt("assetID") + ".0.jpg";
		assertTrue(com.google.firebase.a.e.a().e().a(photo).f().isSuccessful());

		property = openCell(products, R.id.landsTable, "Lake house");
		TestSession.type(property, R.id.nameEditText, "Lake villa");
		clickAndClose(products, property, R.id.saveButton);
		// Renaming without touching photos keeps the "photos" field at "0".
		assertEquals("0", record("assets", "assetName", "Lake villa").getString("photos"));

		property = openCell(products, R.id.landsTable, "Lake villa");
		deleteAndClose(products, property, R.id.deleteButton);
		assertNull(record("assets", "assetName", "Lake villa"));
		assertFalse(com.google.firebase.a.e.a().e().a(photo).f().isSuccessful());
		// The add cell stays in the lands table after its last row is deleted, with the text shown
		// for an empty list.
		assertNotNull(findText(products.findViewById(R.id.landsTable), "+ name: 0"));
	}

	@Test
	public void addEditDeleteStore() throws Exception {
		ProductsActivity products = openProducts("prov3");
		addStore(products, 3, "Corner shop");
		StoreActivity store = openCell(products, R.id.storesTable, "Corner shop");
		TestSession.type(store, R.id.nameEditText, "Corner mart");
		clickAndClose(products, store, R.id.saveButton);
		assertNotNull(record("assets", "assetName", "Corner mart"));

		store = openCell(products, R.id.storesTable, "Corner mart");
		deleteAndClose(products, store, R.id.deleteButton);
		assertNull(record("assets", "assetName", "Corner mart"));
		// The stores table likewise keeps its add cell once its last store is deleted.
		assertNotNull(findText(products.findViewById(R.id.storesTable), "+ type: 0"));
	}

	@Test
	public void storeItemsAndItemTypes() throws Exception {
		ProductsActivity products = openProducts("prov4");
		addStore(products, 3, "Drugstore");
		StoreActivity store = openCell(products, R.id.storesTable, "Drugstore");
		// Tab 3 of the store editor lists items; tab 1 of the item editor lists item types.
		showTab(store, R.id.storeTabHost, 3);
		StoreItemActivity item = openCell(store, R.id.storeItemsTable, "+");
		showTab(item, R.id.theTabHost, 1);
		StoreItemClassActivity type = openCell(item, R.id.itemClassesTable, "+");
		TestSession.type(type, R.id.nameEditText, "Tablets");
		pickPhoto(type, R.id.photoImagesTable);
		// The type editor closes into the item editor, not the hub, so the item is then saved with
		// that type.
		clickAndClose(item, type, R.id.saveItemClassButton);
		showTab(item, R.id.theTabHost, 0);
		TestSession.type(item, R.id.nameEditText, "Aspirin");
		clickAndClose(store, item, R.id.saveItemButton);
		JSONObject typeRecord = record("item_classes", "itemName", "Tablets");
		// The item's assetItemClassID must equal the type record's id.
		assertEquals(typeRecord.getInt("id"), record("asset_items", "itemName", "Aspirin").getInt("assetItemClassID"));

		item = openCell(store, R.id.storeItemsTable, "Aspirin");
		showTab(item, R.id.theTabHost, 1);
		type = openCell(item, R.id.itemClassesTable, "Tablets");
		TestSession.type(type, R.id.nameEditText, "Pills");
		clickAndClose(item, type, R.id.saveItemClassButton);
		showTab(item, R.id.theTabHost, 0);
		TestSession.type(item, R.id.nameEditText, "Aspirin 500");
		clickAndClose(store, item, R.id.saveItemButton);
		// Renaming updates the existing type in place: its id is still the one from the first
		// save.
		assertEquals(typeRecord.getInt("id"), record("item_classes", "itemName", "Pills").getInt("id"));

		item = openCell(store, R.id.storeItemsTable, "Aspirin 500");
		deleteAndClose(store, item, R.id.deleteItemButton);
		assertNull(record("asset_items", "itemName", "Aspirin 500"));
		// The type is deleted from a fresh item's list, since the only item that used it is gone.
		item = openCell(store, R.id.storeItemsTable, "+");
		showTab(item, R.id.theTabHost, 1);
		type = openCell(item, R.id.itemClassesTable, "Pills");
		deleteAndClose(item, type, R.id.deleteItemClassButton);
		assertNull(record("item_classes", "itemName", "Pills"));
	}

	@Test
	public void storeSlotsAndSlotTypes() throws Exception {
		ProductsActivity products = openProducts("prov5");
		addStore(products, 3, "Depot");
		StoreActivity store = openCell(products, R.id.storesTable, "Depot");
		// Slots sit on tab 2 of the store editor; slot types on tab 1 of the slot editor.
		showTab(store, R.id.storeTabHost, 2);
		StoreSlotActivity slot = openCell(store, R.id.slotsTable, "+");
		showTab(slot, R.id.slotTabHost, 1);
		StoreSlotTypeActivity type = openCell(slot, R.id.slotTypesTable, "+");
		TestSession.type(type, R.id.classEditText, "Shelf");
		clickAndClose(slot, type, R.id.saveTypeButton);
		showTab(slot, R.id.slotTabHost, 0);
		TestSession.type(slot, R.id.slotNoEditText, "A1");
		clickAndClose(store, slot, R.id.saveSlotButton);
		JSONObject typeRecord = record("slot_classes", "slotClass", "Shelf");
		assertEquals(typeRecord.getInt("id"), record("asset_slots", "slotNo", "A1").getInt("slotClassID"));

		slot = openCell(store, R.id.slotsTable, "A1");
		showTab(slot, R.id.slotTabHost, 1);
		type = openCell(slot, R.id.slotTypesTable, "Shelf");
		TestSession.type(type, R.id.classEditText, "Rack");
		clickAndClose(slot, type, R.id.saveTypeButton);
		showTab(slot, R.id.slotTabHost, 0);
		TestSession.type(slot, R.id.slotNoEditText, "A2");
		clickAndClose(store, slot, R.id.saveSlotButton);
		// As with item types, renaming keeps the slot type's id.
		assertEquals(typeRecord.getInt("id"), record("slot_classes", "slotClass", "Rack").getInt("id"));

		slot = openCell(store, R.id.slotsTable, "A2");
		deleteAndClose(store, slot, R.id.deleteSlotButton);
		assertNull(record("asset_slots", "slotNo", "A2"));
		slot = openCell(store, R.id.slotsTable, "+");
		showTab(slot, R.id.slotTabHost, 1);
		type = openCell(slot, R.id.slotTypesTable, "Rack");
		deleteAndClose(slot, type, R.id.deleteTypeButton);
		assertNull(record("slot_classes", "slotClass", "Rack"));
	}

	@Test
	public void addEditDeleteService() throws Exception {
		ProductsActivity products = openProducts("prov6");
		showTab(products, R.id.mainTabHost, 3);
		ServiceActivity service = openCell(products, R.id.servicesTable, "+");
		TestSession.type(service, R.id.nameEditText, "Haircut");
		pickAddress(service, "10.25,106.75");
		pickPhoto(service, R.id.photoImagesTable);
		// This editor is saved without a save button: showing its tab 2 saves and finishes the
		// screen, which close then asserts.
		showTab(service, R.id.tabHost, 2);
		close(products, service);
		JSONObject saved = record("assets", "assetName", "Haircut");
		assertEquals(10.25, saved.getDouble("latitude"), 0);
		// The one picked photo is recorded as slot "0".
		assertEquals("0", saved.getString("photos"));

		service = openCell(products, R.id.servicesTable, "Haircut");
		TestSession.type(service, R.id.nameEditText, "Hair styling");
		showTab(service, R.id.tabHost, 2);
		close(products, service);
		// The edit updates the same record, keeping its id.
		assertEquals(saved.getInt("id"), record("assets", "assetName", "Hair styling").getInt("id"));

		service = openCell(products, R.id.servicesTable, "Hair styling");
		// Tab 3 of the service editor raises the delete confirmation.
		showTab(service, R.id.tabHost, 3);
		confirm();
		close(products, service);
		assertNull(record("assets", "assetName", "Hair styling"));
	}

	@Test
	public void incompleteFormsAreNotSent() throws Exception {
		ProductsActivity products = openProducts("prov8");
		PropertyActivity property = openCell(products, R.id.landsTable, "+");
		TestSession.type(property, R.id.nameEditText, "No address");
		TestSession.click(property, R.id.saveButton);
		// Without an address, saving only shows a toast starting "Select" and keeps the editor
		// open.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Select"));
		assertFalse(property.isFinishing());

		// addStore still works from the hub while the refused property editor is left open.
		addStore(products, 3, "Typeless");
		StoreActivity store = openCell(products, R.id.storesTable, "Typeless");
		showTab(store, R.id.storeTabHost, 2);
		StoreSlotActivity slot = openCell(store, R.id.slotsTable, "+");
		TestSession.type(slot, R.id.slotNoEditText, "B1");
		TestSession.click(slot, R.id.saveSlotButton);
		// A slot without a slot type is refused with the no_slot_type message.
		assertEquals(slot.getString(R.string.no_slot_type), ShadowToast.getTextOfLatestToast());
		assertFalse(slot.isFinishing());
		// The refused property never reached the assets table.
		assertNull(record("assets", "assetName", "No address"));
	}
}
