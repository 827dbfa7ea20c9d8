/*
 * Edits one storage slot that belongs to a store. launch passes the slot and its store to the new
 * activity through two static fields. onCreate reads them to fill the form, the slot-class spinner
 * and the slot-class table from the store's roomClasses list. saveSlot copies the form back onto
 * the shared slot object and posts it as parameters. After the slot-type editor returns with
 * request code 1013, the class list is fetched again, and loadSlots replaces the store's list and
 * rebuilds the spinner and the table from it.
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
import android.widget.ToggleButton;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.NetworkUtils;
import com.dorvevia.world.HttpResult;
import com.dorvevia.world.R;
import com.dorvevia.world.model.Slot;
import com.dorvevia.world.model.SlotClass;
import com.dorvevia.world.model.Store;
import com.dorvevia.world.provider.adapter.StoreSlotTypeTableAdapter;
import com.dorvevia.world.view.RankedList;
import com.inqbarna.tablefixheaders.TableFixHeaders;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class StoreSlotActivity extends Activity {

	/**
	 * Set by launch just before the activity starts and read in onCreate. saveSlot writes the
	 * edited values straight into this object, so the caller holding the same Slot reference sees
	 * them too.
	 */
	public static Slot currentSlot;

	/**
	 * The store's assetId, productClass, assetClass and roomClasses feed the reload URL, new slot
	 * types, the spinner and the table; loadSlots overwrites its roomClasses.
	 */
	public static Store assetContext;

	TextView statusText;

	private TabHost tabHost;

	private EditText	classEdit, descEdit,
						floorNoEdit, slotNoEdit;

	private TextView	slotStatusText,
						currencyText, exchangeRateText;

	Spinner slotTypeSpinner;

	private ToggleButton coldButton, dryButton;

	private EditText	dayFareEdit, monthFareEdit, yearFareEdit;

	private Button saveButton, deleteButton;

	private TableFixHeaders slotTable;

	private StoreSlotTypeTableAdapter
		slotTableAdapter;

	/**
	 * True only when the slot already has a positive slotId; it decides whether delete can be
	 * enabled and whether the stored values are copied into the form.
	 */
	private boolean hasSlot = false;

	/**
	 * TabHost.setup() must run before addTab when the host is found by id; each tab uses the same
	 * text for its tag and its label.
	 */
	private void setupTabs() {
		tabHost = (TabHost) findViewById(R.id.slotTabHost);
		tabHost.setup();

		TabSpec tabSpec = tabHost.newTabSpec("Slot");
		tabSpec.setContent(R.id.tab1);
		tabSpec.setIndicator("Slot");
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
	 * find them; a null slot or store makes onCreate close with "Error passing data".
	 */
	public static void launch(Activity parent, Slot slot, Store parentStore) {
		Intent intent = new Intent(parent, StoreSlotActivity.class);
		currentSlot = slot;
		assetContext = parentStore;
		// request code for editing a store slot
		parent.startActivityForResult(intent, 1012);
	}

	/**
	 * Copies the name, description, cold and dry flags, and the three fares of an existing slot,
	 * with fares formatted by AppUtils.formatMoney; floor, number and status are set separately in
	 * onCreate.
	 */
	private void fillSlotForm(Slot slot) {
		classEdit.setText(slot.slotClassName);
		descEdit.setText(slot.slotDesc);
		
		coldButton.setChecked(slot.cold);
		dryButton.setChecked(slot.dry);

		dayFareEdit.setText(AppUtils.formatMoney(slot.fareDaily));
		monthFareEdit.setText(AppUtils.formatMoney(slot.fareMonthly));
		yearFareEdit.setText(AppUtils.formatMoney(slot.fareYearly));
	}

	/**
	 * Fills the same fields as fillSlotForm but from a slot class, so choosing a class overwrites
	 * the name, description, flags and fares shown.
	 */
	void fillSlotTypeForm(SlotClass type) {
		classEdit.setText(type.slotClassName);
		descEdit.setText(type.classDesc);
		coldButton.setChecked(type.cold);
		dryButton.setChecked(type.dry);

		dayFareEdit.setText(AppUtils.formatMoney(type.fareDaily));
		monthFareEdit.setText(AppUtils.formatMoney(type.fareMonthly));
		yearFareEdit.setText(AppUtils.formatMoney(type.fareYearly));
	}

	/**
	 * Rebuilds the store's class list from a JSON array response and points the spinner and table
	 * at it.
	 */
	void loadSlots(HttpResult result) {
		String jsonString = result.body;
		// A null or blank body becomes "[]", giving an empty list instead of a parse error.
		if (jsonString == null || jsonString.trim().isEmpty()) {
			jsonString = "[]";
		}

		try {
			JSONArray array = new JSONArray(jsonString.trim());
			assetContext.roomClasses = new RankedList(array);
			slotTypeSpinner.setAdapter(assetContext.roomClasses.createAdapter(this));

			// Only a slot that already has a class (slotClassId > 0) needs its class in the new
			// list. If indexOfId returns -1, the activity closes before the table is updated.
			if (currentSlot.slotClassId > 0) {
				int index = assetContext.roomClasses.indexOfId(currentSlot.slotClassId);
				if (index == -1) {
					finish();
					return;
				}

				slotTypeSpinner.setSelection(index);
			}

			slotTableAdapter.setItems(assetContext.roomClasses, false);
		} catch (JSONException e) {
			e.printStackTrace();
			setStatus(e.toString() + ": " + e.getMessage());
		}
	}

	void setStatus(String status) {
		statusText.setText(status);
	}

	/**
	 * AppUtils' text input dialog gets the title and name, and StoreSlotDeleteConfirmListener
	 * receives the user's choice.
	 */
	final void showChoiceDialog(String title, String name) {
		AppUtils.showTextInputDialog(this, title, name, new StoreSlotDeleteConfirmListener(this));
	}

	/**
	 * Builds a SlotClass from AppUtils.serverConfig.userId and the store's productClass and
	 * assetClass, with cold off. The type editor then reports back with request code 1013, which
	 * onActivityResult turns into a reload.
	 */
	final void openSlotType() {
		SlotClass firstSlot = new SlotClass(AppUtils.serverConfig.userId,
				assetContext.productClass, 0, assetContext.assetClass);

		firstSlot.cold = false;

		StoreSlotTypeActivity.launch(this, firstSlot);
	}

	/**
	 * Locale.US keeps the formatted assetId in ASCII digits whatever the device locale.
	 */
	private void reloadSlots() {
		String url = String.format(Locale.US, AssetCatalog.assetSlotTypesUrl,
				assetContext.assetId);
		NetworkUtils.requestUrl(new StoreSlotLoadResponseHandler(this,
				this),
				url,
				0);
	}

	/**
	 * Checks run in order, and each failure returns without sending anything. A slot with no class
	 * (slotClassId 0) gets a toast. A null from getTextOrNull for the name, the number or any fare
	 * just stops. Values read before the failing check stay written on currentSlot. For example,
	 * when the yearly fare text comes back null, the new name, description and flags remain on the
	 * object but the fares do not change.
	 */
	final void saveSlot() {
		if (currentSlot.slotClassId == 0) {
			showToast(R.string.no_slot_type);
			return;
		}

		currentSlot.slotClassName = AppUtils.getTextOrNull(classEdit);
		if (currentSlot.slotClassName == null) {
			return;
		}

		currentSlot.slotNo = AppUtils.getTextOrNull(slotNoEdit);
		if (currentSlot.slotNo == null) {
			return;
		}

		currentSlot.slotDesc = AppUtils.getTrimmedText(descEdit);
		currentSlot.containerNo = AppUtils.getTrimmedText(floorNoEdit);
		
		currentSlot.cold = coldButton.isChecked();
		currentSlot.dry = dryButton.isChecked();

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

		// Fares are parsed only after all three texts were read, so the three values always change
		// together.
		currentSlot.fareDaily = AppUtils.parseAmount(dayFareString);
		currentSlot.fareMonthly = AppUtils.parseAmount(monthFareString);
		currentSlot.fareYearly = AppUtils.parseAmount(yearFareString);

		HashMap<String, Object> params = new HashMap<String, Object>();

		// slotID is sent only for a slot that already exists; a slot with slotId 0 posts without
		// it.
		if (currentSlot.slotId > 0) {
			params.put("slotID", currentSlot.slotId);
		}

		params.put("assetID", currentSlot.assetId);
		params.put("slotClassID", currentSlot.slotClassId);
		params.put("floorNo", currentSlot.containerNo);
		params.put("slotNo", currentSlot.slotNo);
		params.put("slotClass", currentSlot.slotClassName);
		params.put("slotDesc", currentSlot.slotDesc);

		// The toggles are sent as 1 or 0, so cold switched on posts cold=1.
		params.put("cold", currentSlot.cold ? 1 : 0);
		params.put("dry", currentSlot.dry ? 1 : 0);
		
		params.put("fareDaily", currentSlot.fareDaily);
		params.put("fareMonthly", currentSlot.fareMonthly);
		params.put("fareYearly", currentSlot.fareYearly);

		NetworkUtils.postParams(new StoreSlotSaveResponseCallback(StoreSlotActivity.this, this), 
				"http://backend.example/client/update_asset_slot.php",
				params, 0);
	}

	/**
	 * Only request code 1013, the code StoreSlotTypeActivity.launch uses, triggers a reload.
	 * resultCode is not checked, so the list is fetched again whatever the editor returned.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// returning from the slot type editor
		if (requestCode == 1013) {
			reloadSlots();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_store_slot);
		
		// Later methods such as openSlotType read AppUtils.serverConfig, so the screen closes at
		// once without it.
		if (AppUtils.serverConfig == null) {
			Toast.makeText(this, R.string.error_load_user_data, Toast.LENGTH_LONG).show();
			finish();
			return;
		}

		statusText = (TextView) findViewById(R.id.statusTextView);
		slotTypeSpinner = (Spinner) findViewById(R.id.slotTypesSpinner);

		classEdit = (EditText) findViewById(R.id.classEditText);
		descEdit = (EditText) findViewById(R.id.slotDescEditText);

		coldButton = (ToggleButton) findViewById(R.id.coldCoolButton);
		dryButton = (ToggleButton) findViewById(R.id.dryMoistureButton);

		floorNoEdit = (EditText) findViewById(R.id.floorNoEditText);
		slotNoEdit = (EditText) findViewById(R.id.slotNoEditText);
		slotStatusText = (TextView) findViewById(R.id.slotStatusTextView);

		currencyText = (TextView) findViewById(R.id.currencyTextView);
		exchangeRateText = (TextView) findViewById(R.id.exchangeRateTextView);

		dayFareEdit = (EditText) findViewById(R.id.farePerDayEditText);
		monthFareEdit = (EditText) findViewById(R.id.farePerMonthEditText);
		yearFareEdit = (EditText) findViewById(R.id.farePerYearEditText);

		// The spinner and each of the three fare fields get their own listener holding this
		// activity.
		slotTypeSpinner.setOnItemSelectedListener(new StoreSlotSpinnerListener(this));

		dayFareEdit.setOnFocusChangeListener(new StoreSlotFocusListener(this));
		monthFareEdit.setOnFocusChangeListener(new StoreSlotQuantityFocusListener(this));
		yearFareEdit.setOnFocusChangeListener(new StoreSlotRateFocusListener(this));

		deleteButton = (Button) findViewById(R.id.deleteSlotButton);
		deleteButton.setOnClickListener(new StoreSlotDeleteClickListener(this));

		saveButton =  (Button) findViewById(R.id.saveSlotButton);
		saveButton.setOnClickListener(new StoreSlotSaveClickListener(this));

		slotTable = (TableFixHeaders) findViewById(R.id.slotTypesTable);
		slotTableAdapter = new StoreSlotTypeTableAdapter(this, slotTable);
		StoreSlotConfirmClickListener listener = new StoreSlotConfirmClickListener(this);
		slotTableAdapter.addFooterButton(listener);

		// Views and listeners are wired before this check, and the lines below dereference both
		// statics, so either one being null ends the activity here.
		if (currentSlot == null || assetContext == null) {
			Toast.makeText(this, "Error passing data", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		// Starts from the class list the store already holds; the table is filled with true here
		// and with false in loadSlots.
		slotTypeSpinner.setAdapter(assetContext.roomClasses.createAdapter(this));
		int spinnerIndex = assetContext.roomClasses.indexOfId(currentSlot.slotClassId);
		slotTypeSpinner.setSelection(spinnerIndex);

		slotTableAdapter.setItems(assetContext.roomClasses, true);

		// Editing is allowed only while slotStatus is 0, and delete also needs a stored slot. For
		// example, status 0 with slotId 0 enables save but not delete, and any nonzero status
		// disables both.
		hasSlot = currentSlot.slotId > 0;
		boolean enabled = (currentSlot.slotStatus == 0);
		saveButton.setEnabled(enabled);
		deleteButton.setEnabled(enabled && hasSlot);

		if (hasSlot) {
			fillSlotForm(currentSlot);
			floorNoEdit.setText(currentSlot.containerNo);
			slotNoEdit.setText(currentSlot.slotNo);
			slotStatusText.setText(currentSlot.getStatusName());
		}

		// Set outside the hasSlot branch so a new slot also shows the flags it carries.
		coldButton.setChecked(currentSlot.cold);
		dryButton.setChecked(currentSlot.dry);

		// defaultConfig's key and weight fill the currency and exchange-rate labels.
		currencyText.setText(AppUtils.defaultConfig.key);
		exchangeRateText.setText(String.valueOf(AppUtils.defaultConfig.weight));

		setupTabs();
	}
	
}
