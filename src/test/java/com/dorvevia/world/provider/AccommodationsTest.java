/*
 * Drives the provider's product editors end to end under Robolectric and checks the rows and
 * photos the backend keeps after each step. Each test opens the products hub with its own key,
 * creates a parent (accommodation or facility), then a child type and a child slot or item through
 * nested editors, then renames both and deletes them. The helpers shared from ProductsTest open a
 * table cell, save or delete, and return the editor's result to the screen below it, so every call
 * here expects that screen to still be open. Record ids are compared before and after edits to
 * show that saving an open record updates it instead of adding one.
 */
package com.dorvevia.world.provider;

import static com.dorvevia.world.provider.ProductsTest.clickAndClose;
import static com.dorvevia.world.provider.ProductsTest.clickCell;
import static com.dorvevia.world.provider.ProductsTest.deleteAndClose;
import static com.dorvevia.world.provider.ProductsTest.findText;
import static com.dorvevia.world.provider.ProductsTest.openCell;
import static com.dorvevia.world.provider.ProductsTest.openProducts;
import static com.dorvevia.world.provider.ProductsTest.pickAddress;
import static com.dorvevia.world.provider.ProductsTest.pickPhoto;
import static com.dorvevia.world.provider.ProductsTest.record;
import static com.dorvevia.world.provider.ProductsTest.returnResult;
import static com.dorvevia.world.provider.ProductsTest.showTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TabHost;

import com.dorvevia.world.R;
import com.dorvevia.world.Screens;
import com.dorvevia.world.TestSession;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Provider's accommodations with rooms and room types, facilities with tables, table types and menus. */
@RunWith(RobolectricTestRunner.class)
public class AccommodationsTest {
	/**
	 * Reuses the spinner rule that ProductsTest defines, so both classes run with the same spinner
	 * setup.
	 */
	@ClassRule
	public static final ExternalResource REAL_SPINNERS = ProductsTest.REAL_SPINNERS;

	@Test
	public void addEditDeleteAccommodationWithRoomsAndRoomTypes() throws Exception {
		// Each test passes its own key ("acco1" to "acco4"), so names such as "Sea inn" never
		// clash with rows made by another test.
		ProductsActivity products = openProducts("acco1");
		// Tab 2 of the hub holds the accommodations table.
		showTab(products, R.id.tabHost, 2);
		clickCell(products, R.id.accommodationsTable, "+");
		// The "+" cell opens a class picker, and index 3 is chosen here; the assertion on
		// assetClass below expects that same index, 3, to be stored.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(3);
		Intent started = Screens.nextStarted(products);
		AccommodationActivity accommo = Screens.launch(started);
		TestSession.type(accommo, R.id.nameEditText, "Sea inn");
		TestSession.type(accommo, R.id.openingEditText, "24/7");
		pickAddress(accommo, "10.5,106.5");
		TestSession.click(accommo, R.id.saveAccommoButton);
		// Hands the editor's result back to the hub that started it, which must happen before the
		// hub's table can list the new row.
		returnResult(products, started, accommo);
		JSONObject saved = record("assets", "assetName", "Sea inn");
		assertEquals(3, saved.getInt("assetClass"));

		// Reopens the saved record from the table, so the nested tabs below work on a record that
		// already has an id.
		accommo = openCell(products, R.id.accommodationsTable, "Sea inn");
		showTab(accommo, R.id.accommoTabHost, 2);
		AccommoRoomActivity room = openCell(accommo, R.id.roomsTable, "+");
		showTab(room, R.id.roomTabHost, 1);
		// A room type is made from tab 1 of the room editor, before the room itself is saved, so
		// that the room can point to it.
		AccoRoomTypeActivity type = openCell(room, R.id.roomTypesTable, "+");
		TestSession.type(type, R.id.classEditText, "Double");
		TestSession.type(type, R.id.adultsEditText, "2");
		TestSession.type(type, R.id.kidsEditText, "1");
		TestSession.type(type, R.id.bedNoEditText, "1");
		TestSession.type(type, R.id.farePerDayEditText, "40");
		pickPhoto(type, R.id.photoImagesTable);
		// Saving the type closes its editor and leaves the room editor on top for the following
		// steps.
		clickAndClose(room, type, R.id.saveRoomTypeButton);
		showTab(room, R.id.roomTabHost, 0);
		TestSession.type(room, R.id.roomNoEditText, "101");
		clickAndClose(accommo, room, R.id.saveRoomButton);
		JSONObject typeRecord = record("slot_classes", "slotClass", "Double");
		JSONObject roomRecord = record("asset_slots", "slotNo", "101");
		// The room must reference the type's id, and its daily fare comes from the type's price:
		// 40 typed becomes 40e6 stored, so the app scales prices by one million.
		assertEquals(typeRecord.getInt("id"), roomRecord.getInt("slotClassID"));
		assertEquals(40e6, roomRecord.getDouble("fareDaily"), 0);
		// The first photo of a type is stored as images/slotClasses/<type id>.0.jpg, where 0 is
		// the photo's index.
		String photo = "images/slotClasses/" + typeRecord.getInt("id") + ".0.jpg";
		assertTrue(stored(photo));

		// Editing reopens the same rows; the id checks after the save show that renaming to "Twin"
		// and "102" kept the original records.
		room = openCell(accommo, R.id.roomsTable, "101");
		showTab(room, R.id.roomTabHost, 1);
		type = openCell(room, R.id.roomTypesTable, "Double");
		TestSession.type(type, R.id.classEditText, "Twin");
		clickAndClose(room, type, R.id.saveRoomTypeButton);
		showTab(room, R.id.roomTabHost, 0);
		TestSession.type(room, R.id.roomNoEditText, "102");
		clickAndClose(accommo, room, R.id.saveRoomButton);
		assertEquals(typeRecord.getInt("id"), record("slot_classes", "slotClass", "Twin").getInt("id"));
		assertEquals(roomRecord.getInt("id"), record("asset_slots", "slotNo", "102").getInt("id"));

		room = openCell(accommo, R.id.roomsTable, "102");
		deleteAndClose(accommo, room, R.id.deleteRoomButton);
		assertNull(record("asset_slots", "slotNo", "102"));
		// Room 102 is gone, so a new room editor is opened only to reach the room-types tab where
		// "Twin" can be deleted.
		room = openCell(accommo, R.id.roomsTable, "+");
		showTab(room, R.id.roomTabHost, 1);
		type = openCell(room, R.id.roomTypesTable, "Twin");
		deleteAndClose(room, type, R.id.deleteRoomTypeButton);
		assertNull(record("slot_classes", "slotClass", "Twin"));
		// Deleting the type must also remove its stored photo, not only its row.
		assertFalse(stored(photo));

		TestSession.type(accommo, R.id.nameEditText, "Sea lodge");
		TestSession.type(accommo, R.id.rtoPercentEditText, "");
		ProductsTest.clickAndClose(products, accommo, R.id.saveAccommoButton);
		// The same id under the new name shows that the rename updated the row.
		assertEquals(saved.getInt("id"), record("assets", "assetName", "Sea lodge").getInt("id"));
		accommo = openCell(products, R.id.accommodationsTable, "Sea lodge");
		deleteAndClose(products, accommo, R.id.deleteAccommoButton);
		assertNull(record("assets", "assetName", "Sea lodge"));
	}

	/** Whether the storage stand-in holds a file at path. */
	static boolean stored(String path) {
		// Looks up the file at path in storage and reports whether that lookup task completed
		// successfully; the tests expect true after a photo is saved and false after its owner is
		// deleted.
		return com.google.firebase.a.e.a().e().a(path).f().isSuccessful();
	}

	/** Adds a facility of the given type from the hub's food-and-drink tab; returns its editor, reopened from the table. */
	static FacilityActivity addFacility(ProductsActivity products, int type, String name) throws Exception {
		// Facilities sit on tab 3 of the hub; type is the index picked in the class dialog, and it
		// decides the stored assetClass (index 1 gives 1 in the facility test).
		showTab(products, R.id.tabHost, 3);
		clickCell(products, R.id.facilitiesTable, "+");
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(type);
		Intent started = Screens.nextStarted(products);
		FacilityActivity facility = Screens.launch(started);
		TestSession.type(facility, R.id.nameEditText, name);
		TestSession.type(facility, R.id.openingEditText, "7-22");
		pickAddress(facility, "10.25,106.25");
		TestSession.click(facility, R.id.saveFacilityButton);
		returnResult(products, started, facility);
		// The editor used for creation was closed by returnResult, so a fresh editor opened from
		// the table is returned.
		return openCell(products, R.id.facilitiesTable, name);
	}

	@Test
	public void addEditDeleteFacilityWithTablesAndTableTypes() throws Exception {
		ProductsActivity products = openProducts("acco2");
		// Picks index 1 of the facility class dialog; the assertion on assetClass below expects 1.
		FacilityActivity facility = addFacility(products, 1, "Blue cafe");
		JSONObject saved = record("assets", "assetName", "Blue cafe");
		assertEquals(1, saved.getInt("assetClass"));

		showTab(facility, R.id.facilityTabHost, 2);
		FacilityTableActivity table = openCell(facility, R.id.tablesTable, "+");
		showTab(table, R.id.tableTabHost, 1);
		// A table type is made from tab 1 of the table editor before the table is saved, the same
		// order as for room types.
		FaciTableTypeActivity type = openCell(table, R.id.tableTypesTable, "+");
		TestSession.type(type, R.id.classEditText, "Window");
		TestSession.type(type, R.id.adultsEditText, "4");
		TestSession.type(type, R.id.kidsEditText, "2");
		TestSession.type(type, R.id.seatNoEditText, "6");
		TestSession.type(type, R.id.farePerHourEditText, "5");
		clickAndClose(table, type, R.id.saveTypeButton);
		showTab(table, R.id.tableTabHost, 0);
		TestSession.type(table, R.id.tableNoEditText, "T1");
		clickAndClose(facility, table, R.id.saveTableButton);
		JSONObject typeRecord = record("slot_classes", "slotClass", "Window");
		JSONObject tableRecord = record("asset_slots", "slotNo", "T1");
		assertEquals(typeRecord.getInt("id"), tableRecord.getInt("slotClassID"));
		// Hourly fare follows the same one-million scaling: 5 typed becomes 5e6 stored.
		assertEquals(5e6, tableRecord.getDouble("fareHourly"), 0);

		table = openCell(facility, R.id.tablesTable, "T1");
		showTab(table, R.id.tableTabHost, 1);
		type = openCell(table, R.id.tableTypesTable, "Window");
		TestSession.type(type, R.id.classEditText, "Terrace");
		clickAndClose(table, type, R.id.saveTypeButton);
		showTab(table, R.id.tableTabHost, 0);
		TestSession.type(table, R.id.tableNoEditText, "T2");
		clickAndClose(facility, table, R.id.saveTableButton);
		// Unchanged ids after renaming to "Terrace" and "T2" show that both saves updated the
		// original rows.
		assertEquals(typeRecord.getInt("id"), record("slot_classes", "slotClass", "Terrace").getInt("id"));
		assertEquals(tableRecord.getInt("id"), record("asset_slots", "slotNo", "T2").getInt("id"));

		table = openCell(facility, R.id.tablesTable, "T2");
		deleteAndClose(facility, table, R.id.deleteTableButton);
		assertNull(record("asset_slots", "slotNo", "T2"));
		// A new table editor is opened only to reach the types tab, since T2 was already deleted.
		table = openCell(facility, R.id.tablesTable, "+");
		showTab(table, R.id.tableTabHost, 1);
		type = openCell(table, R.id.tableTypesTable, "Terrace");
		deleteAndClose(table, type, R.id.deleteTypeButton);
		assertNull(record("slot_classes", "slotClass", "Terrace"));

		TestSession.type(facility, R.id.nameEditText, "Blue bar");
		clickAndClose(products, facility, R.id.saveFacilityButton);
		// Renaming the facility itself keeps its asset id.
		assertEquals(saved.getInt("id"), record("assets", "assetName", "Blue bar").getInt("id"));
		facility = openCell(products, R.id.facilitiesTable, "Blue bar");
		deleteAndClose(products, facility, R.id.deleteFacilityButton);
		assertNull(record("assets", "assetName", "Blue bar"));
	}

	@Test
	public void addEditDeleteMenuItemsAndItemClasses() throws Exception {
		ProductsActivity products = openProducts("acco3");
		// Index 0 of the facility class dialog gives the facility used for menu items.
		FacilityActivity facility = addFacility(products, 0, "Noodle house");
		showTab(facility, R.id.facilityTabHost, 2);
		MenuItemActivity item = openCell(facility, R.id.menuItemsTable, "+");
		showTab(item, R.id.theTabHost, 1);
		// Menu item classes are made from tab 1 of the item editor; both editors save with the
		// same button id.
		MenuItemClassActivity type = openCell(item, R.id.itemClassesTable, "+");
		TestSession.type(type, R.id.nameEditText, "Soup");
		TestSession.type(type, R.id.itemPriceEditText, "3");
		pickPhoto(type, R.id.photoImagesTable);
		clickAndClose(item, type, R.id.saveMenuItemButton);
		showTab(item, R.id.theTabHost, 0);
		TestSession.type(item, R.id.nameEditText, "Pho");
		clickAndClose(facility, item, R.id.saveMenuItemButton);
		JSONObject typeRecord = record("item_classes", "itemName", "Soup");
		JSONObject itemRecord = record("asset_items", "itemName", "Pho");
		assertEquals(typeRecord.getInt("id"), itemRecord.getInt("assetItemClassID"));
		// The item points to its class, and its price follows the class price: 3 typed becomes 3e6
		// stored.
		assertEquals(3e6, itemRecord.getDouble("itemPrice"), 0);
		// Class photos go under images/menuItems/<class id>.0.jpg.
		String photo = "images/menuItems/" + typeRecord.getInt("id") + ".0.jpg";
		assertTrue(stored(photo));

		item = openCell(facility, R.id.menuItemsTable, "Pho");
		showTab(item, R.id.theTabHost, 1);
		type = openCell(item, R.id.itemClassesTable, "Soup");
		TestSession.type(type, R.id.nameEditText, "Noodle soup");
		clickAndClose(item, type, R.id.saveMenuItemButton);
		showTab(item, R.id.theTabHost, 0);
		TestSession.type(item, R.id.nameEditText, "Pho bo");
		clickAndClose(facility, item, R.id.saveMenuItemButton);
		// Both renames keep the original ids, so the edits updated the rows in place.
		assertEquals(typeRecord.getInt("id"), record("item_classes", "itemName", "Noodle soup").getInt("id"));
		assertEquals(itemRecord.getInt("id"), record("asset_items", "itemName", "Pho bo").getInt("id"));

		item = openCell(facility, R.id.menuItemsTable, "Pho bo");
		deleteAndClose(facility, item, R.id.deleteMenuItemButton);
		assertNull(record("asset_items", "itemName", "Pho bo"));
		// A blank item editor is opened only to reach the classes tab for deleting "Noodle soup";
		// that delete must also remove the photo.
		item = openCell(facility, R.id.menuItemsTable, "+");
		showTab(item, R.id.theTabHost, 1);
		type = openCell(item, R.id.itemClassesTable, "Noodle soup");
		deleteAndClose(item, type, R.id.deleteMenuItemButton);
		assertNull(record("item_classes", "itemName", "Noodle soup"));
		assertFalse(stored(photo));
	}

	@Test
	public void roomsOnlyForUpperClassesAndNoSaveWithoutAType() throws Exception {
		ProductsActivity products = openProducts("acco4");
		showTab(products, R.id.tabHost, 2);
		clickCell(products, R.id.accommodationsTable, "+");
		// Index 0 of the accommodation class dialog; its editor shows only 2 tabs, while the class
		// 3 editor in the first test also has tab 2 for rooms.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
		AccommodationActivity hotel = Screens.launch(Screens.nextStarted(products));
		assertEquals(2, ((TabHost) hotel.findViewById(R.id.accommoTabHost)).getTabWidget().getTabCount());

		FacilityActivity facility = addFacility(products, 1, "Tea room");
		showTab(facility, R.id.facilityTabHost, 2);
		FacilityTableActivity table = openCell(facility, R.id.tablesTable, "+");
		TestSession.type(table, R.id.tableNoEditText, "T9");
		// Saving a table with no type picked must keep the editor open and show a toast instead of
		// saving.
		TestSession.click(table, R.id.saveTableButton);
		assertFalse(table.isFinishing());
		assertEquals("Select a table type", ShadowToast.getTextOfLatestToast());
		showTab(facility, R.id.facilityTabHost, 3);
		MenuItemActivity item = openCell(facility, R.id.menuItemsTable, "+");
		TestSession.type(item, R.id.nameEditText, "Green tea");
		// A menu item with no class is refused in the same way.
		TestSession.click(item, R.id.saveMenuItemButton);
		assertFalse(item.isFinishing());
		assertEquals("Select a menu item type", ShadowToast.getTextOfLatestToast());
		// Neither refused save may leave a row behind.
		assertNull(record("asset_slots", "slotNo", "T9"));
		assertNull(record("asset_items", "itemName", "Green tea"));
	}
}
