/*
 * Edits one seat of a vehicle, using the same shape as the store slot screen but with a per-turn
 * fare and no cold or dry toggles. launch passes the seat and the vehicle through two static
 * fields and starts with request code 1025. onCreate fills the form, the class spinner and the
 * class table from the vehicle's roomClasses. saveSeat copies the form onto the shared Slot and
 * posts it. When a result arrives with request code 1026, the class list is fetched again, and
 * loadSeats replaces it with a PriceRankedList and refreshes the spinner and the table.
 */
package com.dorvevia.world.provider;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.NetworkUtils;
import com.dorvevia.world.HttpResult;
import com.dorvevia.world.R;
import com.dorvevia.world.model.Slot;
import com.dorvevia.world.model.SlotClass;
import com.dorvevia.world.model.Vehicle;
import com.dorvevia.world.provider.adapter.VehicleSlotClassTableAdapter;
import com.dorvevia.world.view.PriceRankedList;
import com.inqbarna.tablefixheaders.TableFixHeaders;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class VehicleSlotActivity extends Activity {

	/**
	 * Set by launch before the activity starts and read in onCreate; saveSeat writes edits
	 * straight into this object, which the caller also holds.
	 */
	public static Slot currentSeat;

	/**
	 * The vehicle's assetId, productClass, assetClass and roomClasses feed the reload URL, new
	 * seat classes, the spinner and the table; loadSeats overwrites its roomClasses.
	 */
	public static Vehicle seatContext;

	TextView statusText;

	private TabHost tabHost;

	private EditText	classEdit, descEdit,
						floorNoEdit, seatNoEdit;

	private TextView	seatStatusText,
						currencyText, exchangeRateText;

	Spinner seatClassSpinner;

	private EditText	turnFareEdit,
						dayFareEdit,
						monthFareEdit,
						yearFareEdit;
	
	private Button saveButton, deleteButton;

	private TableFixHeaders seatClassTable;

	private VehicleSlotClassTableAdapter
		seatClassTableAdapter;

	/**
	 * True only when the seat already has a positive slotId; it decides whether delete can be
	 * enabled and whether the stored values are copied into the form.
	 */
	private boolean hasSeat = false;

	/**
	 * setup() must run before addTab on a TabHost found by id; each tab uses the same text for its
	 * tag and its label.
	 */
	private void setupTabs() {
		tabHost = (TabHost) findViewById(R.id.tableTabHost);
		tabHost.setup();

		TabSpec tabSpec = tabHost.newTabSpec("Seat");
		tabSpec.setContent(R.id.tab1);
		tabSpec.setIndicator("Seat");
		tabHost.addTab(tabSpec);

		tabSpec = tabHost.newTabSpec("Forms");
		tabSpec.setContent(R.id.tab2);
		tabSpec.setIndicator("Forms");
		tabHost.addTab(tabSpec);
	}

	void showToast(int resId) {
		Toast.makeText(this,
				getString(resId), Toast.LENGTH_LONG)
			.show();
	}

	/**
	 * The statics are assigned before startActivityForResult so the new instance's onCreate can
	 * read them; a null seat or vehicle makes onCreate close with "Error passing data".
	 */
	public static void launch(Activity parent, Slot slot, Vehicle parentStore) {
		Intent intent = new Intent(parent, VehicleSlotActivity.class);
		currentSeat = slot;
		seatContext = parentStore;
		// request code for editing a vehicle seat
		parent.startActivityForResult(intent, 1025);
	}

	/**
	 * Copies the name, description and all four fares of an existing seat, formatted by
	 * AppUtils.formatMoney; floor, number and status are set separately in onCreate.
	 */
	private void fillSeatForm(Slot slot) {
		classEdit.setText(slot.slotClassName);
		descEdit.setText(slot.slotDesc);
		
		turnFareEdit.setText(AppUtils.formatMoney(slot.farePerTurn));
		dayFareEdit.setText(AppUtils.formatMoney(slot.fareDaily));
		monthFareEdit.setText(AppUtils.formatMoney(slot.fareMonthly));
		yearFareEdit.setText(AppUtils.formatMoney(slot.fareYearly));
	}

	/**
	 * Fills the same fields from a seat class, so choosing a class overwrites the name,
	 * description and four fares shown.
	 */
	void fillSeatClassForm(SlotClass type) {
		classEdit.setText(type.slotClassName);
		descEdit.setText(type.classDesc);

		turnFareEdit.setText(AppUtils.formatMoney(type.farePerTurn));
		dayFareEdit.setText(AppUtils.formatMoney(type.fareDaily));
		monthFareEdit.setText(AppUtils.formatMoney(type.fareMonthly));
		yearFareEdit.setText(AppUtils.formatMoney(type.fareYearly));
	}

	/**
	 * Parses the JSON array response into a PriceRankedList that replaces the vehicle's class
	 * list, then points the spinner and table at it.
	 */
	void loadSeats(HttpResult result) {
		String jsonString = result.body;
		// A null or blank body becomes "[]", so the list ends up empty instead of failing to
		// parse.
		if (jsonString == null || jsonString.trim().isEmpty()) {
			jsonString = "[]";
		}

		try {
			JSONArray array = new JSONArray(jsonString.trim());
			seatContext.roomClasses = new PriceRankedList(array);
			seatClassSpinner.setAdapter(seatContext.roomClasses.createAdapter(this));

			// A seat with no class (slotClassId 0) skips the lookup. A seat whose class is missing
			// from the new list gets -1 from indexOfId and closes the activity before the table is
			// updated.
			if (currentSeat.slotClassId > 0) {
				int index = seatContext.roomClasses.indexOfId(currentSeat.slotClassId);
				if (index == -1) {
					finish();
					return;
				}

				seatClassSpinner.setSelection(index);
			}

			seatClassTableAdapter.setItems(seatContext.roomClasses, false);
		} catch (JSONException e) {
			// On a JSON failure the exception text goes to the status line, and the table is not
			// refreshed.
			e.printStackTrace();
			setStatus(e.toString() + ": " + e.getMessage());
		}
	}

	void setStatus(String status) {
		statusText.setText(status);
	}

	/**
	 * The text input dialog hands the user's choice to SlotDeleteDialog.
	 */
	final void showChoiceDialog(String title, String name) {
		AppUtils.showTextInputDialog(this, title, name, new SlotDeleteDialog(this));
	}

	/**
	 * Builds a SlotClass from AppUtils.serverConfig.userId and the vehicle's productClass and
	 * assetClass, and passes it to VehicleSlotClassActivity.start.
	 */
	final void openSeatClass() {
		VehicleSlotClassActivity.start(this, 
			new SlotClass(
				AppUtils.serverConfig.userId,
				seatContext.productClass,
				0,
                seatContext.assetClass));
	}

	/**
	 * Locale.US keeps the formatted assetId in ASCII digits on any device locale.
	 */
	private void reloadSeats() {
		String url = String.format(Locale.US, AssetCatalog.assetSlotTypesUrl,
				seatContext.assetId);
		NetworkUtils.requestUrl(new SlotLoadCallback(VehicleSlotActivity.this,
				this),
				url,
				0);
	}

	/**
	 * Checks run in order, and each failure returns without a request. A seat with class id 0 gets
	 * a toast. A null from getTextOrNull for the name, the number or any of the four fares just
	 * stops. Values read before the failing check stay on currentSeat. For example, when the
	 * per-turn fare text comes back null, the new name, number, description and floor are kept but
	 * no fare changes.
	 */
	final void saveSeat() {
		if (currentSeat.slotClassId == 0) {
			showToast(R.string.no_seat_class);
			return;
		}

		currentSeat.slotClassName = AppUtils.getTextOrNull(classEdit);
		if (currentSeat.slotClassName == null) {
			return;
		}

		currentSeat.slotNo = AppUtils.getTextOrNull(seatNoEdit);
		if (currentSeat.slotNo == null) {
			return;
		}

		currentSeat.slotDesc = AppUtils.getTrimmedText(descEdit);
		currentSeat.containerNo = AppUtils.getTrimmedText(floorNoEdit);
		
		String farePerTurnString = AppUtils.getTextOrNull(turnFareEdit);
		if (farePerTurnString == null) {
			return;
		}

		String dayFareString = AppUtils.getTextOrNull(dayFareEdit);
		if (dayFareString == null) {
			return;
		}

		String monthFareString = AppUtils.getTextOrNull(monthFareEdit);
		if (monthFareString == null) {
			return;
		}

		String yearFareString = AppUtils.getTextOrNull(yearFareEdit);
		if (yearFareString == null) {
			return;
		}

		// All four fares are parsed only after every text was read, so they change together.
		currentSeat.farePerTurn = AppUtils.parseAmount(farePerTurnString);
		currentSeat.fareDaily = AppUtils.parseAmount(dayFareString);
		currentSeat.fareMonthly = AppUtils.parseAmount(monthFareString);
		currentSeat.fareYearly = AppUtils.parseAmount(yearFareString);

		HashMap<String, Object> params = new HashMap<String, Object>();

		// slotID is sent only for a stored seat; a new seat with slotId 0 posts without it.
		if (currentSeat.slotId > 0) {
			params.put("slotID", currentSeat.slotId);
		}

		params.put("assetID", currentSeat.assetId);
		params.put("slotClassID", currentSeat.slotClassId);
		params.put("floorNo", currentSeat.containerNo);
		params.put("slotNo", currentSeat.slotNo);
		params.put("slotClass", currentSeat.slotClassName);
		params.put("slotDesc", currentSeat.slotDesc);

		params.put("farePerTurn", currentSeat.farePerTurn);
		params.put("fareDaily", currentSeat.fareDaily);
		params.put("fareMonthly", currentSeat.fareMonthly);
		params.put("fareYearly", currentSeat.fareYearly);

		NetworkUtils.postParams(new SlotSaveCallback(VehicleSlotActivity.this, this), 
				"http://backend.example/client/update_asset_slot.php",
				params, 0);
	}

	/**
	 * Only request code 1026 triggers a reload. resultCode is ignored, so the list is fetched
	 * again whatever the class editor returned.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// returning from the seat class editor
		if (requestCode == 1026) {
			reloadSeats();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_vehicle_seat);
		
		// openSeatClass reads AppUtils.serverConfig, so the screen closes at once when it is
		// missing.
		if (AppUtils.serverConfig == null) {
			Toast.makeText(this, R.string.error_load_user_data, Toast.LENGTH_LONG).show();
			finish();
			return;
		}

		statusText = (TextView) findViewById(R.id.statusTextView);
		seatClassSpinner = (Spinner) findViewById(R.id.seatClassesSpinner);

		classEdit = (EditText) findViewById(R.id.classEditText);
		descEdit = (EditText) findViewById(R.id.seatDescEditText);

		floorNoEdit = (EditText) findViewById(R.id.floorNoEditText);
		seatNoEdit = (EditText) findViewById(R.id.seatNoEditText);
		seatStatusText = (TextView) findViewById(R.id.seatStatusTextView);

		currencyText = (TextView) findViewById(R.id.currencyTextView);
		exchangeRateText = (TextView) findViewById(R.id.exchangeRateTextView);

		turnFareEdit = (EditText) findViewById(R.id.farePerTurnEditText);
		dayFareEdit = (EditText) findViewById(R.id.farePerDayEditText);
		monthFareEdit = (EditText) findViewById(R.id.farePerMonthEditText);
		yearFareEdit = (EditText) findViewById(R.id.farePerYearEditText);

		// The spinner and each of the four fare fields get their own listener holding this
		// activity.
		seatClassSpinner.setOnItemSelectedListener(new SlotSpinnerListener(this));

		turnFareEdit.setOnFocusChangeListener(new SlotFieldFocusListener1(this));
		dayFareEdit.setOnFocusChangeListener(new SlotFieldFocusListener2(this));
		monthFareEdit.setOnFocusChangeListener(new SlotFieldFocusListener3(this));
		yearFareEdit.setOnFocusChangeListener(new SlotFieldFocusListener4(this));

		deleteButton = (Button) findViewById(R.id.deleteSeatButton);
		deleteButton.setOnClickListener(new SlotDeleteClickListener(this));

		saveButton =  (Button) findViewById(R.id.saveSeatButton);
		saveButton.setOnClickListener(new SlotSaveClickListener(this));

		seatClassTable = (TableFixHeaders) findViewById(R.id.seatClassesTable);
		seatClassTableAdapter = new VehicleSlotClassTableAdapter(this, seatClassTable);
		SlotCancelClickListener listener = new SlotCancelClickListener(this);
		seatClassTableAdapter.addFooterButton(listener);

		// Views and listeners are wired before this check, and the lines below dereference both
		// statics, so either one being null ends the activity here.
		if (currentSeat == null || seatContext == null) {
			Toast.makeText(this, "Error passing data", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		// Starts from the class list the vehicle already holds; the table gets true here and false
		// in loadSeats.
		seatClassSpinner.setAdapter(seatContext.roomClasses.createAdapter(this));
		int spinnerIndex = seatContext.roomClasses.indexOfId(currentSeat.slotClassId);
		seatClassSpinner.setSelection(spinnerIndex);

		seatClassTableAdapter.setItems(seatContext.roomClasses, true);

		// Editing is allowed only while slotStatus is 0, and delete also needs a stored seat. For
		// example, status 0 with slotId 0 enables save only, and any nonzero status disables both.
		hasSeat = currentSeat.slotId > 0;
		boolean enabled = (currentSeat.slotStatus == 0);
		saveButton.setEnabled(enabled);
		deleteButton.setEnabled(enabled && hasSeat);

		// Floor, seat number and status text are shown only for a stored seat.
		if (hasSeat) {
			fillSeatForm(currentSeat);
			floorNoEdit.setText(currentSeat.containerNo);
			seatNoEdit.setText(currentSeat.slotNo);
			seatStatusText.setText(currentSeat.getStatusName());
		}

		// defaultConfig's key and weight fill the currency and exchange-rate labels.
		currencyText.setText(AppUtils.defaultConfig.key);
		exchangeRateText.setText(String.valueOf(AppUtils.defaultConfig.weight));

		// Tabs are set up last, after every view and the form have been filled.
		setupTabs();
	}
	
}
