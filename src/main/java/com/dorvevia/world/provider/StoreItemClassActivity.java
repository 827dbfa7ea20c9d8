/*
 * Runs the screen that edits an item class (ItemType), which a caller passes in through the static
 * editedItemClass field set by start. onCreate checks config and input, builds a PhotoGrid over
 * the photo table, starts a background download for each stored photo of an existing class, and
 * fills the form through populateForm. saveItemClass reads the form back into editedItemClass,
 * adds the indexes of the filled photo slots, and posts everything with a response callback
 * chained to an upload callback. Returning to a caller that launched it through start delivers
 * request code 1015, which StoreItemActivity answers by refetching its item types.
 */
package com.dorvevia.world.provider;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.NetworkUtils;
import com.dorvevia.world.ItemClassEntry;
import com.dorvevia.world.ListingShareUtils;
import com.dorvevia.world.PhotoGrid;
import com.dorvevia.world.PhotoSlot;
import com.dorvevia.world.R;
import com.dorvevia.world.model.AssetItem;
import com.dorvevia.world.model.ItemType;
import com.dorvevia.world.model.PhotoKey;
import com.dorvevia.world.view.AutoAlwaysTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class StoreItemClassActivity extends Activity {
	/**
	 * Handoff slot that start fills before the launch. The form writes straight into this object,
	 * so the caller sees the edits.
	 */
	public static ItemType editedItemClass;
	
	TextView statusTextView;
	private EditText nameEditText;
	private Spinner itemClassSpinner;
	private ArrayAdapter<ItemClassEntry> typeAdapter;
	AutoAlwaysTextView goodsItemsAutoText;
	private EditText itemDescEditText;
	private TableLayout photoImagesTable;
	private CheckBox goodForKidCheckBox;
	private CheckBox separableCheckBox;
	private CheckBox reservableCheckBox;
	private CheckBox takeAwayableCheckBox;
	private CheckBox deliverableCheckBox;
	Button prepareTimeButton;
	private EditText measureUnitEditText;
	private CheckBox evenUnitCheckBox;
	private CheckBox stockManagedCheckBox;
	private TextView currencyTextView;
	private TextView exchangeRateTextView;
	private EditText itemPriceEditText;
	private EditText serviceFareEditText;
	private Button deleteItemClassButton;
	private Button saveItemClassButton;
	
	PhotoGrid photoGrid;
	
	/**
	 * True when the passed class has a positive assetItemClassId. It decides whether stored photos
	 * are loaded and whether delete can be enabled.
	 */
	private boolean isExisting = false;
	/**
	 * Labels of the goods category chosen in the class spinner. populateForm uses them only when
	 * itemIndex lies inside this list.
	 */
	ArrayList<String> itemNames = new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_item_class);
		
		// Without server config the activity finishes before binding any widget.
		if(AppUtils.serverConfig == null) {
			Toast.makeText(this, R.string.error_load_user_data, Toast.LENGTH_LONG).show();
			finish();
		}
		else {			
			statusTextView = (TextView) findViewById(R.id.statusTextView);
			itemClassSpinner = (Spinner) findViewById(R.id.itemClassSpinner);
			typeAdapter = new ArrayAdapter<ItemClassEntry>(this, R.layout.types_spinner_item);
			typeAdapter.setDropDownViewResource(R.layout.types_spinner_dropdown_item);
			goodsItemsAutoText = (AutoAlwaysTextView) findViewById(R.id.goodsItemsAutoText);
			nameEditText = (EditText) findViewById(R.id.nameEditText);
			itemDescEditText = (EditText) findViewById(R.id.itemDescEditText);
			goodForKidCheckBox = (CheckBox) findViewById(R.id.goodForKidCheckBox);
			separableCheckBox = (CheckBox) findViewById(R.id.separableCheckBox);
			reservableCheckBox =  (CheckBox) findViewById(R.id.reservableCheckBox);
			takeAwayableCheckBox =  (CheckBox) findViewById(R.id.takeAwayableCheckBox);
			deliverableCheckBox = (CheckBox) findViewById(R.id.deliverableCheckBox);
			prepareTimeButton = (Button) findViewById(R.id.prepareTimeButton);
			currencyTextView = (TextView) findViewById(R.id.currencyTextView);
			exchangeRateTextView = (TextView) findViewById(R.id.exchangeRateTextView);
			measureUnitEditText = (EditText) findViewById(R.id.measureUnitEditText);
			evenUnitCheckBox = (CheckBox) findViewById(R.id.evenUnitCheckBox);
			stockManagedCheckBox = (CheckBox) findViewById(R.id.stockManagedCheckBox);
			itemPriceEditText = (EditText) findViewById(R.id.itemPriceEditText);
			serviceFareEditText = (EditText) findViewById(R.id.serviceFareEditText);
			
			ListingShareUtils.setSpinnerItems(AppUtils.loadStringList(R.array.goods_short_nc, false, true), itemClassSpinner);
			itemClassSpinner.setOnItemSelectedListener(new StoreItemClassSpinnerListener(this));
			goodsItemsAutoText.setOnItemSelectedListener(new StoreItemClassSpinnerItemListener(this));
			goodsItemsAutoText.setOnItemClickListener(new StoreItemClassListItemClickListener(this));
			prepareTimeButton.setOnClickListener(new StoreItemClassSaveClickListener(this));
			itemPriceEditText.setOnFocusChangeListener(new StoreItemClassPriceFocusListener(this));
			serviceFareEditText.setOnFocusChangeListener(new StoreItemClassTimeFocusListener(this));
			deleteItemClassButton = (Button) findViewById(R.id.deleteItemClassButton);
			deleteItemClassButton.setOnClickListener(new StoreItemClassDeleteClickListener(this));
			saveItemClassButton = (Button) findViewById(R.id.saveItemClassButton);
			saveItemClassButton.setOnClickListener(new StoreItemClassBrowseClickListener(this));
			
			// A class not passed through start leaves the slot null, and the screen closes.
			if(editedItemClass == null) {
				Toast.makeText(this, "Error passing data", Toast.LENGTH_SHORT).show();
				finish();
			}
			else {
				// The class counts as the user's own when its clientId equals the logged-in
				// userId. The grid is built with that flag, and delete depends on it too.
				boolean isCompany = editedItemClass.clientId == AppUtils.serverConfig.userId;
				photoImagesTable = (TableLayout) findViewById(R.id.photoImagesTable);
				photoGrid = new PhotoGrid(this);
				photoGrid.populate(photoImagesTable, isCompany, 4);
				isExisting = editedItemClass.assetItemClassId > 0;
				// Photos are fetched only for a class that already exists. The loop stops at the
				// grid size, so extra keys are never requested.
				if(isExisting && editedItemClass.photos != null && editedItemClass.photos.size() > 0) {
					for(int i = 0; i < Math.min(editedItemClass.photos.size(), photoGrid.size()); i++) {
						loadPhoto(editedItemClass.photos.get(i));
					}
				}
				
				// Delete is enabled only for an existing class owned by the current user.
				deleteItemClassButton.setEnabled(!isCompany || !isExisting ? false : true);
				populateForm(editedItemClass);
				currencyTextView.setText(AppUtils.defaultConfig.key);
				exchangeRateTextView.setText(String.valueOf(AppUtils.defaultConfig.weight));
			}
		}
	}
	
	/**
	 * Copies the chosen category's labels into a fresh list and swaps the auto-complete adapter,
	 * which drops earlier suggestions.
	 */
	void loadItemClassNames(int position) {
		ArrayList<String> itemNames = AppUtils.goodsCategories.get(position).labels;
		this.itemNames = new ArrayList<String>(itemNames);
		typeAdapter = ListingShareUtils.createAdapter(this.itemNames);
		goodsItemsAutoText.setAdapter(typeAdapter);
	}
	
	/**
	 * Same value as StoreItemActivity.RESULT_STORE_TYPE_CREATE, which makes the caller run
	 * fetchItems when this screen returns.
	 */
	final static int RESULT_STORE_ITEM_CLASS_CREATE = 1015;
	
	public static void start(Activity owner, ItemType itemClass) {
		Intent intent = new Intent(owner, StoreItemClassActivity.class);
		StoreItemClassActivity.editedItemClass = itemClass;
		owner.startActivityForResult(intent, RESULT_STORE_ITEM_CLASS_CREATE);
	}
	
	/**
	 * Copies the class into the widgets and writes itemIndex and prepareTime back into
	 * editedItemClass, which the dialog and the save read later.
	 */
	private void populateForm(ItemType item) {
		itemClassSpinner.setSelection(item.itemClass);
		if(item.itemIndex < itemNames.size()) {
			editedItemClass.itemIndex = item.itemIndex;
			goodsItemsAutoText.setText(itemNames.get(editedItemClass.itemIndex));
		}
		nameEditText.setText(item.itemName);
		itemDescEditText.setText(item.itemDesc);
		goodForKidCheckBox.setChecked(item.goodForKid);
		separableCheckBox.setChecked(item.separable);
		reservableCheckBox.setChecked(item.reservable);
		takeAwayableCheckBox.setChecked(item.takeAwayable);
		deliverableCheckBox.setChecked(item.deliverable);
		editedItemClass.prepareTime = item.prepareTime;
		prepareTimeButton.setText(AssetItem.formatDuration(editedItemClass.prepareTime));
		measureUnitEditText.setText(item.measureUnit);
		evenUnitCheckBox.setChecked(item.evenUnit);
		stockManagedCheckBox.setChecked(item.stockManaged);
		itemPriceEditText.setText(AppUtils.formatMoney(item.itemPrice));
		serviceFareEditText.setText(AppUtils.formatMoney(item.serviceFare));
	}
	
	private void loadPhoto(PhotoKey key) {
		// Null keys and indexes outside the grid are ignored, so a stored photo can never address
		// a missing slot.
		if(key == null || key.index < 0 || key.index >= photoGrid.size())
			return;
		
		PhotoSlot slot = photoGrid.get(key.index);
		String photoName = key.getFileName();
		// The slot records its file name before the download starts, so the callback and later
		// code can tell which file the slot shows.
		slot.sourceKey = photoName;
		System.out.println("photoName: " + photoName);
		statusTextView.setText("Getting photo " + key.index + "...");
		StoreItemClassPhotoDownloadCallback callback = new StoreItemClassPhotoDownloadCallback(this, this, slot, key);
		// The download runs in the background, and the callback receives the slot and key it
		// should fill.
		ListingShareUtils.menuItems.loadMenuInBackground(this, callback, photoName);
	}

	// Accessors for the listener and callback classes of this package
	static void accessLoadItemClassNames(StoreItemClassActivity activity, int position) {
		activity.loadItemClassNames(position);
	}

	static void accessShowStatus(StoreItemClassActivity activity, String message) {
		activity.showStatus(message);
	}

	static void accessShowDialog(StoreItemClassActivity activity, String title, String message) {
		activity.showDialog(title, message);
	}
	
	void showStatus(String message) {
		statusTextView.setText(message);
	}
	
	final void showPrepareTimeDialog() {
		AlertDialog dialog = AppUtils.showLayoutDialog(this, "Preparing time", R.layout.prepare_time_picker, new StoreItemClassPrepareTimeCallback(this));
		EditText prepDaysEditText = (EditText) dialog.findViewById(R.id.prepareDaysEditText);
		TimePicker prepareTimePicker = (TimePicker) dialog.findViewById(R.id.prepareTimePicker);
		
		// Same split as in StoreItemActivity: 3660 seconds gives 0 days, 1 hour and 1 minute, and
		// leftover seconds are dropped.
		int prepDays = editedItemClass.prepareTime / (60*60*24);
		int prepTime = editedItemClass.prepareTime - (60 * 60 * 24) * prepDays;
		int prepHours = prepTime / (60 * 60);
		int prepMinutes = (prepTime - (60 * 60) * prepHours) / 60;
		prepDaysEditText.setText(String.valueOf(prepDays));
		prepareTimePicker.setIs24HourView(true);
		prepareTimePicker.setCurrentHour(prepHours);
		prepareTimePicker.setCurrentMinute(prepMinutes);
		prepareTimePicker.invalidate();
	}
	
	void showDialog(String title, String message) {
		AppUtils.showTextInputDialog(this, title, message, new StoreItemClassDeleteDialogCallback(this));
	}
	
	/**
	 * Checks price, fare, then name. A failure returns without a request, but itemClass may
	 * already have been written into editedItemClass. There is no type check and no quantity field
	 * here.
	 */
	final void saveItemClass() {
		String itemPrice = AppUtils.getTextOrNull(itemPriceEditText);
		if(itemPrice == null) return;
		String serviceFare = AppUtils.getTextOrNull(serviceFareEditText);
		if(serviceFare == null) return;
		editedItemClass.itemClass = itemClassSpinner.getSelectedItemPosition();
		editedItemClass.itemName = AppUtils.getTextOrNull(nameEditText);
		if(editedItemClass.itemName == null) return;
		editedItemClass.itemDesc = AppUtils.getTrimmedText(itemDescEditText);
		editedItemClass.goodForKid = goodForKidCheckBox.isChecked();
		editedItemClass.separable = separableCheckBox.isChecked();
		editedItemClass.reservable = reservableCheckBox.isChecked();
		editedItemClass.takeAwayable = takeAwayableCheckBox.isChecked();
		editedItemClass.deliverable = deliverableCheckBox.isChecked();
		editedItemClass.measureUnit = AppUtils.getTrimmedText(measureUnitEditText);
		editedItemClass.evenUnit = evenUnitCheckBox.isChecked();
		editedItemClass.stockManaged = stockManagedCheckBox.isChecked();
		// Amounts are parsed only after all three text checks have passed.
		editedItemClass.itemPrice = AppUtils.parseAmount(itemPrice);
		editedItemClass.serviceFare = AppUtils.parseAmount(serviceFare);
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		// assetItemClassID is sent only for a class with a positive id.
		if(editedItemClass.assetItemClassId > 0)
			params.put("assetItemClassID", editedItemClass.assetItemClassId);
		params.put("productClass", editedItemClass.productClass);
		params.put("assetClass", editedItemClass.assetClass);
		params.put("serviceIdx", editedItemClass.serviceIdx);
		params.put("itemClass", editedItemClass.itemClass);
		params.put("itemIdx", editedItemClass.itemIndex);
		params.put("itemName", editedItemClass.itemName);
		params.put("itemDesc", editedItemClass.itemDesc);
		// Sends the indexes of the grid slots that hold a photo, not the images themselves.
		params.put("photos", photoGrid.getFilledIndexes());
		params.put("goodForKid", editedItemClass.goodForKid ? 1 : 0);
		params.put("separable", editedItemClass.separable ? 1 : 0);
		params.put("reservable", editedItemClass.reservable ? 1 : 0);
		params.put("takeAwayable", editedItemClass.takeAwayable ? 1 : 0);
		params.put("deliverable", editedItemClass.deliverable ? 1 : 0);
		params.put("prepareTime", editedItemClass.prepareTime);
		params.put("measureUnit", editedItemClass.measureUnit);
		params.put("evenUnit", editedItemClass.evenUnit ? 1 : 0);
		params.put("stockManaged", editedItemClass.stockManaged ? 1 : 0);
		params.put("itemPrice", editedItemClass.itemPrice);
		params.put("serviceFare", editedItemClass.serviceFare);
		StoreItemClassUploadCallback uploadCallback = new StoreItemClassUploadCallback(this, this);
		// The save response callback holds the upload callback so that it can hand work on to it.
		StoreItemClassSaveResponseCallback callback = new StoreItemClassSaveResponseCallback(this, this, uploadCallback);
		NetworkUtils.postParams(callback, "https://backend.example/client/update_asset_item_class.php", params, 0);
	}

	final void onGoodsItemPicked(int position) {
		ListAdapter adapter = goodsItemsAutoText.getAdapter();
		Object item = adapter.getItem(position);
		// Non-ItemClassEntry adapter items leave itemIndex unchanged.
		if(item instanceof ItemClassEntry) {
			ItemClassEntry itemClassEntry = (ItemClassEntry) item;
			editedItemClass.itemIndex = itemClassEntry.index;
		}
	}

	final void showResourceToast(int resId) {
		Toast.makeText(this, getString(resId), Toast.LENGTH_LONG).show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for request codes 1004 to 1006 refreshes a thumbnail, and only
		// when the grid has a selected slot.
		if(resultCode == RESULT_OK && (requestCode >= 1004 && requestCode <= 1006)) {
			if(photoGrid.selectedSlot != null)
				photoGrid.selectedSlot.updateThumbnail(true, 192);
		}
	}
}
