/*
 * Edits one accommodation asset held in the static assetData. start puts the asset in that field
 * before launching, and onCreate reads it from there rather than from the intent. onCreate binds
 * the form, fills it from assetData when the asset already has an id, and builds the tabs.
 * saveAsset copies the fields back into assetData and posts them as parameters. loadSlots replaces
 * the asset's slot lists from a server response and refreshes the rooms table adapter.
 * onActivityResult applies results from the address and image pickers and reloads slots on request
 * 1017.
 */
package com.dorvevia.world.provider;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import com.dorvevia.world.model.Accommodation;
import com.dorvevia.world.model.PhotoKey;
import com.dorvevia.world.model.Slot;
import com.dorvevia.world.provider.adapter.AccommoRoomTableAdapter;
import com.dorvevia.world.view.RoomList;
import com.dorvevia.world.view.ScoredList;
import com.inqbarna.tablefixheaders.TableFixHeaders;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AccommodationActivity extends Activity {

	private EditText nameEdit;
	private EditText idNoEdit;
	private EditText openingHoursEdit;
	private CheckBox parkingLotCheck;
	private EditText designDescEdit;
	private EditText freeCancelEdit;
	private EditText personNoEdit;
	private EditText bedNoEdit;
	private EditText landAreaEdit;
	private Spinner directionSpinner;
	private EditText areaUsedEdit;
	private EditText floorNoEdit;
	private Button addressButton;
	private TextView addressText;
	
	private TextView busyText;
	private ToggleButton statusButton;
	
	private TextView currencyText;
	private TextView exchangeRateText;
	
	private CheckBox forRentCheck;
	View forRentTable;
	private EditText farePerDayEdit;
	private EditText farePerMonthEdit;
	private EditText farePerYearEdit;
	private TextView farePerDayText;
	private TextView farePerMonthText;
	private TextView farePerYearText;
	private CheckBox toOwnCheck;
	private EditText rtoPercentEdit;
	private Spinner rtoPeriodSpinner;
	TextView rtoPeriodFareText;
	private EditText rtoTimeEdit;
	private Spinner rtoTimeUnitSpinner;
	
	private CheckBox forSaleCheck;
	View forSaleTable;
	private EditText regNoEdit;
	private TextView verifiedText;
	private EditText purchasePriceEdit;
	private EditText salePercentEdit;
	private TextView salePriceText;
	
	private TableLayout photoImagesTable;
	PhotoGrid photoGrid;
	
	private TableFixHeaders roomsTable;
	private AccommoRoomTableAdapter roomsAdapter;
	
	TextView statusText;
	private Button backButton;
	private Button deleteButton;
	private Button saveButton;
	
	private TabHost tabHost;
	
	private View personsBedsRow;
	
	/**
	 * Shared between start and the new instance, and read or written by most methods here, so
	 * edits made by an abandoned save stay in this object.
	 */
	static Accommodation assetData;
	/**
	 * True only when the asset has a positive id; it gates filling the form, the delete button and
	 * the rooms footer button.
	 */
	private boolean hasAsset = false;
	/**
	 * Stays true for new assets; for an existing one it is true only when ownerId equals the user
	 * id in AppUtils.serverConfig.
	 */
	private boolean editable = true;
	
	void showToast(int resId){
		Toast.makeText(this, getString(resId), Toast.LENGTH_LONG).show();
	}
	
	/**
	 * The asset goes into the static field, not the intent, so it must be set before the
	 * activity's onCreate runs; request code 1016 lets the caller recognise the result.
	 */
	public static void start(Activity activity, Accommodation data) {
		Intent intent = new Intent(activity, AccommodationActivity.class);
		assetData = data;
		activity.startActivityForResult(intent, 1016);
	}
	
	private void loadPhoto(PhotoKey photoKey){
		// Null keys and indexes outside 0 to size-1 are ignored; with a four-slot grid, index 4 is
		// skipped.
		if(photoKey != null && !(photoKey.index < 0 || photoKey.index >= (photoGrid.size()))){
			PhotoSlot slot = photoGrid.get(photoKey.index);
			final String fileName = photoKey.getFileName();
			// The slot's sourceKey is set before the background load starts, and the callback
			// receives both the slot and the key.
			slot.sourceKey = fileName;
			System.out.println("photoName: " + fileName);
			statusText.setText("Getting photo " + photoKey.index + "...");
			PhotoDownloadCallback callback = new PhotoDownloadCallback(this, this, slot, photoKey);
			
			ImageRenderer.loader.loadMenuInBackground(this, callback, fileName);
		}
	}
	
	//Load slots from server result
	void loadSlots(HttpResult res){
		String body = res.body;
		// A missing or blank body is parsed as an empty object, so neither list is replaced but
		// the adapter is still refreshed.
		if(body == null || body.trim().isEmpty()) {
			body = "{}";
		}
		try {
			JSONObject json = new JSONObject(body);
        	
        	// Each list is replaced only when its key is present, so a response holding only slots
        	// keeps the previous room classes.
        	if(json.has("slots"))
        		assetData.slots = new RoomList(json.getJSONArray("slots"));
        	if(json.has("slotClasses"))
        		assetData.roomClasses = new ScoredList(json.getJSONArray("slotClasses"));
        	roomsAdapter.setAccommodation(assetData);
		} catch (JSONException e) {
        	e.printStackTrace();
        	setStatus(e.toString() + ": " + e.getMessage());
		}	
	}
	
	void setStatus(String status){
		statusText.setText(status);
	}
	
	void showAlert(String title, String text){
		// Shows a text input dialog whose result is handled by a DeleteProductDialogListener bound
		// to this activity.
		DeleteProductDialogListener listener = new DeleteProductDialogListener(this);
    	AppUtils.showTextInputDialog(this, title, text, listener);
	}
	
	private void setupTabs(){
		// drop the rooms tab when the class has no rooms
		FrameLayout tabContent = (FrameLayout) findViewById(android.R.id.tabcontent);
		// Only premium classes get a rooms tab; for other classes the rooms pane is removed from
		// the tab content before setup, leaving tab1 and tabDeal.
		boolean hasRooms = Accommodation.isPremiumClass(assetData.assetClass);
		if(!hasRooms) tabContent.removeView(findViewById(R.id.tabRooms));
		
		tabHost = (TabHost) findViewById(R.id.accommoTabHost);
		tabHost.setup();
		
		// The first tab uses the asset's class name as both its tag and its label.
		String className = assetData.getClassName();
		TabHost.TabSpec spec = tabHost.newTabSpec(className);
		
		spec.setContent(R.id.tab1);
		spec.setIndicator(className);
		tabHost.addTab(spec);
		
		// deal tab
		String tabName = getString(R.string.tab_deal);
		spec = tabHost.newTabSpec(tabName);
		spec.setContent(R.id.tabDeal);
		spec.setIndicator(tabName);
		tabHost.addTab(spec);
		
		// rooms tab
		if(hasRooms){
			tabName = getString(R.string.tab_rooms);
			spec = tabHost.newTabSpec(tabName);
			spec.setContent(R.id.tabRooms);
			spec.setIndicator(tabName);
			tabHost.addTab(spec);
		}
	}
	
	final void refreshPrice(){
		// Only the first element of the breakdown is shown, formatted as money.
		double[] pricesBreakdown = assetData.getPriceBreakdown(); 
		double price = pricesBreakdown[0];
		salePriceText.setText(AppUtils.formatMoney(price));
	}
	
	final void openRooms(){
		// The Slot is built from the asset id alone and passed with the asset to the room screen.
		Slot bounds = new Slot(assetData.assetId);
		AccommoRoomActivity.start(this, bounds, assetData);
	}
	
	private void loadAsset() {
		// Locale.US keeps the id's digits ASCII when it is filled into the slots URL template; the
		// GET is sent through NetworkUtils with a ProductSaveCallback.
		String url = String.format(Locale.US, AssetCatalog.assetSlotsUrl, assetData.assetId);

		ProductSaveCallback callback = new ProductSaveCallback(this, this);
		NetworkUtils.requestUrl(callback, url, 0);
	}
	
	/**
	 * Copies the form into assetData step by step, then posts it. When AppUtils.getTextOrNull
	 * returns null for a required field (name, opening hours, any of the three fares and, when for
	 * sale, registration number, purchase price or sale percent), the method returns without a
	 * message. Anything already copied stays in assetData, and nothing is sent.
	 */
	final void saveAsset() {
		String s;
		assetData.assetName = AppUtils.getTextOrNull(nameEdit);
		if(assetData.assetName == null)
			return;
		
		assetData.manageNo = AppUtils.getTrimmedText(idNoEdit);
		assetData.designDesc = AppUtils.getTrimmedText(designDescEdit);
		assetData.openingHours = AppUtils.getTextOrNull(openingHoursEdit);
		if(assetData.openingHours == null)
			return;
		// Status maps the toggle to 0 when checked and 1 when unchecked, matching how onCreate
		// sets the toggle from assetStatus == 0.
		assetData.bookable = parkingLotCheck.isChecked();
		// 0 = online, 1 = hidden
		assetData.assetStatus = statusButton.isChecked() ? 0 : 1;
		
		// Optional numeric fields keep their previous value when left blank; non-numeric text
		// makes Integer.parseInt or Double.parseDouble throw NumberFormatException.
		s = AppUtils.getTrimmedText(freeCancelEdit);
		if(!s.isEmpty())
			assetData.freeCancelHours = Integer.parseInt(s);
		
		s = AppUtils.getTrimmedText(landAreaEdit);
		if(!s.isEmpty())
			assetData.landArea = Double.parseDouble(s);
		
		s = AppUtils.getTrimmedText(areaUsedEdit);
		if(!s.isEmpty())
			assetData.areaUsed = Double.parseDouble(s);
			
		s = AppUtils.getTrimmedText(floorNoEdit);
		if(!s.isEmpty())
			assetData.floorNo = Integer.parseInt(s);
		
		// Direction is stored as the spinner's position, and onCreate restores it with
		// setSelection.
		assetData.direction = directionSpinner.getSelectedItemPosition();
		
		// A location of exactly 0,0 counts as no address chosen, and the save stops until the
		// address result (request 1007) fills it.
		if(assetData.latitude == 0 && assetData.longitude == 0){
			Toast.makeText(this, "Select " + assetData.getClass() + " address.", Toast.LENGTH_SHORT).show();
			return;
		}
			
		s = AppUtils.getTextOrNull(farePerDayEdit);
		if(s == null) return;
		
		String s2 = AppUtils.getTextOrNull(farePerMonthEdit);
		if(s2 == null) return;
		
		String s3 = AppUtils.getTextOrNull(farePerYearEdit);
		if(s3 == null) return;
		
		// forBook is derived from the asset class, not read from any control.
		assetData.forBook = Accommodation.isPremiumClass(assetData.assetClass);
		assetData.forRent = forRentCheck.isChecked();
		assetData.forSale = forSaleCheck.isChecked();
		String count = AppUtils.getTrimmedText(personNoEdit);
		if(!count.isEmpty())
			assetData.personNo = Integer.parseInt(count);
		count = AppUtils.getTrimmedText(bedNoEdit);
		if(!count.isEmpty())
			assetData.slotCount = Integer.parseInt(count);
		assetData.fareDailyRate = AppUtils.parseAmount(s);
		assetData.fareMonthlyRate = AppUtils.parseAmount(s2);
		assetData.fareYearlyRate = AppUtils.parseAmount(s3);
		assetData.rentToOwn = toOwnCheck.isChecked();
		count = AppUtils.getTrimmedText(rtoPercentEdit);
		if(!count.isEmpty())
			assetData.rtoPercent = Integer.parseInt(count);
		assetData.rtoPayPeriod = rtoPeriodSpinner.getSelectedItemPosition();
		assetData.rtoTimeUnit = rtoTimeUnitSpinner.getSelectedItemPosition();
		count = AppUtils.getTrimmedText(rtoTimeEdit);
		if(!count.isEmpty())
			assetData.rentToOwnTime = Integer.parseInt(count);
		
		String url = "http://listings.example/client/update_property.php";
		final HashMap<String, Object> params = new HashMap<String, Object>();
		// The ids are sent only when positive, so a new asset or class is posted without them;
		// landArea and areaUsed are left out while null.
		if(assetData.assetId > 0) params.put("assetID", assetData.assetId);
		if(assetData.assetClassId > 0) params.put("assetClassID", assetData.assetClassId);
		params.put("assetClass", assetData.assetClass);
		params.put("serviceIdx", assetData.serviceIdx);
		params.put("assetName", assetData.assetName);
		params.put("id_no", assetData.manageNo);
		params.put("designDesc", assetData.designDesc);
		params.put("openingHours", assetData.openingHours);
		params.put("parkingLot", assetData.bookable ? 1 : 0);
		if(assetData.landArea != null) params.put("landArea", assetData.landArea);
		if(assetData.areaUsed != null) params.put("areaUsed", assetData.areaUsed);
		params.put("floorNo", assetData.floorNo);
		params.put("direction", assetData.direction);
		params.put("latitude", assetData.latitude);
		params.put("longitude", assetData.longitude);
		params.put("address", assetData.address);
		params.put("assetStatus", assetData.assetStatus);
		// Sends the indexes of filled grid slots, not image data.
		params.put("photos", photoGrid.getFilledIndexes());
		params.put("for_book", assetData.forBook ? 1 : 0);
		params.put("freeCancelHours", assetData.freeCancelHours);
		params.put("forRent", assetData.forRent ? 1 : 0);
		params.put("for_sale", assetData.forSale ? 1 : 0);
		params.put("personNo", assetData.personNo);
		params.put("slotCount", assetData.slotCount);
		params.put("fare_per_day", assetData.fareDailyRate);
		params.put("fare_per_month", assetData.fareMonthlyRate);
		params.put("fare_per_year", assetData.fareYearlyRate);
		params.put("rentToOwn", assetData.rentToOwn ? 1 : 0);
		params.put("rtoPercent", assetData.rtoPercent);
		params.put("rtoPayPeriod", assetData.rtoPayPeriod);
		params.put("rtoTimeUnit", assetData.rtoTimeUnit);
		params.put("rentToOwnTime", assetData.rentToOwnTime);

		// Sale fields are read and added only when the sale box is checked. Because this runs
		// after every other parameter is built, an empty sale field still cancels the whole post.
		if(assetData.forSale){
			assetData.registerNo = AppUtils.getTextOrNull(regNoEdit);
			if(assetData.registerNo == null) return;
			params.put("register_no", assetData.registerNo);
			s = AppUtils.getTextOrNull(purchasePriceEdit);
			if(s == null) return;
			assetData.purchasePrice = AppUtils.parseAmount(s);
			params.put("purchasePrice", assetData.purchasePrice);
			s = AppUtils.getTextOrNull(salePercentEdit);
			if(s == null) return;
			// The sale percent is parsed as an int, so text like 12.5 throws.
			assetData.salePercent = Integer.parseInt(s);
			params.put("salePercent", assetData.salePercent);
		}
		
		// The parameter map is posted with a ProductInfoCallback.
		ProductInfoCallback callback = new ProductInfoCallback(this, this);		
		NetworkUtils.postParams(callback, url, params, 0);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1017 reloads the slots whatever the result code; other codes are handled only on
		// RESULT_OK.
		super.onActivityResult(requestCode, resultCode, data);
		// reload the asset's slots
		if(requestCode == 1017){
			loadAsset();
			return;
		}else if(resultCode == RESULT_OK){
			// address picked
			if(requestCode == 1007){
				// Missing extras default to 0, which saveAsset treats as no address picked.
				assetData.latitude = data.getDoubleExtra("latitude", 0);
				assetData.longitude = data.getDoubleExtra("longitude", 0);
				assetData.address = data.getStringExtra("address");
				if(assetData.address != null)
					addressText.setText(assetData.address);
				
			}
			// image picked for the selected photo slot
			boolean success = requestCode >= 1004 && requestCode <= 1006;
			// Request codes 1004 to 1006 refresh the selected photo slot's thumbnail at 192; 1007
			// falls outside that range.
			if(success){
				if(photoGrid.selectedSlot != null){
					photoGrid.selectedSlot.updateThumbnail(true, 192);
				}
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	// Window features must be requested before setContentView adds content, or Android throws.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_accommodation);
		
		// serverConfig is read later for the current user id, so without it the screen closes
		// before any view is bound.
		if(AppUtils.serverConfig == null){
			Toast.makeText(
				this, R.string.error_load_user_data, Toast.LENGTH_LONG
			).show();
			finish();
			return;
		}
		
		statusText = (TextView) findViewById(R.id.statusTextView);
		nameEdit = (EditText) findViewById(R.id.nameEditText);
		idNoEdit = (EditText) findViewById(R.id.idNoEditText);
		openingHoursEdit = (EditText) findViewById(R.id.openingEditText);
		parkingLotCheck = (CheckBox) findViewById(R.id.parkingLotCheckBox);
		designDescEdit = (EditText) findViewById(R.id.designDescEditText);
		freeCancelEdit = (EditText) findViewById(R.id.freeCancelEditText);
		addressButton = (Button) findViewById(R.id.addressButton);
		addressText = (TextView) findViewById(R.id.addressTextView);
		personNoEdit = (EditText) findViewById(R.id.personNoEditText);
		bedNoEdit = (EditText) findViewById(R.id.bedNoEditText);
		personsBedsRow = findViewById(R.id.personsBedsRow);
		landAreaEdit = (EditText) findViewById(R.id.landAreaEditText);
		directionSpinner = (Spinner) findViewById(R.id.directionSpinner);
		areaUsedEdit = (EditText) findViewById(R.id.areaUsedEditText);
		floorNoEdit = (EditText) findViewById(R.id.floorNoEditText);
		busyText = (TextView) findViewById(R.id.busyTextView);
		statusButton = (ToggleButton) findViewById(R.id.statusButton);
		currencyText = (TextView) findViewById(R.id.currencyTextView);
		exchangeRateText = (TextView) findViewById(R.id.exchangeRateTextView);
		forRentCheck = (CheckBox) findViewById(R.id.forRentCheckBox);
		forRentTable = findViewById(R.id.forRentTableLayout);
		farePerDayEdit = (EditText) findViewById(R.id.farePerDayEditText);
		farePerMonthEdit = (EditText) findViewById(R.id.farePerMonthEditText);
		farePerYearEdit = (EditText) findViewById(R.id.farePerYearEditText);
		farePerDayText = (TextView) findViewById(R.id.farePerDayTextView);
		farePerMonthText = (TextView) findViewById(R.id.farePerMonthTextView);
		farePerYearText = (TextView) findViewById(R.id.farePerYearTextView);
		toOwnCheck = (CheckBox) findViewById(R.id.toOwnCheckBox);
		rtoPercentEdit = (EditText) findViewById(R.id.rtoPercentEditText);
		rtoPeriodSpinner = (Spinner) findViewById(R.id.rtoPeriodSpinner);
		rtoPeriodFareText = (TextView) findViewById(R.id.rtoPeriodFareView);
		rtoTimeEdit = (EditText) findViewById(R.id.rtoTimeEditText);
		rtoTimeUnitSpinner = (Spinner) findViewById(R.id.rtoTimeUnitSpinner);
		forSaleCheck = (CheckBox) findViewById(R.id.forSaleCheckBox);
		forSaleTable = findViewById(R.id.forSaleTableLayout);
		regNoEdit = (EditText) findViewById(R.id.regNoEditText);
		verifiedText = (TextView) findViewById(R.id.verifiedTextView);
		purchasePriceEdit = (EditText) findViewById(R.id.purchasePriceEditText);
		salePercentEdit = (EditText) findViewById(R.id.salePercentEditText);
		salePriceText = (TextView) findViewById(R.id.salePriceTextView);
		roomsTable = (TableFixHeaders) findViewById(R.id.roomsTable);
		// The adapter must exist before the footer button is added and before setAccommodation is
		// called at the end.
		roomsAdapter = new AccommoRoomTableAdapter(this, roomsTable);
		
		// The rooms table footer opens the room screen.
		AccommodationRoomsClickListener footerListener = new AccommodationRoomsClickListener(this);
		roomsAdapter.addFooterButton(footerListener);
		
		//set listeners
		addressButton.setOnClickListener(new LocationClickListener(this));
		forRentCheck.setOnCheckedChangeListener(new CheckedVisibilityListener(this));
		
		farePerDayEdit.setOnFocusChangeListener(new FirstFareFocusListener(this));
		farePerMonthEdit.setOnFocusChangeListener(new SecondFareFocusListener(this));
		farePerYearEdit.setOnFocusChangeListener(new ThirdFareFocusListener(this));
		rtoPeriodSpinner.setOnItemSelectedListener(new SurchargeSelectionListener(this));
		forSaleCheck.setOnCheckedChangeListener(new OptionVisibilityListener(this));
		purchasePriceEdit.setOnFocusChangeListener(new FeeFocusListener(this));
		salePercentEdit.setOnFocusChangeListener(new AccommodationCountFocusListener(this));
		
		//link and set up buttons
		backButton =  (Button) findViewById(R.id.backButton);
        backButton.setOnClickListener(new AccommodationDoneClickListener(this));
        
        deleteButton = (Button) findViewById(R.id.deleteAccommoButton);
        deleteButton.setOnClickListener(new AccommodationDeleteClickListener(this));
        
        saveButton = (Button) findViewById(R.id.saveAccommoButton);
        saveButton.setOnClickListener(new AccommodationSaveClickListener(this));
        
        // Listeners are already attached at this point, but a null assetData finishes the screen
        // before any field is filled.
        if(assetData == null) {
        	Toast.makeText(this, "Error passing data", Toast.LENGTH_SHORT).show();
        	finish();
        	return;
        }
        
        forRentCheck.setChecked(assetData.forRent);
        forSaleCheck.setChecked(assetData.forSale);
        hasAsset = assetData != null && assetData.assetId > 0;
        if(hasAsset){
        	// Ownership is decided only for existing assets; the busy text and the online toggle
        	// are filled here too.
        	editable = assetData.ownerId == AppUtils.serverConfig.userId; 
            busyText.setText(assetData.isBusy() ? R.string.busying : R.string.available);
            statusButton.setChecked(assetData.assetStatus == 0);
        }
        photoImagesTable = (TableLayout) findViewById(R.id.photoImagesTable);
        photoGrid = new PhotoGrid(this);
        // Built after editable is known, because populate receives it.
        photoGrid.populate(photoImagesTable, editable, 4);
        deleteButton.setEnabled(hasAsset);
        // Classes below 3 show the person and bed row and use per-person fare labels. For example,
        // class 2 shows person_per_day and class 3 shows daily.
        boolean isRoomAsset = assetData.assetClass < 3;
        personsBedsRow.setVisibility(isRoomAsset ? View.VISIBLE : View.GONE);
        farePerDayText.setText(isRoomAsset ? R.string.person_per_day : R.string.daily);
        farePerMonthText.setText(isRoomAsset ? R.string.person_per_month : R.string.monthly);
        farePerYearText.setText(isRoomAsset ? R.string.person_per_year : R.string.yearly);
        
        // Fares and the rent-to-own values are filled for new assets too, from whatever defaults
        // assetData holds.
        farePerDayEdit.setText(AppUtils.formatMoney(assetData.fareDailyRate));
        farePerMonthEdit.setText(AppUtils.formatMoney(assetData.fareMonthlyRate));
        farePerYearEdit.setText(AppUtils.formatMoney(assetData.fareYearlyRate));
        
        toOwnCheck.setChecked(assetData.rentToOwn);
        rtoPercentEdit.setText(String.valueOf(assetData.rtoPercent));
        rtoPeriodSpinner.setSelection(assetData.rtoPayPeriod);
        rtoTimeEdit.setText(String.valueOf(assetData.rentToOwnTime));
        rtoTimeUnitSpinner.setSelection(assetData.rtoTimeUnit);
        
        //populate if asset exists
        if(hasAsset){
        	// Null text fields are skipped so the layout's own text stays.
        	nameEdit.setText(assetData.assetName);
        	if(assetData.manageNo != null)
        		idNoEdit.setText(assetData.manageNo);
        	if(assetData.address != null)
        		addressText.setText(assetData.address);
        	openingHoursEdit.setText(assetData.openingHours);
        	parkingLotCheck.setChecked(assetData.bookable);
        	if(assetData.designDesc != null)
        		designDescEdit.setText(assetData.designDesc);
        	freeCancelEdit.setText(String.valueOf(assetData.freeCancelHours));
        	
        	personNoEdit.setText(String.valueOf(assetData.personNo));
        	bedNoEdit.setText(String.valueOf(assetData.slotCount));
        	if(assetData.landArea != null)
        		landAreaEdit.setText(String.valueOf(assetData.landArea));
        	if(assetData.areaUsed != null)
        		areaUsedEdit.setText(String.valueOf(assetData.areaUsed));
        	floorNoEdit.setText(String.valueOf(assetData.floorNo));
        	directionSpinner.setSelection(assetData.direction);
        	if(assetData.registerNo != null)
        		regNoEdit.setText(assetData.registerNo);
        	boolean verified = assetData.verified;
        	verifiedText.setText("Verified: " + (verified ? "Yes" : "No"));
        	
        	purchasePriceEdit.setText(AppUtils.formatMoney(assetData.purchasePrice));
        	salePercentEdit.setText(String.valueOf(assetData.salePercent));
        	
        	refreshPrice();
        		
        	// Loads at most as many photos as the grid has slots. Each key's own index picks its
        	// slot, and loadPhoto drops keys whose index is out of range.
        	if(assetData.photos != null && assetData.photos.size() > 0){
        		for(int j = 0; j < Math.min(assetData.photos.size(), photoGrid.size()); j++){
        			PhotoKey pk = assetData.photos.get(j);
        			loadPhoto(pk);
        		}
        	}
        	
        	// Non-owners lose the controls layout, and the sale fields lock once the asset is
        	// verified, even for the owner.
        	int controlsVis = !editable ? View.GONE : View.VISIBLE;
        	regNoEdit.setEnabled(editable && !verified);
			findViewById(R.id.controlsLayout).setVisibility(controlsVis);
			purchasePriceEdit.setEnabled(editable && !verified);
			salePercentEdit.setEnabled(editable && !verified);
        }
        
        // The rooms footer is disabled for unsaved assets, which have no id to open rooms with.
        roomsAdapter.getFooterButton().setEnabled(hasAsset);
        currencyText.setText(AppUtils.defaultConfig.key);
        exchangeRateText.setText(String.valueOf(AppUtils.defaultConfig.weight));
        
        //Setup tabs
        setupTabs();
        
        // Tabs are set up after the form is filled; the adapter then gets the asset so the rooms
        // table shows its current slots.
        roomsAdapter.setAccommodation(assetData);
	}

	@Override
	protected void onDestroy() {
		// Only the first row of the photo table is scanned, and each ImageView child in it is
		// recycled before the shared image cache is cleared.
		TableLayout table = (TableLayout) findViewById(R.id.photoImagesTable);
		TableRow row = (TableRow) table.getChildAt(0);
        if(row != null){
        	ImageView view = null;
        	for(int i = 0; i < row.getChildCount(); i++){
        		View child = row.getChildAt(i);
        		if(child instanceof ImageView){
        			view = (ImageView)child;
        			AppUtils.recycleImage(view);
        		}
        	}
    	}
		
		AppUtils.clearCachedImages();
		super.onDestroy();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
		// When request 1003 is granted, the click on photoGrid.lastClicked is replayed; a denial
		// or an empty result array does nothing.
		switch (requestCode) {
		case 1003:
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// permission was granted
				if (photoGrid.lastClicked != null) {
					photoGrid.lastClicked.performClick();
				}
			}
			break;
		}
	}

}
