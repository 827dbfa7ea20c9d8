/*
 * Exercises the vehicle editor opened from the hub's vehicles tab, reusing ProductsTest's helpers
 * to open screens, pick addresses and photos, confirm dialogs and hand results back. Each test
 * starts from a new user, creates a vehicle through newVehicle and checks the saved fields in
 * TestBackend's tables, including values the screens convert, such as colour, departure time and
 * fares. Nested editors (store, route, seat, seat class) must each return their result to the
 * screen that started them before that outer screen is saved.
 */
package com.dorvevia.world.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TimePicker;

import com.dorvevia.world.R;
import com.dorvevia.world.Screens;
import com.dorvevia.world.TestBackend;
import com.dorvevia.world.TestSession;
import com.dorvevia.world.provider.route.RouteDetailActivity;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Vehicles from the products hub's vehicles tab: the vehicle screen, its seats and seat classes. */
@RunWith(RobolectricTestRunner.class)
public class VehiclesTest {
	@ClassRule
	public static final ExternalResource REAL_SPINNERS = ProductsTest.REAL_SPINNERS;

	/** The "+" of the vehicles tab, then the vehicle class chosen in its dialog (1 is a motorbike). */
	private static Intent newVehicle(ProductsActivity products) {
		// mainTabHost tab 1 holds the vehicles table; its "+" cell raises a list of vehicle
		// classes.
		ProductsTest.showTab(products, R.id.mainTabHost, 1);
		ProductsTest.clickCell(products, R.id.vehiclesTable, "+");
		// The class is clicked by position; it then heads the hub's row label, as in "Motorbike
		// Wave".
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		return Screens.nextStarted(products);
	}

	private static void typeDetails(VehicleActivity vehicle, String model) {
		TestSession.type(vehicle, R.id.modelEditText, model);
		// Plate and VIN are fixed values; both are required for a vehicle for sale, as the third
		// test shows.
		TestSession.type(vehicle, R.id.regNoEditText, "59X-1111");
		TestSession.type(vehicle, R.id.vinEditText, "VIN1");
	}

	private static SeekBar firstSeekBar(View view) {
		// Children first, then the view itself, so the first seek bar in child order is found at
		// any depth; a view that is not a ViewGroup skips the loop.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			SeekBar found = firstSeekBar(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return view instanceof SeekBar ? (SeekBar) view : null;
	}

	private static JSONObject record(String table, String key, String value) throws Exception {
		// Scans the table's records in iteration order; value.equals needs a non-null value, and
		// the table must be present in tables.
		for (JSONObject rec : TestBackend.get().tables.get(table).values()) {
			if (value.equals(rec.optString(key))) {
				return rec;
			}
		}
		return null;
	}

	@Test
	public void addEditDeleteVehicle() throws Exception {
		ProductsActivity products = ProductsTest.openProducts("veh1");
		Intent add = newVehicle(products);
		VehicleActivity vehicle = Screens.launch(add);
		typeDetails(vehicle, "Wave");
		TestSession.click(vehicle, R.id.colorImageButton);
		// The colour picker is a DialogFragment tagged "d"; its AlertDialog holds the seek bars.
		AlertDialog picker = (AlertDialog) ((DialogFragment) vehicle.getFragmentManager().findFragmentByTag("d")).getDialog();
		// The first seek bar's value lands in bits 16 to 23 of the saved colour: 200 gives 200 <<
		// 16 = 13107200.
		firstSeekBar(picker.getWindow().getDecorView()).setProgress(200);
		assertTrue(picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick());
		TestSession.click(vehicle, R.id.departureTimeButton);
		AlertDialog time = ShadowAlertDialog.getLatestAlertDialog();
		((TimePicker) time.findViewById(R.id.timePicker1)).setHour(7);
		((TimePicker) time.findViewById(R.id.timePicker1)).setMinute(30);
		// 7:30 is saved as seconds since midnight: 7 * 3600 + 30 * 60 = 27000.
		assertTrue(time.getButton(AlertDialog.BUTTON_POSITIVE).performClick());
		ProductsTest.pickPhoto(vehicle, R.id.photoImagesTable);
		// its store, added from here
		TestSession.click(vehicle, R.id.addStoreButton);
		Intent storeIntent = Screens.nextStarted(vehicle);
		StoreActivity store = Screens.launch(storeIntent);
		TestSession.type(store, R.id.nameEditText, "Bike shop");
		TestSession.type(store, R.id.openingEditText, "8-17");
		ProductsTest.pickAddress(store, "10.5,106.25");
		TestSession.click(store, R.id.saveButton);
		// The store's result must reach the vehicle editor before the vehicle is saved, so the
		// vehicle gets its storeID.
		ProductsTest.returnResult(vehicle, storeIntent, store);
		// its route, added from the routes tab
		ProductsTest.showTab(vehicle, R.id.vehicleTabHost, 3);
		Intent routeIntent = ProductsTest.clickCell(vehicle, R.id.routesTable, "+");
		RouteDetailActivity route = Screens.launch(routeIntent);
		// The route editor takes its transport type from the class chosen in newVehicle, 1 here,
		// read through RouteDetailActivity's static route.
		assertEquals(1, RouteDetailActivity.route.transportType);
		TestSession.type(route, R.id.routeNameEditText, "Line 1");
		TestSession.click(route, R.id.saveButton);
		ProductsTest.returnResult(vehicle, routeIntent, route);
		// Saved only after the store and route results are back, so storeID and routeInfoID are
		// both set.
		TestSession.click(vehicle, R.id.saveVehicleButton);
		ProductsTest.returnResult(products, add, vehicle);

		JSONObject saved = record("assets", "assetName", "Wave");
		assertEquals(1, saved.getInt("assetClass"));
		assertEquals("59X-1111", saved.getString("registerNo"));
		assertEquals(200 << 16, saved.getInt("colour"));
		assertEquals(7 * 3600 + 30 * 60, saved.getInt("departureTime"));
		assertEquals("0", saved.getString("photos"));
		// storeID holds the store's assetID, and routeInfoID the route's routeInfoID.
		assertEquals(record("assets", "assetName", "Bike shop").getInt("assetID"), saved.getInt("storeID"));
		assertEquals(record("routes", "routeName", "Line 1").getInt("routeInfoID"), saved.getInt("routeInfoID"));

		// edit: the row opens it with its store and route
		Intent edit = ProductsTest.clickCell(products, R.id.vehiclesTable, "Motorbike Wave");
		vehicle = Screens.launch(edit);
		// The reopened editor shows the plate, the store's label and the route name it was saved
		// with.
		assertTrue(Screens.visibleTexts(vehicle).containsAll(Arrays.asList("59X-1111", "Clothing Bike shop", "Line 1")));
		TestSession.type(vehicle, R.id.modelEditText, "Wave RSX");
		TestSession.click(vehicle, R.id.saveVehicleButton);
		ProductsTest.returnResult(products, edit, vehicle);
		// The rename keeps the assetID.
		assertEquals(saved.getInt("assetID"), record("assets", "assetName", "Wave RSX").getInt("assetID"));

		// delete
		edit = ProductsTest.clickCell(products, R.id.vehiclesTable, "Motorbike Wave RSX");
		vehicle = Screens.launch(edit);
		TestSession.click(vehicle, R.id.deleteVehicleButton);
		ProductsTest.confirm();
		ProductsTest.returnResult(products, edit, vehicle);
		assertNull(record("assets", "assetName", "Wave RSX"));
		// No row starting with "Motorbike" remains once the only vehicle is deleted.
		assertNull(ProductsTest.findText(products.findViewById(R.id.vehiclesTable), "Motorbike"));
	}

	@Test
	public void addEditDeleteSeatsAndClasses() throws Exception {
		ProductsActivity products = ProductsTest.openProducts("veh2");
		Intent add = newVehicle(products);
		VehicleActivity vehicle = Screens.launch(add);
		typeDetails(vehicle, "Bus50");
		TestSession.click(vehicle, R.id.saveVehicleButton);
		ProductsTest.returnResult(products, add, vehicle);
		// Seats need a saved vehicle, so the vehicle is saved first and reopened from its row.
		vehicle = Screens.launch(ProductsTest.clickCell(products, R.id.vehiclesTable, "Motorbike Bus50"));
		ProductsTest.showTab(vehicle, R.id.vehicleTabHost, 2);
		Intent seatIntent = ProductsTest.clickCell(vehicle, R.id.seatsTable, "+");
		VehicleSlotActivity seat = Screens.launch(seatIntent);
		ProductsTest.showTab(seat, R.id.tableTabHost, 1);
		Intent classIntent = ProductsTest.clickCell(seat, R.id.seatClassesTable, "+");
		VehicleSlotClassActivity seatClass = Screens.launch(classIntent);
		TestSession.type(seatClass, R.id.classEditText, "VIP");
		TestSession.type(seatClass, R.id.farePerTurnEditText, "2");
		TestSession.type(seatClass, R.id.farePerMonthEditText, "300");
		TestSession.click(seatClass, R.id.saveTypeButton);
		// Returning the new class into the seat editor selects it for the seat, which the saved
		// slotClassID confirms.
		ProductsTest.returnResult(seat, classIntent, seatClass);
		// the new class is picked for the seat, with its fares
		ProductsTest.showTab(seat, R.id.tableTabHost, 0);
		TestSession.type(seat, R.id.seatNoEditText, "A1");
		TestSession.type(seat, R.id.farePerDayEditText, "12");
		TestSession.click(seat, R.id.saveSeatButton);
		ProductsTest.returnResult(vehicle, seatIntent, seat);
		JSONObject saved = record("asset_slots", "slotNo", "A1");
		assertEquals(record("slot_classes", "slotClass", "VIP").getInt("slotClassID"), saved.getInt("slotClassID"));
		// Fares are stored at a million times the typed amount: "2" per turn becomes 2e6, and "12"
		// per day 12e6.
		assertEquals(2e6, saved.getDouble("farePerTurn"), 0);
		assertEquals(12e6, saved.getDouble("fareDaily"), 0);
		// The vehicle's seat table shows the fares back as typed, as doubles: 2.0, 12.0 and the
		// class's month fare 300.0.
		assertTrue(Screens.visibleTexts(vehicle).containsAll(Arrays.asList("A1", "VIP", "2.0", "12.0", "300.0")));

		// the seat opens with its class, whose month fare is edited there; then the seat is deleted
		seatIntent = ProductsTest.clickCell(vehicle, R.id.seatsTable, "A1");
		seat = Screens.launch(seatIntent);
		ProductsTest.showTab(seat, R.id.tableTabHost, 1);
		classIntent = ProductsTest.clickCell(seat, R.id.seatClassesTable, "VIP");
		seatClass = Screens.launch(classIntent);
		View month = seatClass.findViewById(R.id.farePerMonthEditText);
		assertTrue(month.requestFocus());
		// The stored month fare of 300e6 shows back as "300.00" in the focused field.
		assertEquals("300.00", ((EditText) month).getText().toString());
		TestSession.type(seatClass, R.id.farePerMonthEditText, "350");
		TestSession.click(seatClass, R.id.saveTypeButton);
		ProductsTest.returnResult(seat, classIntent, seatClass);
		// The typed 350 is stored as 350e6.
		assertEquals(350e6, record("slot_classes", "slotClass", "VIP").getDouble("fareMonthly"), 0);
		ProductsTest.showTab(seat, R.id.tableTabHost, 0);
		TestSession.click(seat, R.id.deleteSeatButton);
		ProductsTest.confirm();
		ProductsTest.returnResult(vehicle, seatIntent, seat);
		assertNull(record("asset_slots", "slotNo", "A1"));
		// The seat row is gone from the vehicle's table once the result came back.
		assertNull(ProductsTest.findText(vehicle.findViewById(R.id.seatsTable), "A1"));

		// the class is deleted from a new seat's class list; that seat had taken it, so it closes too
		seatIntent = ProductsTest.clickCell(vehicle, R.id.seatsTable, "+");
		seat = Screens.launch(seatIntent);
		ProductsTest.showTab(seat, R.id.tableTabHost, 1);
		classIntent = ProductsTest.clickCell(seat, R.id.seatClassesTable, "VIP");
		seatClass = Screens.launch(classIntent);
		TestSession.click(seatClass, R.id.deleteTypeButton);
		ProductsTest.confirm();
		ProductsTest.returnResult(seat, classIntent, seatClass);
		assertNull(record("slot_classes", "slotClass", "VIP"));
		assertTrue(seat.isFinishing());
	}

	@Test
	public void vehicleNeedsPlateAndVinForSaleAndIsSavedBeforeSeats() throws Exception {
		ProductsActivity products = ProductsTest.openProducts("veh3");
		Intent add = newVehicle(products);
		VehicleActivity vehicle = Screens.launch(add);
		ProductsTest.showTab(vehicle, R.id.vehicleTabHost, 2);
		// Before the first save the seats table offers no "+" cell, so seats can't be added to an
		// unsaved vehicle.
		assertNull(ProductsTest.findText(vehicle.findViewById(R.id.seatsTable), "+"));
		ProductsTest.showTab(vehicle, R.id.vehicleTabHost, 0);
		TestSession.type(vehicle, R.id.modelEditText, "Dream");
		TestSession.click(vehicle, R.id.saveVehicleButton);
		// The plate is checked first; the VIN check comes only once a plate is typed.
		assertEquals(vehicle.getString(R.string.plate_no_required), ShadowToast.getTextOfLatestToast());
		TestSession.type(vehicle, R.id.regNoEditText, "29B-2222");
		TestSession.click(vehicle, R.id.saveVehicleButton);
		assertEquals(vehicle.getString(R.string.vin_required), ShadowToast.getTextOfLatestToast());
		assertFalse(vehicle.isFinishing());
		assertNull(record("assets", "assetName", "Dream"));
		// not for sale, it needs no VIN
		ProductsTest.showTab(vehicle, R.id.vehicleTabHost, 1);
		// The box starts checked; clicking it clears it, which drops the VIN requirement, so the
		// save then finishes.
		vehicle.findViewById(R.id.forSaleCheckBox).performClick();
		TestSession.click(vehicle, R.id.saveVehicleButton);
		assertTrue(vehicle.isFinishing());
		assertEquals(0, record("assets", "assetName", "Dream").getInt("forSale"));
	}
}
