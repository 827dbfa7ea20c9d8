package com.dorvevia.world.provider;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.AppUtils;
import com.dorvevia.world.NetworkUtils;
import com.dorvevia.world.HttpResult;
import com.dorvevia.world.ListingShareUtils;
import com.dorvevia.world.PhotoGrid;
import com.dorvevia.world.PhotoSlot;
import com.dorvevia.world.R;
import com.dorvevia.world.colorpicker.ColorPickerDialog;
import com.dorvevia.world.model.Asset;
import com.dorvevia.world.model.PhotoKey;
import com.dorvevia.world.model.Store;
import com.dorvevia.world.model.Vehicle;
import com.dorvevia.world.provider.adapter.VehicleList;
import com.dorvevia.world.provider.adapter.VehicleSlotTableAdapter;
import com.dorvevia.world.provider.route.RouteDetailActivity;
import com.dorvevia.world.provider.route.RouteTableAdapter;
import com.dorvevia.world.route.RouteInfo;
import com.dorvevia.world.route.RouteList;
import com.dorvevia.world.view.PriceRankedList;
import com.dorvevia.world.view.SlotList;
import com.inqbarna.tablefixheaders.TableFixHeaders;

import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edit screen for one Vehicle in four tabs: the vehicle itself (class, model, plate, seats,
 * colour, photos, its store, route and departure time), the deal (hire by km, booking, rent with
 * rent-to-own, sale with depreciation), its seats and the provider's transport routes. Saving posts the whole form and, once the
 * server answers, uploads the photos and closes with RESULT_OK.
 */
public class VehicleActivity extends Activity implements ColorPickerDialog.OnColorSelectedListener {

	/**
	 * Set by start() before the activity launches; onCreate finishes when it is still null. The
	 * screen edits this shared object in place.
	 */
	public static Vehicle vehicle;
	/**
	 * The same object as vehicle, seen as an Asset: the fare and price fields edit it through this
	 * reference.
	 */
	public static Asset asset;

	TextView statusText;
	private TextView typeStatusText;
	private TabHost tabHost;
	private Spinner classSpinner;
	private EditText modelEdit, plateNoEdit, seatsEdit, payloadEdit, dimensionEdit;
	private ImageButton colorButton;
	private CheckBox noColorCheck, verifiedCheck;
	/**
	 * Only the owner may pick a colour.
	 */
	boolean colorEnabled = true;

	Spinner storeSpinner;
	VehicleList storeList = new VehicleList();
	private Button departureTimeButton;
	/**
	 * The provider's transport routes, which come with its assets: the spinner picks the route
	 * this vehicle runs, the routes table opens one, and its "+" adds one.
	 */
	private Spinner routeSpinner;
	private RouteTableAdapter routesAdapter;
	RouteList routeList = new RouteList();

	private TextView currencyText, exchangeRateText;
	private CheckBox forHireCheck, forRentCheck, forSaleCheck, toOwnCheck;
	/**
	 * The hire table (fares by km and booking fares), shown while the hire box is checked.
	 */
	View optionalSection;
	private EditText baseFareEdit, kmInFare1Edit, fare1PerKmEdit, fare2PerKmEdit;
	TextView averageText;
	private EditText bookFareEdit, kmInBookFareEdit, farePerKmEdit;
	/**
	 * The rent table and the sale table. The rent-to-own table is shown while either of their boxes
	 * is checked, so both listeners hold it: as reservationPanel (the rent box's listener, which
	 * also checks reservationCheckBox, the sale box) and as extraPanel (the sale box's listener,
	 * which also checks extraCheck, the rent box).
	 */
	View priceDetailsPanel, detailsPanel, reservationPanel, extraPanel;
	CheckBox reservationCheckBox, extraCheck;
	private EditText driverRateEdit, farePerHourEdit, farePerDayEdit, farePerMonthEdit, farePerYearEdit;
	private TextView hourlyMaxText, dailyMaxText, monthlyMaxText, yearlyMaxText;
	private EditText rtoPercentEdit, rtoTimeEdit;
	private Spinner rtoPeriodSpinner, rtoTimeUnitSpinner;
	private VehiclePriceItemSelectedListener rtoPeriodListener;
	/**
	 * The rent-to-own fare of the chosen period without and with the driver's rate.
	 */
	TextView baseFareText, fareTableText;

	private EditText vinEdit, purchasePriceEdit, depreciationYearsEdit, salePercentEdit;
	/**
	 * The purchase date button, which shows the date in dateFormat.
	 */
	TextView dateText;
	final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US);
	private TextView depreciatedText, salePriceText;

	/**
	 * The photo grid; the save callback hands it to the uploader.
	 */
	PhotoGrid requestType;

	private VehicleSlotTableAdapter seatsAdapter;
	private Button deleteButton;

	private ApiCallback loadHandler;
	private boolean hasVehicle = false;

	/**
	 * Both statics point at the same object. The caller receives the result under request code
	 * 1024.
	 */
	public static void start(Activity activity, Vehicle data) {
		Intent intent = new Intent(activity, VehicleActivity.class);
		vehicle = data;
		asset = data;
		activity.startActivityForResult(intent, 1024);
	}

	final void showToast(int resId) {
		Toast.makeText(this, getString(resId), Toast.LENGTH_LONG).show();
	}

	final void setStatus(String status) {
		statusText.setText(status);
	}

	final void showError(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

	final void showChoiceDialog(String title, String text) {
		AppUtils.showTextInputDialog(this, title, text, new VehicleDeleteDialog(this));
	}

	/**
	 * Asks for the departure time; VehicleTimePickerDialog stores it.
	 */
	final void performAction() {
		AppUtils.showTimePickerDialog(this, getString(R.string.depart), null, new VehicleTimePickerDialog(this));
	}

	final void updateTime() {
		departureTimeButton.setText(AppUtils.formatTimeOfDay(vehicle.departureTime));
	}

	/**
	 * Asks for the purchase date, from which the depreciation is recalculated. A vehicle without a
	 * purchase date starts the picker at today.
	 */
	final void recalculate() {
		Date date = vehicle.createdAt > 0 ? new Date(vehicle.createdAt) : null;
		AppUtils.showDatePickerDialog(this, getString(R.string.purchase_date), date, new VehicleDateDialog(this));
	}

	/**
	 * Shows the sale price and the depreciated amount.
	 */
	final void refreshPrices() {
		double[] prices = asset.getPriceBreakdown();
		salePriceText.setText(AppUtils.formatMoney(prices[0]));
		depreciatedText.setText(AppUtils.formatMoney(prices[1]));
	}

	/**
	 * Called after the purchase date changed, which moves the depreciation.
	 */
	final void refreshDetails() {
		refreshPrices();
	}

	/**
	 * Called after a fare, the rent-to-own percentage or the purchase price changed: shows the
	 * fares with the driver's rate, the rent-to-own fares of the chosen period and the sale prices.
	 */
	final void onAssetChanged(Asset changed) {
		double[] fares = changed.getFareTable();
		hourlyMaxText.setText(AppUtils.formatMoney(fares[0]));
		dailyMaxText.setText(AppUtils.formatMoney(fares[1]));
		monthlyMaxText.setText(AppUtils.formatMoney(fares[2]));
		yearlyMaxText.setText(AppUtils.formatMoney(fares[3]));
		rtoPeriodListener.onItemSelected(rtoPeriodSpinner, rtoPeriodSpinner.getSelectedView(),
				rtoPeriodSpinner.getSelectedItemPosition(), rtoPeriodSpinner.getSelectedItemId());
		refreshPrices();
	}

	@Override
	public void onColorSelected(int dialogId, int color) {
		// Only the RGB part is kept.
		asset.rank = color & 0xffffff;
		colorButton.setBackgroundColor(Color.BLACK | asset.rank);
		noColorCheck.setChecked(false);
	}

	/**
	 * Takes the provider's assets into the shared catalog, where the store screen looks its store
	 * up, and lists its stores and routes, keeping the route that was selected.
	 */
	final void loadStoreItems(HttpResult result) {
		try {
			JSONObject json = new JSONObject(result.body);
			ListingShareUtils.provider.loadFromJson(json);
			storeList = ListingShareUtils.provider.stores;
			RouteInfo selected = (RouteInfo) routeSpinner.getSelectedItem();
			Integer routeId = selected != null ? Integer.valueOf(selected.routeInfoId) : vehicle.routeInfoId;
			routeList = new RouteList(json.optString("routes", null));
			routesAdapter.setItems(routeList, true);
			routeSpinner.setAdapter(routeList.createAdapter(this));
			if (routeId != null && routeList.indexOfId(routeId) > -1) {
				routeSpinner.setSelection(routeList.indexOfId(routeId));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			setStatus(e.toString() + ": " + e.getMessage());
		}
	}

	/**
	 * Reloads the stores after one was added or edited, keeping the store that was selected.
	 */
	final void loadStoreList(HttpResult result) {
		Store selected = (Store) storeSpinner.getSelectedItem();
		loadStoreItems(result);
		storeSpinner.setAdapter(storeList.createAdapter(this));
		if (selected != null && storeList.indexOfId(selected.assetId) > -1) {
			storeSpinner.setSelection(storeList.indexOfId(selected.assetId));
		}
	}

	/**
	 * Takes the reply of assetSlots.php: the vehicle's seats and seat classes. Lists missing from
	 * the reply are kept.
	 */
	final void showInfo(String body) {
		try {
			JSONObject json = new JSONObject(body);
			if (json.has("slots")) {
				vehicle.slots = new SlotList(json.getJSONArray("slots"));
			}
			if (json.has("slotClasses")) {
				vehicle.roomClasses = new PriceRankedList(json.getJSONArray("slotClasses"));
			}
			seatsAdapter.setVehicle(vehicle);
		} catch (JSONException e) {
			e.printStackTrace();
			setStatus(e.toString() + ": " + e.getMessage());
		}
	}

	private void loadSeats() {
		NetworkUtils.requestUrl(loadHandler, String.format(Locale.US, AssetCatalog.assetSlotsUrl, vehicle.assetId), 1);
	}

	/**
	 * A null key or an index outside the grid is skipped.
	 */
	private void loadPhoto(PhotoKey photoKey) {
		if (photoKey != null && photoKey.index >= 0 && photoKey.index < requestType.size()) {
			PhotoSlot slot = requestType.get(photoKey.index);
			String fileName = photoKey.getFileName();
			slot.sourceKey = fileName;
			statusText.setText("Getting photo " + photoKey.index + "...");
			ListingShareUtils.assets.loadMenuInBackground(this,
					new VehiclePhotoDownloadCallback(this, this, slot, photoKey), fileName);
		}
	}

	/**
	 * Copies the form into vehicle and posts it. It stops at the first missing required value:
	 * model, plate number, the rent fares, and the VIN and purchase price when the vehicle is for
	 * sale. Values copied before that stay changed on the shared object.
	 */
	final void updateVehicle() {
		vehicle.assetClass = classSpinner.getSelectedItemPosition();
		vehicle.assetName = AppUtils.getTextOrNull(modelEdit);
		if (vehicle.assetName == null) {
			return;
		}
		vehicle.registerNo = AppUtils.getTrimmedText(plateNoEdit);
		if (vehicle.registerNo.isEmpty()) {
			showToast(R.string.plate_no_required);
			return;
		}
		vehicle.designDesc = AppUtils.getTrimmedText(dimensionEdit);
		// Blank optional numbers keep their previous values.
		String s = AppUtils.getTrimmedText(seatsEdit);
		if (!s.isEmpty()) {
			vehicle.slotCount = Integer.parseInt(s);
		}
		s = AppUtils.getTrimmedText(payloadEdit);
		if (!s.isEmpty()) {
			vehicle.maxArea = Double.parseDouble(s);
		}
		Store store = (Store) storeSpinner.getSelectedItem();
		vehicle.cancelPolicyId = store == null ? null : store.assetId;
		RouteInfo route = (RouteInfo) routeSpinner.getSelectedItem();
		vehicle.routeInfoId = route == null ? null : route.routeInfoId;

		vehicle.negotiable = forHireCheck.isChecked();
		// A vehicle on hire can also be booked ahead at the booking fares.
		vehicle.forBook = vehicle.negotiable;
		s = AppUtils.getTrimmedText(kmInFare1Edit);
		if (!s.isEmpty()) {
			vehicle.bookingWindow = Double.parseDouble(s);
		}
		s = AppUtils.getTrimmedText(kmInBookFareEdit);
		if (!s.isEmpty()) {
			vehicle.ratingScore = Double.parseDouble(s);
		}

		vehicle.forRent = forRentCheck.isChecked();
		vehicle.forSale = forSaleCheck.isChecked();
		String[] fares = new String[5];
		EditText[] fareEdits = {driverRateEdit, farePerHourEdit, farePerDayEdit, farePerMonthEdit, farePerYearEdit};
		for (int i = 0; i < fares.length; i++) {
			fares[i] = AppUtils.getTextOrNull(fareEdits[i]);
			if (fares[i] == null) {
				return;
			}
		}
		vehicle.farePerTurnRate = AppUtils.parseAmount(fares[0]);
		vehicle.fareHourlyRate = AppUtils.parseAmount(fares[1]);
		vehicle.fareDailyRate = AppUtils.parseAmount(fares[2]);
		vehicle.fareMonthlyRate = AppUtils.parseAmount(fares[3]);
		vehicle.fareYearlyRate = AppUtils.parseAmount(fares[4]);
		vehicle.rentToOwn = toOwnCheck.isChecked();
		// Pre-filled in onCreate, so they hold integers; a cleared one is asked for.
		s = AppUtils.getTextOrNull(rtoPercentEdit);
		if (s == null) {
			return;
		}
		vehicle.rtoPercent = Integer.parseInt(s);
		vehicle.rtoPayPeriod = rtoPeriodSpinner.getSelectedItemPosition();
		vehicle.rtoTimeUnit = rtoTimeUnitSpinner.getSelectedItemPosition();
		s = AppUtils.getTextOrNull(rtoTimeEdit);
		if (s == null) {
			return;
		}
		vehicle.rentToOwnTime = Integer.parseInt(s);

		HashMap<String, Object> params = new HashMap<String, Object>();
		// Ids of zero are left out, so a new vehicle is posted without assetID.
		if (vehicle.assetId > 0) {
			params.put("assetID", vehicle.assetId);
		}
		if (vehicle.assetClassId > 0) {
			params.put("assetClassID", vehicle.assetClassId);
		}
		params.put("assetClass", vehicle.assetClass);
		params.put("serviceIdx", vehicle.serviceIdx);
		params.put("assetName", vehicle.assetName);
		params.put("register_no", vehicle.registerNo);
		params.put("designDesc", vehicle.designDesc);
		params.put("slotCount", vehicle.slotCount);
		if (vehicle.maxArea != null) {
			params.put("payload", vehicle.maxArea);
		}
		// A vehicle marked "no colour" is sent without one.
		if (!noColorCheck.isChecked()) {
			params.put("colour", vehicle.rank);
		}
		if (vehicle.cancelPolicyId != null) {
			params.put("storeID", vehicle.cancelPolicyId);
		}
		if (vehicle.routeInfoId != null) {
			params.put("routeInfoID", vehicle.routeInfoId);
		}
		params.put("departureTime", vehicle.departureTime);
		params.put("latitude", vehicle.latitude);
		params.put("longitude", vehicle.longitude);
		params.put("address", vehicle.address);
		params.put("assetStatus", vehicle.assetStatus);
		// Only the indexes of grid slots that hold a photo are sent.
		params.put("photos", requestType.getFilledIndexes());
		params.put("freeCancelHours", vehicle.freeCancelHours);

		// Booleans go over the wire as 1/0.
		params.put("forHire", vehicle.negotiable ? 1 : 0);
		params.put("for_book", vehicle.forBook ? 1 : 0);
		params.put("base_fare", vehicle.deposit);
		params.put("kmInFare1", vehicle.bookingWindow);
		params.put("fare1_per_km", vehicle.taxRate);
		params.put("fare2_per_km", vehicle.discount);
		params.put("bookBaseFare", vehicle.maintenanceFee);
		params.put("kmInBookFare", vehicle.ratingScore);
		params.put("bookFarePerKm", vehicle.depositAmount);

		params.put("forRent", vehicle.forRent ? 1 : 0);
		params.put("driverRate", vehicle.farePerTurnRate);
		params.put("fare_per_hour", vehicle.fareHourlyRate);
		params.put("fare_per_day", vehicle.fareDailyRate);
		params.put("fare_per_month", vehicle.fareMonthlyRate);
		params.put("fare_per_year", vehicle.fareYearlyRate);
		params.put("rentToOwn", vehicle.rentToOwn ? 1 : 0);
		params.put("rtoPercent", vehicle.rtoPercent);
		params.put("rtoPayPeriod", vehicle.rtoPayPeriod);
		params.put("rtoTimeUnit", vehicle.rtoTimeUnit);
		params.put("rentToOwnTime", vehicle.rentToOwnTime);

		params.put("for_sale", vehicle.forSale ? 1 : 0);
		// The sale fields are read and required only when the vehicle is for sale.
		if (vehicle.forSale) {
			vehicle.manageNo = AppUtils.getTrimmedText(vinEdit);
			if (vehicle.manageNo.isEmpty()) {
				showToast(R.string.vin_required);
				return;
			}
			params.put("id_no", vehicle.manageNo);
			s = AppUtils.getTextOrNull(purchasePriceEdit);
			if (s == null) {
				return;
			}
			vehicle.purchasePrice = AppUtils.parseAmount(s);
			params.put("purchasePrice", vehicle.purchasePrice);
			params.put("trackTime", vehicle.createdAt);
			s = AppUtils.getTextOrNull(depreciationYearsEdit);
			if (s == null) {
				return;
			}
			vehicle.bookingLeadHours = Integer.parseInt(s);
			params.put("depreciationYears", vehicle.bookingLeadHours);
			s = AppUtils.getTextOrNull(salePercentEdit);
			if (s == null) {
				return;
			}
			vehicle.salePercent = Integer.parseInt(s);
			params.put("salePercent", vehicle.salePercent);
		}

		NetworkUtils.postParams(new VehicleSaveCallback(this, this),
				"https://backend.example/client/update_property.php", params, 0);
	}

	private void setupTabs() {
		tabHost = (TabHost) findViewById(R.id.vehicleTabHost);
		// setup() must run before addTab, since this TabHost comes from the layout.
		tabHost.setup();
		String className = vehicle.getClassName();
		addTab(className, R.id.tab1);
		addTab(getString(R.string.tab_deal), R.id.tabDeal);
		addTab(getString(R.string.tab_seats), R.id.seatsTable);
		addTab(getString(R.string.tab_routes), R.id.routesTable);
	}

	private void addTab(String name, int contentId) {
		TabHost.TabSpec spec = tabHost.newTabSpec(name);
		spec.setContent(contentId);
		spec.setIndicator(name);
		tabHost.addTab(spec);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if ((requestCode == 1011 || requestCode == 1027) && resultCode == RESULT_OK) {
			// a store or a route was added or edited
			ListingShareUtils.provider.fetchAssets(loadHandler, 2);
		} else if (requestCode == 1025) {
			// back from a seat
			loadSeats();
		} else if (resultCode == RESULT_OK && requestCode >= 1004 && requestCode <= 1006) {
			// a photo was taken, picked or cropped for the selected slot
			if (requestType.selectedSlot != null) {
				requestType.selectedSlot.updateThumbnail(true, 192);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_vehicle);

		// The owner check below reads serverConfig, so the screen closes without it.
		if (AppUtils.serverConfig == null) {
			Toast.makeText(this, R.string.error_load_user_data, Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		loadHandler = new VehicleLoadResponseHandler(this, this);

		statusText = (TextView) findViewById(R.id.statusTextView);
		typeStatusText = (TextView) findViewById(R.id.typeStatusTextView);
		classSpinner = (Spinner) findViewById(R.id.transClassSpinner);
		modelEdit = (EditText) findViewById(R.id.modelEditText);
		plateNoEdit = (EditText) findViewById(R.id.regNoEditText);
		seatsEdit = (EditText) findViewById(R.id.seatsEditText);
		payloadEdit = (EditText) findViewById(R.id.grossTonEditText);
		dimensionEdit = (EditText) findViewById(R.id.dimensionEditText);
		verifiedCheck = (CheckBox) findViewById(R.id.verifiedCheckBox);
		colorButton = (ImageButton) findViewById(R.id.colorImageButton);
		noColorCheck = (CheckBox) findViewById(R.id.noColorCheckBox);
		storeSpinner = (Spinner) findViewById(R.id.storesSpinner);
		departureTimeButton = (Button) findViewById(R.id.departureTimeButton);
		routeSpinner = (Spinner) findViewById(R.id.transportRoutesSpinner);

		currencyText = (TextView) findViewById(R.id.currencyTextView);
		exchangeRateText = (TextView) findViewById(R.id.exchangeRateTextView);
		forHireCheck = (CheckBox) findViewById(R.id.forHireCheckBox);
		optionalSection = findViewById(R.id.forHireTableLayout);
		baseFareEdit = (EditText) findViewById(R.id.baseFareEditText);
		kmInFare1Edit = (EditText) findViewById(R.id.kmInFare1EditText);
		fare1PerKmEdit = (EditText) findViewById(R.id.fare1PerKmEditText);
		fare2PerKmEdit = (EditText) findViewById(R.id.fare2PerKmEditText);
		averageText = (TextView) findViewById(R.id.averageFareTextView);
		bookFareEdit = (EditText) findViewById(R.id.bookFareEditText);
		kmInBookFareEdit = (EditText) findViewById(R.id.kmInBookFareEditText);
		farePerKmEdit = (EditText) findViewById(R.id.farePerKmEditText);

		forRentCheck = (CheckBox) findViewById(R.id.forRentCheckBox);
		forSaleCheck = (CheckBox) findViewById(R.id.forSaleCheckBox);
		priceDetailsPanel = findViewById(R.id.forRentTableLayout);
		detailsPanel = findViewById(R.id.forSaleTableLayout);
		reservationPanel = findViewById(R.id.rentToOwnTableLayout);
		extraPanel = reservationPanel;
		reservationCheckBox = forSaleCheck;
		extraCheck = forRentCheck;
		driverRateEdit = (EditText) findViewById(R.id.driverRateEditText);
		farePerHourEdit = (EditText) findViewById(R.id.farePerHourEditText);
		farePerDayEdit = (EditText) findViewById(R.id.farePerDayEditText);
		farePerMonthEdit = (EditText) findViewById(R.id.farePerMonthEditText);
		farePerYearEdit = (EditText) findViewById(R.id.farePerYearEditText);
		hourlyMaxText = (TextView) findViewById(R.id.hourlyMaxTextView);
		dailyMaxText = (TextView) findViewById(R.id.dailyMaxTextView);
		monthlyMaxText = (TextView) findViewById(R.id.monthlyMaxTextView);
		yearlyMaxText = (TextView) findViewById(R.id.yearlyMaxTextView);
		toOwnCheck = (CheckBox) findViewById(R.id.toOwnCheckBox);
		rtoPercentEdit = (EditText) findViewById(R.id.rtoPercentEditText);
		rtoPeriodSpinner = (Spinner) findViewById(R.id.rtoPeriodSpinner);
		baseFareText = (TextView) findViewById(R.id.rtoPeriodFareView);
		fareTableText = (TextView) findViewById(R.id.rtoPeriodMaxView);
		rtoTimeEdit = (EditText) findViewById(R.id.rtoTimeEditText);
		rtoTimeUnitSpinner = (Spinner) findViewById(R.id.rtoTimeUnitSpinner);

		vinEdit = (EditText) findViewById(R.id.vinEditText);
		purchasePriceEdit = (EditText) findViewById(R.id.purchasePriceEditText);
		dateText = (TextView) findViewById(R.id.purchaseDateButton);
		depreciationYearsEdit = (EditText) findViewById(R.id.depreciationYearsEditText);
		depreciatedText = (TextView) findViewById(R.id.depreciatedTextView);
		salePercentEdit = (EditText) findViewById(R.id.salePercentEditText);
		salePriceText = (TextView) findViewById(R.id.salePriceTextView);

		TableFixHeaders seatsTable = (TableFixHeaders) findViewById(R.id.seatsTable);
		seatsAdapter = new VehicleSlotTableAdapter(this, seatsTable);
		seatsAdapter.addFooterButton(new VehicleSlotOpenClickListener(this));
		routesAdapter = new RouteTableAdapter(this, (TableFixHeaders) findViewById(R.id.routesTable), true);
		routesAdapter.addFooterButton(new VehicleRouteClickListener(this));

		colorButton.setOnClickListener(new VehicleColorClickListener(this));
		findViewById(R.id.editStoreButton).setOnClickListener(new VehicleStoreClickListener(this));
		findViewById(R.id.addStoreButton).setOnClickListener(new VehicleNewStoreClickListener(this));
		departureTimeButton.setOnClickListener(new VehicleActionClickListener(this));
		dateText.setOnClickListener(new VehicleRecalcClickListener(this));

		forHireCheck.setOnCheckedChangeListener(new VehicleVisibilityCheckListener(this));
		baseFareEdit.setOnFocusChangeListener(new VehicleFieldFocusListener3(this));
		fare1PerKmEdit.setOnFocusChangeListener(new VehicleFieldFocusListener4(this));
		fare2PerKmEdit.setOnFocusChangeListener(new VehicleFieldFocusListener5(this));
		bookFareEdit.setOnFocusChangeListener(new VehicleFieldFocusListener1(this));
		farePerKmEdit.setOnFocusChangeListener(new VehicleFieldFocusListener2(this));

		forRentCheck.setOnCheckedChangeListener(new VehicleCheckedChangeListener(this));
		forSaleCheck.setOnCheckedChangeListener(new VehicleOptionCheckListener(this));
		driverRateEdit.setOnFocusChangeListener(new VehicleFirstFieldFocusListener(this));
		farePerHourEdit.setOnFocusChangeListener(new VehicleSecondFieldFocusListener(this));
		farePerDayEdit.setOnFocusChangeListener(new VehicleThirdFieldFocusListener(this));
		farePerMonthEdit.setOnFocusChangeListener(new VehicleFourthFieldFocusListener(this));
		farePerYearEdit.setOnFocusChangeListener(new VehicleFifthFieldFocusListener(this));
		rtoPercentEdit.setOnFocusChangeListener(new VehicleYieldFocusListener(this));
		rtoPeriodListener = new VehiclePriceItemSelectedListener(this);
		rtoPeriodSpinner.setOnItemSelectedListener(rtoPeriodListener);
		purchasePriceEdit.setOnFocusChangeListener(new VehicleSixthFieldFocusListener(this));
		depreciationYearsEdit.setOnFocusChangeListener(new VehicleCountFocusListener(this));
		salePercentEdit.setOnFocusChangeListener(new VehicleSecondCountFocusListener(this));

		findViewById(R.id.backButton).setOnClickListener(new VehicleDoneClickListener(this));
		deleteButton = (Button) findViewById(R.id.deleteVehicleButton);
		deleteButton.setOnClickListener(new DeleteVehicleClickListener(this));
		findViewById(R.id.saveVehicleButton).setOnClickListener(new VehicleUpdateClickListener(this));

		// Checked after the listeners are attached, so the setChecked calls below run them.
		if (vehicle == null) {
			Toast.makeText(this, "Error passing data", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		hasVehicle = vehicle.assetId > 0;
		// Only a stored vehicle can belong to someone else; a new one stays editable.
		boolean editable = !hasVehicle || vehicle.ownerId == AppUtils.serverConfig.userId;
		colorEnabled = editable;
		requestType = new PhotoGrid(this);
		requestType.populate((TableLayout) findViewById(R.id.photoImagesTable), editable, 4);
		deleteButton.setEnabled(hasVehicle);
		// Seats need a stored vehicle id.
		seatsAdapter.getFooterButton().setEnabled(hasVehicle);

		typeStatusText.setText(vehicle.getClassName() + ": "
				+ getString(vehicle.isBusy() ? R.string.busying : R.string.available));
		classSpinner.setSelection(vehicle.assetClass);
		seatsEdit.setText(String.valueOf(vehicle.slotCount));
		if (vehicle.maxArea != null) {
			payloadEdit.setText(String.valueOf(vehicle.maxArea));
		}
		verifiedCheck.setChecked(vehicle.verified);
		colorButton.setBackgroundColor(Color.BLACK | vehicle.rank);
		// A new vehicle has no colour until one is picked.
		noColorCheck.setChecked(!hasVehicle);
		updateTime();

		forHireCheck.setChecked(vehicle.negotiable);
		optionalSection.setVisibility(vehicle.negotiable ? View.VISIBLE : View.GONE);
		baseFareEdit.setText(AppUtils.formatMoney(vehicle.deposit));
		kmInFare1Edit.setText(String.valueOf(vehicle.bookingWindow));
		fare1PerKmEdit.setText(AppUtils.formatMoney(vehicle.taxRate));
		fare2PerKmEdit.setText(AppUtils.formatMoney(vehicle.discount));
		averageText.setText(AppUtils.formatMoney((vehicle.taxRate + vehicle.discount) / 2.0));
		bookFareEdit.setText(AppUtils.formatMoney(vehicle.maintenanceFee));
		kmInBookFareEdit.setText(String.valueOf(vehicle.ratingScore));
		farePerKmEdit.setText(AppUtils.formatMoney(vehicle.depositAmount));

		forRentCheck.setChecked(vehicle.forRent);
		forSaleCheck.setChecked(vehicle.forSale);
		priceDetailsPanel.setVisibility(vehicle.forRent ? View.VISIBLE : View.GONE);
		detailsPanel.setVisibility(vehicle.forSale ? View.VISIBLE : View.GONE);
		reservationPanel.setVisibility(vehicle.forRent || vehicle.forSale ? View.VISIBLE : View.GONE);
		driverRateEdit.setText(AppUtils.formatMoney(vehicle.farePerTurnRate));
		farePerHourEdit.setText(AppUtils.formatMoney(vehicle.fareHourlyRate));
		farePerDayEdit.setText(AppUtils.formatMoney(vehicle.fareDailyRate));
		farePerMonthEdit.setText(AppUtils.formatMoney(vehicle.fareMonthlyRate));
		farePerYearEdit.setText(AppUtils.formatMoney(vehicle.fareYearlyRate));
		toOwnCheck.setChecked(vehicle.rentToOwn);
		rtoPercentEdit.setText(String.valueOf(vehicle.rtoPercent));
		rtoPeriodSpinner.setSelection(vehicle.rtoPayPeriod);
		rtoTimeEdit.setText(String.valueOf(vehicle.rentToOwnTime));
		rtoTimeUnitSpinner.setSelection(vehicle.rtoTimeUnit);

		purchasePriceEdit.setText(AppUtils.formatMoney(vehicle.purchasePrice));
		depreciationYearsEdit.setText(String.valueOf(vehicle.bookingLeadHours));
		salePercentEdit.setText(String.valueOf(vehicle.salePercent));
		if (vehicle.createdAt > 0) {
			dateText.setText(dateFormat.format(new Date(vehicle.createdAt)));
		}
		onAssetChanged(vehicle);

		if (hasVehicle) {
			modelEdit.setText(vehicle.assetName);
			if (vehicle.registerNo != null) {
				plateNoEdit.setText(vehicle.registerNo);
			}
			if (vehicle.designDesc != null) {
				dimensionEdit.setText(vehicle.designDesc);
			}
			if (vehicle.manageNo != null) {
				vinEdit.setText(vehicle.manageNo);
			}
			// The plate, VIN and purchase price are locked once verified, and for non-owners.
			plateNoEdit.setEnabled(editable && !vehicle.verified);
			vinEdit.setEnabled(editable && !vehicle.verified);
			purchasePriceEdit.setEnabled(editable && !vehicle.verified);
			findViewById(R.id.controlsLayout).setVisibility(editable ? View.VISIBLE : View.GONE);
			// Loads at most as many photos as the grid has slots.
			for (int i = 0; i < Math.min(vehicle.photos.size(), requestType.size()); i++) {
				loadPhoto(vehicle.photos.get(i));
			}
			seatsAdapter.setVehicle(vehicle);
			loadSeats();
			// The route screen uses the stations of this vehicle's type near it.
			RouteDetailActivity.requestNearbyStations(loadHandler, vehicle.latitude, vehicle.longitude,
					vehicle.assetClass, 0);
		}
		currencyText.setText(AppUtils.defaultConfig.key);
		exchangeRateText.setText(String.valueOf(AppUtils.defaultConfig.weight));
		// The stores arrive with request code 3, whose handler selects the vehicle's store.
		ListingShareUtils.provider.fetchAssets(loadHandler, 3);

		setupTabs();
	}

	@Override
	protected void onDestroy() {
		// The thumbnails of the first photo row are recycled before the image cache is cleared.
		TableLayout table = (TableLayout) findViewById(R.id.photoImagesTable);
		TableRow row = (TableRow) table.getChildAt(0);
		if (row != null) {
			for (int i = 0; i < row.getChildCount(); i++) {
				View child = row.getChildAt(i);
				if (child instanceof ImageView) {
					AppUtils.recycleImage((ImageView) child);
				}
			}
		}
		AppUtils.clearCachedImages();
		super.onDestroy();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// On the storage permission being granted, the slot clicked before the prompt is clicked
		// again.
		if (requestCode == 1003 && grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED && requestType.lastClicked != null) {
			requestType.lastClicked.performClick();
		}
	}
}
