/*
 * Edits one table slot of a facility. A caller stores the slot and its facility in the static
 * fields through openFacilityTable, and onCreate reads them back, fills the slot class spinner and
 * the fixed-header table from the facility's class list and, for an existing slot, prefills the
 * form. Saving copies the form into the shared currentSlot and posts it as a parameter map.
 * Reloading fetches the classes by asset id, and loadTableTypes rebuilds the list from the JSON
 * reply. The listener, dialog and callback objects are all built with this activity as argument.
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
import android.widget.TextView;
import android.widget.Toast;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.NetworkUtils;
import com.dorvevia.world.HttpResult;
import com.dorvevia.world.R;
import com.dorvevia.world.model.Facility;
import com.dorvevia.world.model.Slot;
import com.dorvevia.world.model.SlotClass;
import com.dorvevia.world.provider.adapter.FacilityTypeTableAdapter;
import com.dorvevia.world.view.SortedFeeList;
import com.inqbarna.tablefixheaders.TableFixHeaders;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class FacilityTableActivity extends Activity {
	/**
	 * Set by openFacilityTable before the activity starts and read in onCreate. Being static, the
	 * values are shared by every instance and stay set after this activity finishes.
	 */
	public static Slot currentSlot;
	public static Facility facilityData;

	TextView statusText;

	/**
	 * True when the slot already has a positive id; it decides whether delete can be enabled and
	 * whether the form is prefilled from the slot.
	 */
	private boolean 	isExisting = false;
	private TabHost 	tabHost;
	Spinner 			tableTypesSpinner;
	
	private EditText 	classEdit, tableDescEdit, floorNoEdit, tableNoEdit, adultsEdit, kidsEdit, seatNoEdit;
	private TextView 	tableStatusText, currencyText, exchangeRateText;
	private EditText 	farePerHourEdit, farePerDayEdit, farePerMonthEdit, farePerYearEdit;
	private Button 		saveButton, deleteButton;
	
    private TableFixHeaders tableTypesTable;
	private FacilityTypeTableAdapter tableTypesAdapter;
	
	/**
	 * Builds the two tabs over the content views tab1 and tab2. setup() must run first because the
	 * TabHost comes from the layout through findViewById.
	 */
	private void setupTabs() {
		tabHost = (TabHost)findViewById(R.id.tableTabHost);
		tabHost.setup();
		
		TabHost.TabSpec spec1 = tabHost.newTabSpec("Table");
		spec1.setContent(R.id.tab1);
		spec1.setIndicator("Table");
		tabHost.addTab(spec1);		
		
		TabHost.TabSpec spec2 = tabHost.newTabSpec("Forms");
		spec2.setContent(R.id.tab2);
		spec2.setIndicator("Forms");
		tabHost.addTab(spec2);
	}

	void showToast(int resId) {
		Toast.makeText(this, getString(resId), Toast.LENGTH_LONG).show();
	}

	/**
	 * Hands the slot and facility over through the static fields rather than intent extras, then
	 * starts the screen with request code 1020 so the caller can match the result.
	 */
	public static void openFacilityTable(Activity act, Slot slot, Facility room) {
		Intent intent = new Intent(act, FacilityTableActivity.class);
		currentSlot = slot;
		facilityData = room;
		act.startActivityForResult(intent, 1020);
	}

	/**
	 * Only results for request code 1021 trigger a reload of the slot classes from the server;
	 * every other code is ignored here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (requestCode==1021) {
			loadTables();
		}		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_facility_table);
		
		// Without the server configuration the screen closes before any view is looked up or any
		// listener is attached.
		if (AppUtils.serverConfig==null) {
			Toast.makeText(this, R.string.error_load_user_data, Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		
		statusText = (TextView)findViewById(R.id.statusTextView);
		tableTypesSpinner = (Spinner)findViewById(R.id.tableTypesSpinner);

		classEdit = (EditText)findViewById(R.id.classEditText);
		tableDescEdit = (EditText)findViewById(R.id.tableDescEditText);
		floorNoEdit = (EditText)findViewById(R.id.floorNoEditText);
		tableNoEdit = (EditText)findViewById(R.id.tableNoEditText);
		adultsEdit = (EditText)findViewById(R.id.adultsEditText);
		kidsEdit = (EditText)findViewById(R.id.kidsEditText);
		seatNoEdit = (EditText)findViewById(R.id.seatNoEditText);
		
		tableStatusText = (TextView)findViewById(R.id.tableStatusTextView);
		currencyText = (TextView)findViewById(R.id.currencyTextView);
		exchangeRateText = (TextView)findViewById(R.id.exchangeRateTextView);
		
		farePerHourEdit = (EditText)findViewById(R.id.farePerHourEditText);
		farePerDayEdit = (EditText)findViewById(R.id.farePerDayEditText);
		farePerMonthEdit = (EditText)findViewById(R.id.farePerMonthEditText);
		farePerYearEdit = (EditText)findViewById(R.id.farePerYearEditText);
		
		tableTypesSpinner.setOnItemSelectedListener(new FacilityTableSpinnerListener(this));
		farePerHourEdit.setOnFocusChangeListener(new FacilityTableHourFareFocusListener(this));		
		farePerDayEdit.setOnFocusChangeListener(new FacilityTableDayFareFocusListener(this));		
		farePerMonthEdit.setOnFocusChangeListener(new FacilityTableMonthFareFocusListener(this));		
		farePerYearEdit.setOnFocusChangeListener(new FacilityTableYearFareFocusListener(this));		
		
		deleteButton = (Button) findViewById(R.id.deleteTableButton);
		deleteButton.setOnClickListener(new FacilityTableDeleteClickListener(this));

		saveButton = (Button) findViewById(R.id.saveTableButton);
		saveButton.setOnClickListener(new FacilityTableSaveClickListener(this));
		
	    tableTypesTable = (TableFixHeaders) findViewById(R.id.tableTypesTable);
		tableTypesAdapter = new FacilityTypeTableAdapter(this, tableTypesTable);
	    FacilityTableCancelClickListener cancelData = new FacilityTableCancelClickListener(this);
	    tableTypesAdapter.addFooterButton(cancelData);
		
		// This check runs after the views, listeners and adapter are wired, so a missing slot or
		// facility still closes the screen before any of their data is read.
		if (currentSlot==null || facilityData==null) {
			Toast.makeText(this, "Error passing data", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		// The spinner and the table share one slot class list; the spinner starts on the entry
		// whose id matches the slot's class id.
		tableTypesSpinner.setAdapter(facilityData.roomClasses.createAdapter(this));
		int slotIdx = facilityData.roomClasses.indexOfId(currentSlot.slotClassId);
		tableTypesSpinner.setSelection(slotIdx);

		tableTypesAdapter.setItems(facilityData.roomClasses, true);

		// A status of 0 enables saving, and deleting also needs an existing slot. For example, a
		// new slot with id 0 and status 0 gets save but no delete.
		isExisting = currentSlot.slotId>0;
		boolean freeSpace = currentSlot.slotStatus==0;
		saveButton.setEnabled(freeSpace);
		deleteButton.setEnabled(freeSpace && isExisting);
		
		// Only an existing slot prefills the form; for a new slot the fields stay as the layout
		// left them.
		if (isExisting) {
			showSlot(currentSlot);
			floorNoEdit.setText(currentSlot.containerNo);
			tableNoEdit.setText(currentSlot.slotNo);
			tableStatusText.setText(currentSlot.getStatusName());
		}
		
		// Currency key and weight come from the default configuration and are only displayed.
		currencyText.setText(AppUtils.defaultConfig.key);
		exchangeRateText.setText(String.valueOf(AppUtils.defaultConfig.weight));		
		
		setupTabs();
	}
	
	/**
	 * Fills the form from the slot's own values: fares go through formatMoney and counts become
	 * plain decimal strings. Floor and table number are set separately by onCreate.
	 */
	private void showSlot(Slot slot) {
		classEdit.setText(slot.slotClassName);
		tableDescEdit.setText(slot.slotDesc);
		farePerHourEdit.setText(AppUtils.formatMoney(slot.fareHourly));
		farePerDayEdit.setText(AppUtils.formatMoney(slot.fareDaily));
		farePerMonthEdit.setText(AppUtils.formatMoney(slot.fareMonthly));
		farePerYearEdit.setText(AppUtils.formatMoney(slot.fareYearly));
		adultsEdit.setText(String.valueOf(slot.adultNo));
		kidsEdit.setText(String.valueOf(slot.kidNo));
		seatNoEdit.setText(String.valueOf(slot.subSlotNo));
	}
	
	/**
	 * Fills the same fields as showSlot, but from a slot class, so it overwrites the slot's fares,
	 * counts, name and description in the form. Floor number, table number and status are left as
	 * they were.
	 */
	void showTableType(SlotClass slotClass) {
		classEdit.setText(slotClass.slotClassName);
		tableDescEdit.setText(slotClass.classDesc);
		farePerHourEdit.setText(AppUtils.formatMoney(slotClass.fareHourly));
		farePerDayEdit.setText(AppUtils.formatMoney(slotClass.fareDaily));
		farePerMonthEdit.setText(AppUtils.formatMoney(slotClass.fareMonthly));
		farePerYearEdit.setText(AppUtils.formatMoney(slotClass.fareYearly));
		adultsEdit.setText(String.valueOf(slotClass.adultNo));
		kidsEdit.setText(String.valueOf(slotClass.kidNo));
		seatNoEdit.setText(String.valueOf(slotClass.subSlotNo));
	}
	
	/**
	 * Rebuilds the slot class list from a JSON array reply and points both the spinner and the
	 * table at the new list.
	 */
	void loadTableTypes(HttpResult result) {
		String str = result.body;
		// A null or blank body is treated as an empty array, so the list becomes empty instead of
		// JSONArray throwing.
		if (str==null || str.trim().isEmpty()) {
			str = "[]";			
		}
		
		try {
			facilityData.roomClasses = new SortedFeeList(new JSONArray(str.trim()));
			tableTypesSpinner.setAdapter(facilityData.roomClasses.createAdapter(this));
			// A slot with a positive class id must still find that class in the new list. If it is
			// gone (idx -1), the screen closes instead of showing a different selection.
			if (currentSlot.slotClassId>0) {
				int idx = facilityData.roomClasses.indexOfId(currentSlot.slotClassId);
				if (idx==-1) {
					finish();
					return;
				}
				
				tableTypesSpinner.setSelection(idx);
			}

			tableTypesAdapter.setItems(facilityData.roomClasses, false);
		} catch (JSONException e) {
			e.printStackTrace();
			showStatus(e.toString() + ": " + e.getMessage());
		}		
	}
	
	void showStatus(String str) {
		statusText.setText(str);		
	}
	
	/**
	 * Opens a text input dialog with the given title and message, with a FacilityTableDeleteDialog
	 * as its handler.
	 */
	final void showMessage(String title, String msg) {
		AppUtils.showTextInputDialog(this, title, msg, new FacilityTableDeleteDialog(this));
	}
	
	/**
	 * Starts the class editor with a fresh SlotClass built from the user id and the facility's
	 * product and asset classes.
	 */
	final void openTableTypeEditor() {
		FaciTableTypeActivity.start(this, new SlotClass(AppUtils.serverConfig.userId, facilityData.productClass, 2, facilityData.assetClass));
	}
		
	/**
	 * Formats the facility's asset id into the slot class URL with Locale.US so the digits do not
	 * depend on the device locale, then requests it with this activity passed to the callback.
	 */
	private void loadTables() {
		String url = String.format(Locale.US, AssetCatalog.assetSlotTypesUrl, facilityData.assetId);
		NetworkUtils.requestUrl(new FacilityTableLoadCallback(this, this), url, 0);
	}
	
	/**
	 * Checks the form in order and returns without posting at the first required field that yields
	 * null. Values are written to currentSlot as they are read, so an early return leaves the
	 * earlier fields already changed on the shared slot.
	 */
	final void saveTableSlot() {
		// A class id of 0 means no slot class has been chosen yet, and nothing is read from the
		// form.
		if (currentSlot.slotClassId==0) {
			showToast(R.string.no_table_type);
			return;
		}

		currentSlot.slotClassName = AppUtils.getTextOrNull(classEdit);
		if (currentSlot.slotClassName==null) {
			return;
		}
		
		currentSlot.slotNo = AppUtils.getTextOrNull(tableNoEdit);
		if (currentSlot.slotNo==null) {
			return;
		}

		// Description and floor number are optional: they use getTrimmedText and are not checked
		// for null.
		currentSlot.slotDesc = AppUtils.getTrimmedText(tableDescEdit);
		currentSlot.containerNo = AppUtils.getTrimmedText(floorNoEdit);

		String adultStr = AppUtils.getTextOrNull(adultsEdit);
		if (adultStr==null) {
			return;
		}

		String kidStr = AppUtils.getTextOrNull(kidsEdit);
		if (kidStr==null) {
			return;
		}
		
		String subSlotStr = AppUtils.getTextOrNull(seatNoEdit);
		if (subSlotStr==null) {
			return;
		}

		String fareHourlyStr = AppUtils.getTextOrNull(farePerHourEdit);
		if (fareHourlyStr==null) {
			return;
		}

		String fareDailyStr = AppUtils.getTextOrNull(farePerDayEdit);
		if (fareDailyStr==null) {
			return;
		}

		String fareMonthlyStr = AppUtils.getTextOrNull(farePerMonthEdit);
		if (fareMonthlyStr==null) {
			return;
		}
				
		String fareYearlyStr = AppUtils.getTextOrNull(farePerYearEdit);
		if (fareYearlyStr==null) {
			return;
		}

		// Numbers are parsed only after every required text has passed its null check.
		currentSlot.adultNo = Integer.parseInt(adultStr);
		currentSlot.kidNo = Integer.parseInt(kidStr);
		currentSlot.subSlotNo = Integer.parseInt(subSlotStr);

		currentSlot.fareHourly = AppUtils.parseAmount(fareHourlyStr);
		currentSlot.fareDaily = AppUtils.parseAmount(fareDailyStr);
		currentSlot.fareMonthly = AppUtils.parseAmount(fareMonthlyStr);
		currentSlot.fareYearly = AppUtils.parseAmount(fareYearlyStr);
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The slot id is sent only when it is positive, so a new slot is posted without slotID.
		if (currentSlot.slotId>0) {
			params.put("slotID", currentSlot.slotId);
		}
		params.put("assetID", currentSlot.assetId);
		params.put("slotClassID", currentSlot.slotClassId);
		// Server keys differ from field names here: floorNo carries containerNo, and slotClass
		// carries slotClassName.
		params.put("floorNo", currentSlot.containerNo);
		params.put("slotNo", currentSlot.slotNo);
		params.put("slotClass", currentSlot.slotClassName);
		params.put("slotDesc", currentSlot.slotDesc);
		params.put("adultNo", currentSlot.adultNo);
		params.put("kidNo", currentSlot.kidNo);
		params.put("subSlotNo", currentSlot.subSlotNo);
		params.put("fareHourly", currentSlot.fareHourly);
		params.put("fareDaily", currentSlot.fareDaily);
		params.put("fareMonthly", currentSlot.fareMonthly);
		params.put("fareYearly", currentSlot.fareYearly);
		
		String url = "http://booking.example/client/update_asset_slot.php";
		// The save callback gets the application context as well as this activity.
		NetworkUtils.postParams(new FacilityTableSaveCallback(this, getApplicationContext()), url, params, 0);
	}	
}
