/*
 * An Android screen for creating or editing one facility, which it reads from and writes back to
 * the static pendingFacility. launch must set that field before the activity starts, since
 * onCreate reads it to fill the widgets, attach listeners and build the tabs. save copies the
 * widget values back into the same object, checks them and posts them as a parameter map.
 * Responses for the menu items and tables lists go to applyAssetData and applySlotData, which
 * refresh the two table adapters. onActivityResult uses the request code to reload those lists or
 * to apply a returned photo or location.
 */
package com.dorvevia.world.provider;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.NetworkUtils;
import com.dorvevia.world.HttpResult;
import com.dorvevia.world.ImageRenderer;
import com.dorvevia.world.PhotoGrid;
import com.dorvevia.world.PhotoSlot;
import com.dorvevia.world.R;
import com.dorvevia.world.model.AssetItem;
import com.dorvevia.world.model.Facility;
import com.dorvevia.world.model.PhotoKey;
import com.dorvevia.world.model.Slot;
import com.dorvevia.world.provider.adapter.FacilityTableAdapter2;
import com.dorvevia.world.provider.adapter.MenuItemTable;
import com.dorvevia.world.view.CardList;
import com.dorvevia.world.view.PagedList;
import com.dorvevia.world.view.SlotData;
import com.dorvevia.world.view.SortedFeeList;
import com.inqbarna.tablefixheaders.TableFixHeaders;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class FacilityActivity extends Activity {
	/**
	 * Handoff slot shared by every instance: launch writes it and onCreate, save and the apply
	 * methods all read and change it, so it must be non-null before onCreate, which otherwise
	 * shows an error and finishes.
	 */
	public static Facility pendingFacility;
	PhotoGrid photoGallery;
	/**
	 * Set in onCreate only when the facility has a positive assetId; it enables the delete and
	 * footer buttons and decides whether the widgets are filled from stored values.
	 */
	private boolean isExisting = false;
	/**
	 * Stays true for a new facility; for an existing one it is true only when ownerId equals the
	 * signed-in user's id, and it is passed to the photo grid and controls whether the edit
	 * controls are shown.
	 */
	private boolean canEdit = true;
	private EditText nameEdit;
	private EditText idNoEdit;
	private EditText openingEdit;
	private CheckBox parkingLotCheck;
	private EditText designDescEdit;
	private EditText freeCancelEdit;
	private Button addressButton;
	private TextView addressView;
	private TableLayout photoTable;
	private TextView busyView;
	private ToggleButton statusToggle;
	private TextView currencyView;
	private TextView exchangeRateView;
	private CheckBox forRentCheck;
	View forRentLayout;
	private EditText farePerDayEdit;
	private EditText farePerMonthEdit;
	private EditText farePerYearEdit;
	private CheckBox toOwnCheck;
	private EditText rtoPercentEdit;
	private Spinner rtoPeriodSpinner;
	TextView rtoPeriodFareView;
	private EditText rtoTimeEdit;
	private Spinner rtoTimeUnitSpinner;
	private CheckBox forSaleCheck;
	View forSaleLayout;
	private EditText regNoEdit;
	private TextView verifiedView;
	private EditText purchasePriceEdit;
	private EditText salePercentEdit;
	private TextView salePriceView;
	private TableFixHeaders menuItemsTable;
	private MenuItemTable menuItemsAdapter;
	private TableFixHeaders tablesTable;
	private FacilityTableAdapter2 tablesAdapter;
	private Button backButton;
	private Button deleteButton;
	private Button saveButton;
	TextView statusView;
	private TabHost tabHost;

	/**
	 * The tables tab's content view is removed from the tab content frame before setup when
	 * assetClass is not positive, so the tabs run class, deal, tables (if kept), then menu. Each
	 * tab uses the same text for its tag and its indicator.
	 */
	private void setupTabs() {
		FrameLayout tabLayout = (FrameLayout) this.findViewById(android.R.id.tabcontent);
		// Same test save uses for forBook, so the tables tab appears exactly for facilities that
		// are marked bookable when saved.
		boolean hasTables = Facility.isPositive(pendingFacility.assetClass);
		if (!hasTables) {
			tabLayout.removeView(this.findViewById(R.id.tabTables));
		}
		tabHost = (TabHost) findViewById(R.id.facilityTabHost);
		tabHost.setup();

		String text = pendingFacility.getClassName();
		TabHost.TabSpec tb = tabHost.newTabSpec(text);
		tb.setContent(R.id.tab1);
		tb.setIndicator(text);
		tabHost.addTab(tb);

		text = this.getString(R.string.tab_deal);
		tb = tabHost.newTabSpec(text);
		tb.setContent(R.id.tabDeal);
		tb.setIndicator(text);
		tabHost.addTab(tb);

		if (hasTables) {
			text = this.getString(R.string.tab_tables);
			tb = tabHost.newTabSpec(text);
			tb.setContent(R.id.tabTables);
			tb.setIndicator(text);
			tabHost.addTab(tb);
		}

		text = this.getString(R.string.tab_menu);
		tb = tabHost.newTabSpec(text);
		tb.setContent(R.id.tabMenuItems);
		tb.setIndicator(text);
		tabHost.addTab(tb);
	}

	void showToast(int resid) {
		Toast.makeText(this, getString(resid), Toast.LENGTH_LONG).show();
	}

	/**
	 * The facility travels through the static field, not as an Intent extra. The caller gets its
	 * result under request code 1019.
	 */
	public static void launch(Activity parent, Facility item) {
		Intent intent = new Intent(parent, FacilityActivity.class);
		pendingFacility = item;
		parent.startActivityForResult(intent, 1019);
	}

	/**
	 * Keys that are null or whose index falls outside the gallery are skipped. The slot records
	 * the file name as its source key before the background load starts, and the status line shows
	 * which index is loading.
	 */
	private void loadPhoto(PhotoKey item) {
		if (item == null || item.index < 0 || item.index >= photoGallery.size()) {
			return;
		}
		PhotoSlot slot = photoGallery.get(item.index);
		String photoName = item.getFileName();
		slot.sourceKey = photoName;
		System.out.println("photoName: " + photoName);
		statusView.setText("Getting photo " + item.index + "...");
		FacilityPhotoCallback callback = new FacilityPhotoCallback(this, this, slot, item);
		ImageRenderer.instance.loadMenuInBackground(this, callback, photoName);
	}

	/**
	 * A null or blank body is treated as "{}", so parsing succeeds and only the adapter refresh
	 * runs. A missing key keeps the facility's current list. On a JSON error the message goes to
	 * the status line, and the adapter is not refreshed because that call sits inside the try
	 * block.
	 */
	void applyAssetData(HttpResult result) {
		String data = result.body;
		if (data == null || data.trim().isEmpty())
			data = "{}";
		try {
			JSONObject json = new JSONObject(data);
			if (json.has("assetItems"))
				pendingFacility.schedule = new PagedList(pendingFacility.productClass, pendingFacility.serviceIdx, json.getJSONArray("assetItems"));
			if (json.has("assetItemClasses"))
				pendingFacility.reviews = new CardList(json.getJSONArray("assetItemClasses"));
			menuItemsAdapter.setCategory(pendingFacility);
		} catch (JSONException e) {
			e.printStackTrace();
			setStatus(e.toString() + ": " + e.getMessage());
		}
	}

	void setStatus(String msg) {
		statusView.setText(msg);
	}

	void showDialog(String message, String forAction) {
		AppUtils.showTextInputDialog(this, message, forAction, new FacilityDeleteDialog(this));
	}

	/**
	 * Shows only the first entry of the facility's price breakdown, formatted as money; onCreate
	 * calls it after filling the sale fields.
	 */
	final void refreshSalePrice() {
		double[] pricing = pendingFacility.getPriceBreakdown();
		salePriceView.setText(AppUtils.formatMoney(pricing[0]));
	}

	/**
	 * Mirrors applyAssetData for the tables tab: blank bodies become "{}", the slots and
	 * slotClasses arrays replace the facility's lists only when present, and a parse error skips
	 * the adapter refresh and is shown in the status line.
	 */
	final void applySlotData(HttpResult result) {
		String data = result.body;
		if (data == null || data.trim().isEmpty())
			data = "{}";
		try {
			JSONObject json = new JSONObject(data);
			if (json.has("slots"))
				pendingFacility.slots = new SlotData(json.getJSONArray("slots"));
			if (json.has("slotClasses"))
				pendingFacility.roomClasses = new SortedFeeList(json.getJSONArray("slotClasses"));
			tablesAdapter.setData(pendingFacility);
		} catch (JSONException e) {
			e.printStackTrace();
			setStatus(e.toString() + ": " + e.getMessage());
		}
	}

	final void openMenuItems() {
		MenuItemActivity.openMenuItem(this, new AssetItem(pendingFacility.assetId), pendingFacility);
	}

	private void loadMenuItems() {
		// Locale.US keeps the assetId digits in ASCII whatever the device locale is; the reply
		// goes to FacilityListCallback.
		String url = String.format(Locale.US, AssetCatalog.assetItemsUrl, pendingFacility.assetId);
		NetworkUtils.requestUrl(new FacilityListCallback(this, this), url, 0);
	}

	final void openTables() {
		FacilityTableActivity.openFacilityTable(this, new Slot(pendingFacility.assetId), pendingFacility);
	}

	private void loadTables() {
		// Same pattern as loadMenuItems but with the slots URL, and the reply is handled by
		// FacilityDetailCallback.
		String url = String.format(Locale.US, AssetCatalog.assetSlotsUrl, pendingFacility.assetId);
		NetworkUtils.requestUrl(new FacilityDetailCallback(this, this), url, 0);
	}

	/**
	 * Checks fields in order and returns at the first one that fails, so fields already copied
	 * into pendingFacility stay changed even when nothing is posted. Name, opening hours and the
	 * three fares are required whenever getTextOrNull gives null for them; the address check, the
	 * rent-to-own numbers and, for sales only, the registration, purchase and sale-percent fields
	 * follow.
	 */
	final void save() {
		pendingFacility.assetName = AppUtils.getTextOrNull(nameEdit);
		if (pendingFacility.assetName == null)
			return;
		pendingFacility.openingHours = AppUtils.getTextOrNull(openingEdit);
		if (pendingFacility.openingHours == null)
			return;
		pendingFacility.bookable = parkingLotCheck.isChecked();
		pendingFacility.manageNo = AppUtils.getTrimmedText(idNoEdit);
		pendingFacility.designDesc = AppUtils.getTrimmedText(designDescEdit);
		// Checked toggle maps to status 0 and unchecked to 1, the same mapping onCreate uses when
		// it sets the toggle from assetStatus.
		pendingFacility.assetStatus = (statusToggle.isChecked() ? 0 : 1);
		// An empty free-cancel field leaves the facility's previous freeCancelHours unchanged
		// instead of clearing it.
		String value = AppUtils.getTrimmedText(freeCancelEdit);
		if (!value.isEmpty())
			pendingFacility.freeCancelHours = Integer.parseInt(value);
		// Latitude and longitude both equal to 0 count as no address chosen, which is also the
		// default onActivityResult stores when the location result lacks these extras.
		if (pendingFacility.latitude == 0 && pendingFacility.longitude == 0) {
			Toast.makeText(this, "Select " + pendingFacility.getClass() + " address.", Toast.LENGTH_SHORT).show();
			return;
		}
		String dayFare = AppUtils.getTextOrNull(farePerDayEdit);
		if (dayFare == null)
			return;
		String monthFare = AppUtils.getTextOrNull(farePerMonthEdit);
		if (monthFare == null)
			return;
		String yearFare = AppUtils.getTextOrNull(farePerYearEdit);
		if (yearFare == null)
			return;

		pendingFacility.forBook = Facility.isPositive(pendingFacility.assetClass);
		pendingFacility.forRent = forRentCheck.isChecked();
		pendingFacility.forSale = forSaleCheck.isChecked();
		pendingFacility.fareDailyRate = AppUtils.parseAmount(dayFare);
		pendingFacility.fareMonthlyRate = AppUtils.parseAmount(monthFare);
		pendingFacility.fareYearlyRate = AppUtils.parseAmount(yearFare);
		pendingFacility.rentToOwn = toOwnCheck.isChecked();
		// rtoPercent and rentToOwnTime must hold plain integer text; empty or decimal input stops
		// the save with a message.
		try {
			pendingFacility.rtoPercent = Integer.parseInt(AppUtils.getTrimmedText(rtoPercentEdit));
			pendingFacility.rtoPayPeriod = rtoPeriodSpinner.getSelectedItemPosition();
			pendingFacility.rtoTimeUnit = rtoTimeUnitSpinner.getSelectedItemPosition();
			pendingFacility.rentToOwnTime = Integer.parseInt(AppUtils.getTrimmedText(rtoTimeEdit));
		} catch (NumberFormatException e) {
			Toast.makeText(this, "Enter whole numbers for rent-to-own percent and time.", Toast.LENGTH_SHORT).show();
			return;
		}

		// assetID and assetClassID are sent only when positive, so a new facility with assetId 0
		// is posted without an id.
		HashMap<String, Object> httpParams = new HashMap<String, Object>();
		if (pendingFacility.assetId > 0)
			httpParams.put("assetID", pendingFacility.assetId);
		if (pendingFacility.assetClassId > 0)
			httpParams.put("assetClassID", pendingFacility.assetClassId);
		httpParams.put("assetClass", pendingFacility.assetClass);
		httpParams.put("serviceIdx", pendingFacility.serviceIdx);

		httpParams.put("assetName", pendingFacility.assetName);
		httpParams.put("id_no", pendingFacility.manageNo);
		httpParams.put("openingHours", pendingFacility.openingHours);
		// The parkingLot key carries the bookable flag as 1 or 0. The other boolean flags below
		// are sent the same way.
		httpParams.put("parkingLot", (pendingFacility.bookable ? 1 : 0));
		httpParams.put("designDesc", pendingFacility.designDesc);
		if (pendingFacility.landArea != null)
			httpParams.put("landArea", pendingFacility.landArea);
		if (pendingFacility.areaUsed != null)
			httpParams.put("areaUsed", pendingFacility.areaUsed);
		httpParams.put("direction", pendingFacility.direction);
		httpParams.put("latitude", pendingFacility.latitude);
		httpParams.put("longitude", pendingFacility.longitude);
		httpParams.put("address", pendingFacility.address);
		httpParams.put("assetStatus", pendingFacility.assetStatus);
		// Sends the gallery's filled slot indexes, not the photo data itself.
		httpParams.put("photos", photoGallery.getFilledIndexes());

		httpParams.put("for_book", (pendingFacility.forBook ? 1 : 0));
		httpParams.put("freeCancelHours", pendingFacility.freeCancelHours);

		httpParams.put("forRent", (pendingFacility.forRent ? 1 : 0));
		httpParams.put("for_sale", (pendingFacility.forSale ? 1 : 0));

		httpParams.put("fare_per_day", pendingFacility.fareDailyRate);
		httpParams.put("fare_per_month", pendingFacility.fareMonthlyRate);
		httpParams.put("fare_per_year", pendingFacility.fareYearlyRate);
		httpParams.put("rentToOwn", (pendingFacility.rentToOwn ? 1 : 0));
		httpParams.put("rtoPercent", pendingFacility.rtoPercent);
		httpParams.put("rtoPayPeriod", pendingFacility.rtoPayPeriod);
		httpParams.put("rtoTimeUnit", pendingFacility.rtoTimeUnit);
		httpParams.put("rentToOwnTime", pendingFacility.rentToOwnTime);
		// The registration number, purchase price and sale percent are checked and sent only for
		// facilities marked for sale. For example, a sale percent of "12.5" fails
		// Integer.parseInt, shows the whole-number message and stops the save.
		if (pendingFacility.forSale) {
			pendingFacility.registerNo = AppUtils.getTextOrNull(regNoEdit);
			if (pendingFacility.registerNo == null)
				return;
			httpParams.put("register_no", pendingFacility.registerNo);
			String purchaseText = AppUtils.getTextOrNull(purchasePriceEdit);
			if (purchaseText == null)
				return;
			pendingFacility.purchasePrice = AppUtils.parseAmount(purchaseText);
			httpParams.put("purchasePrice", pendingFacility.purchasePrice);
			String saleText = AppUtils.getTextOrNull(salePercentEdit);
			if (saleText == null)
				return;
			try {
				pendingFacility.salePercent = Integer.parseInt(saleText);
			} catch (NumberFormatException e) {
				Toast.makeText(this, "Enter a whole number for sale percent.", Toast.LENGTH_SHORT).show();
				return;
			}
			httpParams.put("salePercent", pendingFacility.salePercent);
		}
		// Posted as a parameter map; the reply is handled by FacilityLoadCallback.
		NetworkUtils.postParams(new FacilityLoadCallback(this, this), "https://rentals.example/client/update_property.php", httpParams, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Codes 1020 and 1022 reload the tables or menu-item list for any result code, including a
		// cancelled child screen.
		if (requestCode == 1020) {
			loadTables();
		} else if (requestCode == 1022) {
			loadMenuItems();
		}

		if (resultCode == RESULT_OK) {
			// Codes 1004 to 1006 refresh the selected photo slot's thumbnail at size 192, and only
			// when a slot is selected.
			if (requestCode >= 1004 && requestCode <= 1006) {
				if (photoGallery.selectedSlot != null)
					photoGallery.selectedSlot.updateThumbnail(true, 192);
			} else if (requestCode == 1007) {
				// Missing extras default to 0, which save reads as no address chosen. The address
				// label changes only when an address string came back.
				pendingFacility.latitude = data.getDoubleExtra("latitude", 0);
				pendingFacility.longitude = data.getDoubleExtra("longitude", 0);
				pendingFacility.address = data.getStringExtra("address");
				if (pendingFacility.address != null)
					addressView.setText(pendingFacility.address);
			}
		}
	}

	/**
	 * The server config check runs first, before any widget is looked up. The pendingFacility
	 * check comes after the listeners are attached, and setupTabs and the adapter data are applied
	 * last, after all fields are filled.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_facility);
		if (AppUtils.serverConfig == null) {
			Toast.makeText(this, R.string.error_load_user_data, Toast.LENGTH_LONG).show();
			this.finish();
			return;
		}
		statusView = (TextView) this.findViewById(R.id.statusTextView);
		nameEdit = (EditText) this.findViewById(R.id.nameEditText);
		idNoEdit = (EditText) this.findViewById(R.id.idNoEditText);
		openingEdit = (EditText) this.findViewById(R.id.openingEditText);
		parkingLotCheck = (CheckBox) this.findViewById(R.id.parkingLotCheckBox);
		designDescEdit = (EditText) this.findViewById(R.id.designDescEditText);
		freeCancelEdit = (EditText) this.findViewById(R.id.freeCancelEditText);
		addressButton = (Button) this.findViewById(R.id.addressButton);
		addressView = (TextView) this.findViewById(R.id.addressTextView);
		busyView = (TextView) this.findViewById(R.id.busyTextView);
		statusToggle = (ToggleButton) this.findViewById(R.id.statusButton);
		currencyView = (TextView) this.findViewById(R.id.currencyTextView);
		exchangeRateView = (TextView) this.findViewById(R.id.exchangeRateTextView);
		forRentCheck = (CheckBox) this.findViewById(R.id.forRentCheckBox);
		forRentLayout = this.findViewById(R.id.forRentTableLayout);
		farePerDayEdit = (EditText) this.findViewById(R.id.farePerDayEditText);
		farePerMonthEdit = (EditText) this.findViewById(R.id.farePerMonthEditText);
		farePerYearEdit = (EditText) this.findViewById(R.id.farePerYearEditText);
		toOwnCheck = (CheckBox) this.findViewById(R.id.toOwnCheckBox);
		rtoPercentEdit = (EditText) this.findViewById(R.id.rtoPercentEditText);
		rtoPeriodSpinner = (Spinner) this.findViewById(R.id.rtoPeriodSpinner);
		rtoPeriodFareView = (TextView) this.findViewById(R.id.rtoPeriodFareView);
		rtoTimeEdit = (EditText) this.findViewById(R.id.rtoTimeEditText);
		rtoTimeUnitSpinner = (Spinner) this.findViewById(R.id.rtoTimeUnitSpinner);
		forSaleCheck = (CheckBox) this.findViewById(R.id.forSaleCheckBox);
		forSaleLayout = this.findViewById(R.id.forSaleTableLayout);
		regNoEdit = (EditText) this.findViewById(R.id.regNoEditText);
		verifiedView = (TextView) this.findViewById(R.id.verifiedTextView);
		purchasePriceEdit = (EditText) this.findViewById(R.id.purchasePriceEditText);
		salePercentEdit = (EditText) this.findViewById(R.id.salePercentEditText);
		salePriceView = (TextView) this.findViewById(R.id.salePriceTextView);

		menuItemsTable = (TableFixHeaders) this.findViewById(R.id.menuItemsTable);
		// Both table adapters get a footer button whose listener holds this activity; the buttons
		// are enabled only for existing facilities further down.
		menuItemsAdapter = new MenuItemTable(this, menuItemsTable);
		FacilityBackClick menuClickr = new FacilityBackClick(this);
		menuItemsAdapter.addFooterButton(menuClickr);

		tablesTable = (TableFixHeaders) this.findViewById(R.id.tablesTable);
		tablesAdapter = new FacilityTableAdapter2(this, tablesTable);
		FacilityClickListener clickr = new FacilityClickListener(this);
		tablesAdapter.addFooterButton(clickr);

		addressButton.setOnClickListener(new FacilityLocationClickListener(this));
		forRentCheck.setOnCheckedChangeListener(new FacilityVisibilityToggleListener(this));
		farePerDayEdit.setOnFocusChangeListener(new FacilityFirstFieldFocusListener(this));
		farePerMonthEdit.setOnFocusChangeListener(new FacilitySecondFieldFocusListener(this));
		farePerYearEdit.setOnFocusChangeListener(new FacilityThirdFieldFocusListener(this));
		rtoPeriodSpinner.setOnItemSelectedListener(new FacilitySpinnerListener(this));
		forSaleCheck.setOnCheckedChangeListener(new FacilityCheckVisibilityListener(this));
		purchasePriceEdit.setOnFocusChangeListener(new FacilityPurchasePriceFocus(this));
		salePercentEdit.setOnFocusChangeListener(new FacilitySalePercentFocus(this));
		backButton = (Button) this.findViewById(R.id.backButton);
		backButton.setOnClickListener(new FacilityCloseClick(this));

		deleteButton = (Button) this.findViewById(R.id.deleteFacilityButton);
		deleteButton.setOnClickListener(new FacilityDeleteClick(this));

		saveButton = (Button) this.findViewById(R.id.saveFacilityButton);
		saveButton.setOnClickListener(new FacilityRefreshClick(this));

		if (pendingFacility == null) {
			Toast.makeText(this, "Error passing data", Toast.LENGTH_SHORT).show();
			this.finish();
			return;
		}
		forRentCheck.setChecked(pendingFacility.forRent);
		forSaleCheck.setChecked(pendingFacility.forSale);
		isExisting = pendingFacility != null && pendingFacility.assetId > 0;

		if (isExisting) {
			canEdit = (pendingFacility.ownerId == AppUtils.serverConfig.userId);
			// Busy and status are shown only for existing facilities; a new one keeps the layout
			// defaults.
			busyView.setText(pendingFacility.isBusy() ? R.string.busying : R.string.available);
			statusToggle.setChecked(pendingFacility.assetStatus == 0);
		}

		photoTable = (TableLayout) this.findViewById(R.id.photoImagesTable);
		photoGallery = new PhotoGrid(this);
		// canEdit must be final before this call, because the grid reads it when it is populated.
		photoGallery.populate(photoTable, canEdit, 4);

		deleteButton.setEnabled(isExisting);
		// Fares and rent-to-own values are filled for new facilities too, so save always finds
		// text to parse in these fields. The spinner positions come straight from the stored
		// rtoPayPeriod and rtoTimeUnit.
		farePerDayEdit.setText(AppUtils.formatMoney(pendingFacility.fareDailyRate));
		farePerMonthEdit.setText(AppUtils.formatMoney(pendingFacility.fareMonthlyRate));
		farePerYearEdit.setText(AppUtils.formatMoney(pendingFacility.fareYearlyRate));
		toOwnCheck.setChecked(pendingFacility.rentToOwn);
		rtoPercentEdit.setText(String.valueOf(pendingFacility.rtoPercent));
		rtoPeriodSpinner.setSelection(pendingFacility.rtoPayPeriod);
		rtoTimeEdit.setText(String.valueOf(pendingFacility.rentToOwnTime));
		rtoTimeUnitSpinner.setSelection(pendingFacility.rtoTimeUnit);

		if (isExisting) {
			nameEdit.setText(pendingFacility.assetName);
			if (pendingFacility.manageNo != null)
				idNoEdit.setText(pendingFacility.manageNo);
			if (pendingFacility.address != null)
				addressView.setText(pendingFacility.address);
			openingEdit.setText(pendingFacility.openingHours);
			parkingLotCheck.setChecked(pendingFacility.bookable);
			if (pendingFacility.designDesc != null)
				designDescEdit.setText(pendingFacility.designDesc);
			freeCancelEdit.setText(String.valueOf(pendingFacility.freeCancelHours));
			if (pendingFacility.registerNo != null)
				regNoEdit.setText(pendingFacility.registerNo);
			// Once a facility is verified, the registration, purchase price and sale percent
			// fields are locked even for the owner; they stay editable only while it is unverified
			// and the user can edit.
			boolean isChecking = !pendingFacility.verified;
			verifiedView.setText("Verified: " + (isChecking ? "No" : "Yes"));
			purchasePriceEdit.setText(AppUtils.formatMoney(pendingFacility.purchasePrice));
			salePercentEdit.setText(String.valueOf(pendingFacility.salePercent));
			refreshSalePrice();

			if (pendingFacility.photos != null && pendingFacility.photos.size() > 0) {
				// At most as many photos load as the gallery has slots. For example, six stored
				// keys with a four-slot gallery load only the first four, and loadPhoto also skips
				// any key whose index is out of range.
				for (int it = 0; it < Math.min(pendingFacility.photos.size(), photoGallery.size()); it++) {
					PhotoKey item = pendingFacility.photos.get(it);
					loadPhoto(item);
				}
			}

			// For users who do not own the facility, the whole controls layout is hidden, not just
			// disabled.
			int editState = canEdit ? View.VISIBLE : View.GONE;
			regNoEdit.setEnabled(canEdit && isChecking);
			this.findViewById(R.id.controlsLayout).setVisibility(editState);
			purchasePriceEdit.setEnabled(canEdit && isChecking);
			salePercentEdit.setEnabled(canEdit && isChecking);
		}

		// The footer buttons open menu-item and table screens keyed by assetId, so they stay
		// disabled until the facility exists.
		menuItemsAdapter.getFooterButton().setEnabled(isExisting);
		tablesAdapter.getFooterButton().setEnabled(isExisting);
		currencyView.setText(AppUtils.defaultConfig.key);
		exchangeRateView.setText(String.valueOf(AppUtils.defaultConfig.weight));
		setupTabs();
		menuItemsAdapter.setCategory(pendingFacility);
		tablesAdapter.setData(pendingFacility);
	}

	/**
	 * Recycles the images only in the first row of the photo table and then clears the shared
	 * image cache, all before super.onDestroy tears down the views.
	 */
	@Override
	protected void onDestroy() {
		TableLayout table = (TableLayout) findViewById(R.id.photoImagesTable);
		TableRow row = (TableRow) table.getChildAt(0);
		if (row != null) {
			for (int it = 0; it < row.getChildCount(); it++) {
				View cell = row.getChildAt(it);
				if (cell instanceof ImageView)
					AppUtils.recycleImage((ImageView) cell);
			}
		}
		AppUtils.clearCachedImages();
		super.onDestroy();
	}
}
