/*
 * Edits one service record, held in the static pendingService, across four tabs: service details,
 * fares, save and delete. start stores the service in that field and launches the activity for a
 * result. onCreate then binds the views and listeners, builds the photo grid, loads existing
 * photos, fills the fields from pendingService and finally builds the tabs. saveService reads the
 * fields back into pendingService, checks the required ones and posts everything as named
 * parameters. onActivityResult copies a picked location into pendingService and refreshes the
 * selected photo slot's thumbnail. The listener and callback classes are each constructed with
 * this activity.
 */
package com.dorvevia.world.provider;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.ItemClassEntry;
import com.dorvevia.world.ListingShareUtils;
import com.dorvevia.world.PhotoGrid;
import com.dorvevia.world.PhotoSlot;
import com.dorvevia.world.NetworkUtils;
import com.dorvevia.world.R;
import com.dorvevia.world.model.PhotoKey;
import com.dorvevia.world.model.TurnService;
import com.dorvevia.world.view.AutoAlwaysTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class ServiceActivity extends Activity {
	/**
	 * The service being edited, shared through a static field. start must set it before the
	 * activity is created, or onCreate shows an error toast and finishes. The same object is read
	 * and changed by every method here.
	 */
	public static TurnService pendingService;
	/**
	 Photo slots of the service.
	 */
	PhotoGrid photoGrid;
	private TabHost tabHost; TextView statusTextView;

	private EditText nameEditText, openingEditText, descriptionEditText;
	private Button addressButton;
	private TextView addressTextView;

	private Spinner classSpinner; private ArrayAdapter<ItemClassEntry> itemAdapter;
	AutoAlwaysTextView serviceItemsText;

	private TableLayout photoImagesTable;
	private CheckBox remotableCheckBox;
	private TextView currencyTextView, exchangeRateTextView;
	Button turnDurationButton;
	private EditText farePerTurnEditText, fareHourlyEditText, fareDailyEditText, fareMonthlyEditText, fareYearlyEditText;
	private Button saveButton;
	private ImageView deleteIcon;
	/**
	 * True only when pendingService.assetId is positive. onCreate sets it before initTabs reads it
	 * to decide whether the delete tab is enabled.
	 */
	private boolean hasServiceId = false;

	/**
	 * Labels of the chosen category, indexed by pendingService.serviceIdx in populateFields. The
	 * list starts empty until loadServiceItems fills it.
	 */
	ArrayList<String> serviceItems  = new ArrayList<>();
	/**
	 * Adds four tabs in a fixed order: service, fare, save and delete. Save uses a button and
	 * delete an icon as the indicator, and their click listeners are attached by tab widget index
	 * 2 and 3. Changing the order of the addTab calls would attach those listeners to the wrong
	 * tabs.
	 */
	private void initTabs() {
		tabHost = (TabHost)findViewById(R.id.tabHost);
		//initializing for new tabs, to prevent java.lang.NullPointerException: Attempt to invoke virtual method 'android.view.ViewGroup android.widget.TabWidget.getChildTabViewAt(int)' on a null object reference
		tabHost.setup();

		//tab spec for first tab
		String serviceTitle = getString(R.string.title_activity_service);
		TabHost.TabSpec tabSpecService = tabHost.newTabSpec(serviceTitle);
		tabSpecService.setContent(R.id.tabService);
		tabSpecService.setIndicator(serviceTitle);
		//add the first tab
		tabHost.addTab(tabSpecService);

		//tab spec for second tab
		String fareTitle = getString(R.string.tab_fare);
		TabHost.TabSpec tabSpecFare = tabHost.newTabSpec(fareTitle);
		tabSpecFare.setContent(R.id.tabFare);
		tabSpecFare.setIndicator(fareTitle);
		//add the second tab
		tabHost.addTab(tabSpecFare);

		// Create the Save Service tab
		saveButton = new Button(this);
		saveButton.setText(R.string.action_save);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Screen metrics, used below to turn the delete icon's dp size into pixels.
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		saveButton.setLayoutParams(params);

		//setting tab over save button and tab detail
		String saveTitle = getString(R.string.action_save);
		final TabHost.TabSpec tabSpecSave = tabHost.newTabSpec(saveTitle);
		tabSpecSave.setContent(R.id.tabSave);
		tabSpecSave.setIndicator(saveButton);
		tabHost.addTab(tabSpecSave);

		//setting tab over delete icon and tab detail
		deleteIcon = new ImageView(this); deleteIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// 64dp by 42dp rounded to pixels; at density 2.0 this gives 128 by 84 px.
		int width = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, metrics));
		int height = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42, metrics));
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(width, height);
		deleteIcon.setLayoutParams(params1);
		deleteIcon.setImageResource(R.drawable.delete_icon);
		String deleteTitle = getString(R.string.action_delete);
		final TabHost.TabSpec tabSpecDelete = tabHost.newTabSpec(deleteTitle);
		tabSpecDelete.setContent(R.id.tabDelete);
		tabSpecDelete.setIndicator(deleteIcon);
		tabHost.addTab(tabSpecDelete);

		// Setting a click listener on the tab's indicator view replaces the tab's own click
		// handling, so tapping this tab runs ServiceClickListener.
		tabHost.getTabWidget().getChildAt(2).setOnClickListener(new ServiceClickListener(this));
		View deleteView = tabHost.getTabWidget().getChildAt(3);
		deleteView.setOnClickListener(new ServiceDeleteClickListener(this));
		//disable the delete tab if the service is new or if the service is not owned by the user
		boolean hideDelete = pendingService.ownerId != AppUtils.serverConfig.userId || !hasServiceId;
		deleteView.setEnabled(!hideDelete);
	}

	/**
	 Refills the category items list.
	 */
	void loadServiceItems(int section) {
		// The labels are copied into a new list, so later changes to serviceItems do not reach the
		// category's own list. section must be a valid index into AppUtils.serviceCategories.
		serviceItems = new ArrayList<>(AppUtils.serviceCategories.get(section).labels);
		itemAdapter = ListingShareUtils.createAdapter(serviceItems);
		serviceItemsText.setAdapter(itemAdapter);
	}

	/**
	 Starts ServiceActivity for a result, editing the given service.
	 @param caller activity that receives the result
	 @param service service to edit
	 */
	public static void start(Activity caller, TurnService service) {
		Intent intent = new Intent(caller, ServiceActivity.class);
		// The service travels in the static field rather than as an intent extra, so the new
		// instance's onCreate reads it from there.
		pendingService = service;
		// Request code 1032 lets the caller tell this result apart in its own onActivityResult.
		caller.startActivityForResult(intent, 1032);
	}

	private void loadPhoto(PhotoKey photoKey) {
		// skip keys outside the photo grid
		if (photoKey == null || photoKey.index < 0 || photoKey.index >= photoGrid.size())
			return;
		PhotoSlot slot = photoGrid.get(photoKey.index);
		String photoName = photoKey.getFileName();
		// The slot gets its file name before the background load starts, so the slot already
		// carries the key while ServicePhotoTask runs.
		slot.sourceKey = photoName;
		System.out.println("photoName: " + photoName);
		statusTextView.setText("Getting photo " + photoKey.index + "...");

		ServicePhotoTask task = new ServicePhotoTask(this, this, slot, photoKey);
		ListingShareUtils.assets.loadMenuInBackground(this, task, photoName);
	}

	void setStatus(String status) {
		statusTextView.setText(status);
	}

	/**
	 Shows a text input dialog.
	 @param signal dialog title
	 @param value previous value
	 */
	void showDialog(String signal, String value) {
		AppUtils.showTextInputDialog(this, signal, value, new DeleteProductDialogCallback(this));
	}

	private void populateFields() {
		// assetClass is used directly as a spinner position, so it must be below the number of
		// items set in onCreate.
		classSpinner.setSelection(pendingService.assetClass);

		// The index is checked against the current list. If serviceItems is still empty, the text
		// is left as it was.
		if (pendingService.serviceIdx < serviceItems.size())
			serviceItemsText.setText(serviceItems.get(pendingService.serviceIdx));

		nameEditText.setText(pendingService.assetName);

		addressTextView.setText(pendingService.address);
		openingEditText.setText(pendingService.openingHours);
		descriptionEditText.setText(pendingService.designDesc);
		remotableCheckBox.setChecked(pendingService.promoted);

		//turnDuration is in minutes
		turnDurationButton.setText(AppUtils.formatDuration(pendingService.maxGuests));
		// Each rate is shown with formatMoney, and saveService reads it back with parseAmount.
		farePerTurnEditText.setText(AppUtils.formatMoney(pendingService.farePerTurnRate));
		fareHourlyEditText.setText(AppUtils.formatMoney(pendingService.fareHourlyRate));
		fareDailyEditText.setText(AppUtils.formatMoney(pendingService.fareDailyRate));
		fareMonthlyEditText.setText(AppUtils.formatMoney(pendingService.fareMonthlyRate));
		fareYearlyEditText.setText(AppUtils.formatMoney(pendingService.fareYearlyRate));
	}

	final void onServiceItemSelected(int pos) {
		Object selected = serviceItemsText.getAdapter().getItem(pos);
		// pendingService.serviceIdx changes only when the adapter item is an ItemClassEntry; any
		// other item leaves it unchanged.
		if (selected instanceof ItemClassEntry) {
			ItemClassEntry item = (ItemClassEntry)selected;
			pendingService.serviceIdx = item.index;
		}
	}

	final void showTurnDurationPicker() {
		// The stored minutes are turned into milliseconds for the Date: 90 minutes × 60000 =
		// 5,400,000 ms.
		Dialog pickerDialog = AppUtils.showTimePickerDialog(this, getString(R.string.turn_duration), new Date(pendingService.maxGuests * 60000L), new TimePickerDialogCallback(this));
		TimePicker pickerView = (TimePicker)pickerDialog.findViewById(R.id.timePicker1);
		// The picker is then set directly from the minutes, for example 90 gives hour 1 and minute
		// 30.
		int hours = pendingService.maxGuests / 60;
		int minutes = pendingService.maxGuests % 60;
		// The 24-hour view lets hour values above 12 show without AM/PM.
		pickerView.setIs24HourView(true);
		pickerView.setCurrentHour(hours);
		pickerView.setCurrentMinute(minutes);
		pickerView.invalidate();
	}

	final void saveService() {
		// All five fares are read before pendingService changes, so an empty fare field stops the
		// save with nothing written back.
		String farePerTurnString = AppUtils.getTextOrNull(farePerTurnEditText);
		if (farePerTurnString == null)
			return;
		String fareHourlyString = AppUtils.getTextOrNull(fareHourlyEditText);
		if (fareHourlyString == null)
			return;
		String fareDailyString = AppUtils.getTextOrNull(fareDailyEditText);
		if (fareDailyString == null)
			return;
		String fareMonthlyString = AppUtils.getTextOrNull(fareMonthlyEditText);
		if (fareMonthlyString == null)
			return;
		String fareYearlyString = AppUtils.getTextOrNull(fareYearlyEditText);
		if (fareYearlyString == null)
			return;

		// assetClass is written before the name check below. If the name is empty, the method
		// returns with only assetClass updated.
		pendingService.assetClass = classSpinner.getSelectedItemPosition();
		pendingService.assetName =  AppUtils.getTextOrNull(nameEditText); //MUST NOT BE NULL
		if (pendingService.assetName == null) return;

		pendingService.address = addressTextView.getText().toString();
		pendingService.openingHours = AppUtils.getTrimmedText(openingEditText); //OPTIONAL
		pendingService.designDesc = AppUtils.getTrimmedText(descriptionEditText);

		pendingService.promoted = remotableCheckBox.isChecked();
		// Amounts are parsed only after all five strings were found non-null.
		pendingService.farePerTurnRate = AppUtils.parseAmount(farePerTurnString);
		pendingService.fareHourlyRate = AppUtils.parseAmount(fareHourlyString);
		pendingService.fareDailyRate = AppUtils.parseAmount(fareDailyString);
		pendingService.fareMonthlyRate = AppUtils.parseAmount(fareMonthlyString);
		pendingService.fareYearlyRate = AppUtils.parseAmount(fareYearlyString);

		HashMap<String, Object> parameters = new HashMap<>();

		// Services with an id of 0 or less are posted without serviceID.
		if (pendingService.assetId > 0)
			parameters.put("serviceID", pendingService.assetId);

		parameters.put("serviceClass", pendingService.assetClass);
		parameters.put("serviceIdx", pendingService.serviceIdx);
		parameters.put("serviceName", pendingService.assetName);

		parameters.put("latitude", pendingService.latitude);
		parameters.put("longitude", pendingService.longitude);

		parameters.put("address", pendingService.address);
		parameters.put("openingHours", pendingService.openingHours);
		parameters.put("description", pendingService.designDesc);

		// PhotoGrid supplies the indexes of its filled slots as a single string.
		String indexes = photoGrid.getFilledIndexes();
		parameters.put("photos", indexes);

		// The boolean is sent as 1 or 0.
		parameters.put("remotable", pendingService.promoted? 1 : 0);

		parameters.put("farePerTurn", pendingService.farePerTurnRate);
		parameters.put("turnDuration", pendingService.maxGuests);
		parameters.put("fareHourly", pendingService.fareHourlyRate);
		parameters.put("fareDaily", pendingService.fareDailyRate);
		parameters.put("fareMonthly", pendingService.fareMonthlyRate);
		parameters.put("fareYearly", pendingService.fareYearlyRate);

		String url = "https://provider.example/client/update_service.php";
		SaveServiceResponseHandler hdlr = new SaveServiceResponseHandler(this, this);
		// The reply goes to SaveServiceResponseHandler, which is constructed with this activity.
		NetworkUtils.postParams(hdlr, url, parameters, 0);
	}

	//handles the picked location and the photo results
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// Request 1007 carries a picked location. A missing coordinate extra becomes 0, and
			// pendingService.address is replaced even when the extra is null, though the text view
			// keeps its old text in that case.
			if (requestCode == 1007) {
				pendingService.latitude = data.getDoubleExtra("latitude", 0);
				pendingService.longitude = data.getDoubleExtra("longitude", 0);
				pendingService.address = data.getStringExtra("address");
				if (pendingService.address != null) {
					addressTextView.setText(pendingService.address);
				}
			}
			//photo requests refresh the selected slot's thumbnail
			boolean activityResult = requestCode >= 1004 && requestCode <= 1006;
			if (activityResult && photoGrid.selectedSlot != null)
				photoGrid.selectedSlot.updateThumbnail(true, 192);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_service);
		// serverConfig supplies the user id used for the ownership checks below. Returning right
		// after finish skips all view setup.
		if (AppUtils.serverConfig == null) {
			Toast.makeText(this, R.string.error_load_user_data, Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		statusTextView = (TextView)findViewById(R.id.statusTextView);
		classSpinner = (Spinner)findViewById(R.id.itemClassSpinner);
		// This empty adapter is later replaced by loadServiceItems.
		itemAdapter = new ArrayAdapter<>(this, R.layout.types_spinner_item);
		itemAdapter.setDropDownViewResource(R.layout.types_spinner_dropdown_item);
		serviceItemsText = (AutoAlwaysTextView)findViewById(R.id.serviceItemsAutoText);
		nameEditText = (EditText)findViewById(R.id.nameEditText); //Must not be empty to register
		addressButton = (Button)findViewById(R.id.addressButton);
		addressTextView = (TextView)findViewById(R.id.addressTextView);
		openingEditText = (EditText)findViewById(R.id.openingEditText);
		descriptionEditText = (EditText)findViewById(R.id.itemDescEditText);
		remotableCheckBox = (CheckBox)findViewById(R.id.remotableCheckBox);
		currencyTextView = (TextView)findViewById(R.id.currencyTextView);
		exchangeRateTextView = (TextView)findViewById(R.id.exchangeRateTextView);
		farePerTurnEditText = (EditText)findViewById(R.id.farePerTurnEditText);
		turnDurationButton = (Button)findViewById(R.id.turnDurationButton);
		fareHourlyEditText = (EditText)findViewById(R.id.fareHourlyEditText);
		fareDailyEditText = (EditText)findViewById(R.id.fareDailyEditText);
		fareMonthlyEditText = (EditText)findViewById(R.id.fareMonthlyEditText);
		fareYearlyEditText = (EditText)findViewById(R.id.fareYearlyEditText);

		ArrayList<String> serviceListArray = AppUtils.loadStringList(R.array.services_short_nc, false, true);
		ListingShareUtils.setSpinnerItems(serviceListArray, classSpinner);
		classSpinner.setOnItemSelectedListener(new ServiceSelectionListener(this));
		serviceItemsText.setOnItemSelectedListener(new ServiceSpinnerSelectedListener(this));
		serviceItemsText.setOnItemClickListener(new ServiceItemClickListener(this));

		addressButton.setOnClickListener(new ServiceLocationClickListener(this));
		turnDurationButton.setOnClickListener(new ServiceSaveClickListener(this));
		farePerTurnEditText.setOnFocusChangeListener(new ServiceFieldFocusListener(this)); //#fare per turn
		fareHourlyEditText.setOnFocusChangeListener(new ServiceNameFocusListener(this)); //#hourly
		fareDailyEditText.setOnFocusChangeListener(new ServiceCodeFocusListener(this)); //#daily
		fareMonthlyEditText.setOnFocusChangeListener(new ServicePriceFocusListener(this)); //#monthly
		fareYearlyEditText.setOnFocusChangeListener(new ServiceDurationFocusListener(this)); //#yearly

		// This check runs after the listeners are attached but before the first read of
		// pendingService's fields.
		if (pendingService == null) {
			Toast.makeText(this, "Error passing data", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		// True when the current user owns the service; the photo grid receives this flag.
		boolean exists = pendingService.ownerId == AppUtils.serverConfig.userId;

		photoImagesTable = (TableLayout)findViewById(R.id.photoImagesTable);
		photoGrid = new PhotoGrid(this);
		photoGrid.populate(photoImagesTable, exists, 4);

		// Any id of 0 or less counts as a new service with no stored photos.
		hasServiceId = pendingService.assetId <= 0? false : true;
		if (hasServiceId && pendingService.photos != null && pendingService.photos.size() > 0) {
			//load the service's photos
			for (int i = 0; i < Math.min(pendingService.photos.size(), photoGrid.size()); i++) {
				loadPhoto(pendingService.photos.get(i));
			}
		}

		//fill in the fields, the currency and the exchange rate
		populateFields();
		// The currency and exchange rate are taken from AppUtils.defaultConfig's key and weight.
		currencyTextView.setText(AppUtils.defaultConfig.key);
		exchangeRateTextView.setText(String.valueOf(AppUtils.defaultConfig.weight));

		// initTabs runs last because it needs hasServiceId and pendingService already set.
		initTabs();
	}
}
