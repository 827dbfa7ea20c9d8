/*
 * Runs the screen that edits one store item, which a caller hands over through the static
 * assetItem and assetSession fields that start sets before launching the activity. onCreate checks
 * that the config and both fields exist, binds the widgets, fills the types spinner and the class
 * table from assetSession.reviews, and copies the item into the form through populateItem.
 * Listener and callback objects built with this activity call back into its package methods and
 * static accessors. saveItem reads the form back into assetItem and posts it. Returning from the
 * class editor with request code 1015 runs fetchItems to request the item types again, and
 * loadItems rebuilds the type list from an HttpResult.
 */
package com.dorvevia.world.provider;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.NetworkUtils;
import com.dorvevia.world.HttpResult;
import com.dorvevia.world.ItemClassEntry;
import com.dorvevia.world.ListingShareUtils;
import com.dorvevia.world.R;
import com.dorvevia.world.model.Asset;
import com.dorvevia.world.model.AssetItem;
import com.dorvevia.world.model.ItemType;
import com.dorvevia.world.provider.adapter.ItemClassTableAdapter;
import com.dorvevia.world.view.AutoAlwaysTextView;
import com.dorvevia.world.view.CardList;
import com.inqbarna.tablefixheaders.TableFixHeaders;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class StoreItemActivity extends Activity {
	/**
	 * Handoff slots that start fills just before the launch. They hold references, so every edit
	 * this screen writes into assetItem also changes the caller's object.
	 */
	public static AssetItem assetItem;
	public static Asset assetSession;
	
	TextView statusTextView;
	Spinner itemTypesSpinner;
	private EditText nameEditText;
	private Spinner itemClassSpinner;
	private ArrayAdapter<ItemClassEntry> itemAdapter;
	AutoAlwaysTextView goodsItemsAutoText;
	private EditText itemDescEditText;
	private CheckBox goodForKidCheckBox;
	private CheckBox separableCheckBox;
	private CheckBox reservableCheckBox;
	private CheckBox takeAwayableCheckBox;
	private CheckBox deliverableCheckBox;
	Button prepareTimeButton;
	private EditText measureUnitEditText;
	private EditText quantityEditText;
	private CheckBox evenUnitCheckBox;
	private CheckBox stockManagedCheckBox;
	private TextView currencyTextView;
	private TextView exchangeRateTextView;
	private EditText itemPriceEditText;
	private EditText serviceFareEditText;
	private TextView itemStatusTextView;
	private Button deleteItemButton;
	private Button saveItemButton;
	
	private TableFixHeaders itemClassesTable;
	private ItemClassTableAdapter classTableAdapter;
	private TabHost tabHost;
	
	/**
	 * True when assetItem already has a positive itemId. It is set once in onCreate and decides
	 * whether the delete button can be enabled.
	 */
	private boolean isExisting = false;
	/**
	 * Labels of the goods category chosen in itemClassSpinner. It stays empty until
	 * loadItemClasses runs, and populate methods show an itemIndex only if it falls inside this
	 * list.
	 */
	ArrayList<String> itemNames = new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_store_item);
		
		// Without server config the activity toasts and finishes, and none of the widgets are
		// bound, so no other method may run in that state.
		if(AppUtils.serverConfig == null) {
			Toast.makeText(this, R.string.error_load_user_data, Toast.LENGTH_LONG).show();
			finish();
		}
		else {			
			statusTextView = (TextView) findViewById(R.id.statusTextView);
			itemTypesSpinner = (Spinner) findViewById(R.id.itemTypesSpinner);
			itemClassSpinner = (Spinner) findViewById(R.id.itemClassSpinner);
			itemAdapter = new ArrayAdapter<ItemClassEntry>(this, R.layout.types_spinner_item);
			itemAdapter.setDropDownViewResource(R.layout.types_spinner_dropdown_item);
			goodsItemsAutoText = (AutoAlwaysTextView) findViewById(R.id.goodsItemsAutoText);
			nameEditText = (EditText) findViewById(R.id.nameEditText);
			itemDescEditText = (EditText) findViewById(R.id.itemDescEditText);
			goodForKidCheckBox = (CheckBox) findViewById(R.id.goodForKidCheckBox);
			separableCheckBox = (CheckBox) findViewById(R.id.separableCheckBox);
			reservableCheckBox =  (CheckBox) findViewById(R.id.reservableCheckBox);
			takeAwayableCheckBox =  (CheckBox) findViewById(R.id.takeAwayableCheckBox);
			deliverableCheckBox = (CheckBox) findViewById(R.id.deliverableCheckBox);
			itemStatusTextView = (TextView) findViewById(R.id.itemStatusTextView);
			prepareTimeButton = (Button) findViewById(R.id.prepareTimeButton);
			measureUnitEditText = (EditText) findViewById(R.id.measureUnitEditText);
			evenUnitCheckBox = (CheckBox) findViewById(R.id.evenUnitCheckBox);
			stockManagedCheckBox = (CheckBox) findViewById(R.id.stockManagedCheckBox);
			quantityEditText = (EditText) findViewById(R.id.quantityEditText);
			currencyTextView = (TextView) findViewById(R.id.currencyTextView);
			exchangeRateTextView = (TextView) findViewById(R.id.exchangeRateTextView);
			itemPriceEditText = (EditText) findViewById(R.id.itemPriceEditText);
			serviceFareEditText = (EditText) findViewById(R.id.serviceFareEditText);
			
			// Each listener receives this activity and reaches back into it. The same object
			// receives the spinner, auto-text, button and focus events.
			itemTypesSpinner.setOnItemSelectedListener(new StoreItemSpinnerListener(this));
			ListingShareUtils.setSpinnerItems(AppUtils.loadStringList(R.array.goods_short_nc, false, true), itemClassSpinner);
			itemClassSpinner.setOnItemSelectedListener(new StoreItemSpinnerSelectListener(this));
			goodsItemsAutoText.setOnItemSelectedListener(new StoreItemSpinnerItemSelectListener(this));
			goodsItemsAutoText.setOnItemClickListener(new StoreItemListItemClickListener(this));
			prepareTimeButton.setOnClickListener(new StoreItemBrowseClickListener(this));
			itemPriceEditText.setOnFocusChangeListener(new StoreItemPriceFocusListener(this));
			serviceFareEditText.setOnFocusChangeListener(new StoreItemTimeFocusListener(this));
			deleteItemButton = (Button) findViewById(R.id.deleteItemButton);
			deleteItemButton.setOnClickListener(new StoreItemDeleteClickListener(this));
			saveItemButton = (Button) findViewById(R.id.saveItemButton);
			saveItemButton.setOnClickListener(new StoreItemEditClickListener(this));
			itemClassesTable = (TableFixHeaders) findViewById(R.id.itemClassesTable);
			classTableAdapter = new ItemClassTableAdapter(this, itemClassesTable);
			// The class table gets a footer button whose click is handled by a separate listener
			// object bound to this activity.
			StoreItemSaveClickListener saveListener = new StoreItemSaveClickListener(this);
			classTableAdapter.addFooterButton(saveListener);
			
			// The static fields are empty if the activity was not launched through start, for
			// example after the process was recreated, so the screen closes instead of editing
			// nothing.
			if(assetItem == null || assetSession == null) {
				Toast.makeText(this, "Error passing data", Toast.LENGTH_SHORT).show();
				finish();
			}
			else {
				itemTypesSpinner.setAdapter(assetSession.reviews.createAdapter(this));
				// Preselects the type that matches the item's itemClassId, using the same list
				// that just became the spinner's adapter.
				int selIndex = assetSession.reviews.indexOfId(assetItem.itemClassId);
				itemTypesSpinner.setSelection(selIndex);
				classTableAdapter.setItems(assetSession.reviews, true);
				
				isExisting = assetItem.itemId > 0;
				
				// Only items with itemStatus 0 can be saved. Delete is enabled only when the item
				// is editable and already exists, so a new item (itemId 0) can never be deleted.
				boolean editable = assetItem.itemStatus == 0;
				saveItemButton.setEnabled(editable);
				deleteItemButton.setEnabled(!editable || !isExisting ? false : true);
				
				// The form is filled before the status, currency and rate labels are set, and the
				// tabs are built last.
				populateItem(assetItem);
				itemStatusTextView.setText(assetItem.getStockStatus());
				// The currency label shows the key of the default config and the rate label shows
				// its weight, both read on each creation.
				currencyTextView.setText(AppUtils.defaultConfig.key);
				exchangeRateTextView.setText(String.valueOf(AppUtils.defaultConfig.weight));
				
				setupTabs();
			}
		}
	}

	/**
	 * Builds two tabs over the layout's tab1 and tab2 containers. setup must run before addTab on
	 * a TabHost found by id.
	 */
	private void setupTabs() {
		tabHost = (TabHost) findViewById(R.id.theTabHost);
        tabHost.setup();
        TabHost.TabSpec spec = tabHost.newTabSpec("Store item");
        spec.setContent(R.id.tab1);
        spec.setIndicator("Store item");
        tabHost.addTab(spec);
        spec = tabHost.newTabSpec("Forms");
        spec.setContent(R.id.tab2);
        spec.setIndicator("Forms");
        tabHost.addTab(spec);
	}
	
	/**
	 * Copies the selected category's labels into a new list, so later changes to itemNames leave
	 * the shared category data untouched. It then replaces the auto-complete adapter, which drops
	 * any earlier suggestions.
	 */
	void loadItemClasses(int selection) {
		ArrayList<String> itemNames = AppUtils.goodsCategories.get(selection).labels;
		this.itemNames = new ArrayList<String>(itemNames);
		itemAdapter = ListingShareUtils.createAdapter(this.itemNames);
		goodsItemsAutoText.setAdapter(itemAdapter);
	}
	
	/**
	 * RESULT_STORE_TYPE_CREATE has the same value as
	 * StoreItemClassActivity.RESULT_STORE_ITEM_CLASS_CREATE, so a return from the class editor
	 * lands in the check in onActivityResult.
	 */
	final static int RESULT_STORE_ITEM_CREATE = 1014;
	final static int RESULT_STORE_TYPE_CREATE = 1015;
	
	/**
	 * Stores the item and session in the static slots before starting the activity. Calling it
	 * again replaces whatever a running instance is editing.
	 */
	public static void start(Activity owner, AssetItem itemType, Asset assetSession) {
		Intent intent = new Intent(owner, StoreItemActivity.class);
		StoreItemActivity.assetItem = itemType;
		StoreItemActivity.assetSession = assetSession;
		owner.startActivityForResult(intent, StoreItemActivity.RESULT_STORE_ITEM_CREATE);
	}

	/**
	 * Copies every editable field of the item into the widgets, and writes itemIndex and
	 * prepareTime back into assetItem so later saves use these values.
	 */
	private void populateItem(AssetItem item) {
		itemClassSpinner.setSelection(item.itemClass);
		// An index at or beyond the loaded name list is skipped. With itemNames still empty,
		// nothing is written to the auto-text and assetItem.itemIndex keeps its value.
		if(item.itemIndex < itemNames.size()) {
			assetItem.itemIndex = item.itemIndex;
			goodsItemsAutoText.setText(itemNames.get(assetItem.itemIndex));
		}
		nameEditText.setText(item.itemName);
		itemDescEditText.setText(item.itemDesc);
		goodForKidCheckBox.setChecked(item.goodForKid);
		separableCheckBox.setChecked(item.separable);
		reservableCheckBox.setChecked(item.reservable);
		takeAwayableCheckBox.setChecked(item.takeAwayable);
		deliverableCheckBox.setChecked(item.deliverable);
		// prepareTime lives only in assetItem and on the button label; the dialog and saveItem
		// both read it from assetItem.
		assetItem.prepareTime = item.prepareTime;
		prepareTimeButton.setText(AssetItem.formatDuration(item.prepareTime));
		measureUnitEditText.setText(item.measureUnit);
		evenUnitCheckBox.setChecked(item.evenUnit);
		stockManagedCheckBox.setChecked(item.stockManaged);
		quantityEditText.setText(String.valueOf(item.quantity));
		itemPriceEditText.setText(AppUtils.formatMoney(item.itemPrice));
		serviceFareEditText.setText(AppUtils.formatMoney(item.serviceFare));
	}
	
	/**
	 * Same field mapping as populateItem but taken from an ItemType, and it leaves the quantity
	 * field unchanged.
	 */
	void populateItemClass(ItemType item) {
		itemClassSpinner.setSelection(item.itemClass);
		if(item.itemIndex < itemNames.size()) {
			assetItem.itemIndex = item.itemIndex;
			goodsItemsAutoText.setText(itemNames.get(assetItem.itemIndex));
		}
		nameEditText.setText(item.itemName);
		itemDescEditText.setText(item.itemDesc);
		goodForKidCheckBox.setChecked(item.goodForKid);
		separableCheckBox.setChecked(item.separable);
		reservableCheckBox.setChecked(item.reservable);
		takeAwayableCheckBox.setChecked(item.takeAwayable);
		deliverableCheckBox.setChecked(item.deliverable);
		assetItem.prepareTime = item.prepareTime;
		prepareTimeButton.setText(AssetItem.formatDuration(assetItem.prepareTime));;
		measureUnitEditText.setText(item.measureUnit);
		evenUnitCheckBox.setChecked(item.evenUnit);
		stockManagedCheckBox.setChecked(item.stockManaged);
		itemPriceEditText.setText(AppUtils.formatMoney(item.itemPrice));
		serviceFareEditText.setText(AppUtils.formatMoney(item.serviceFare));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only the request code shared with the class editor triggers a refetch, and it does so
		// whatever the result code is.
		if(requestCode == RESULT_STORE_TYPE_CREATE) {
			fetchItems();
		}
	}

	/**
	 * Replaces assetSession.reviews with a CardList parsed from the response, then rebuilds the
	 * types spinner and the class table from it.
	 */
	void loadItems(HttpResult httpResult) {
		String response = httpResult.body;
    	// A null or blank body is treated as an empty JSON array, so the type list becomes empty
    	// instead of failing to parse.
    	if(response == null || response.trim().isEmpty())
    		response = "[]";
		try {
			assetSession.reviews = new CardList(new JSONArray(response.trim()));
			itemTypesSpinner.setAdapter(assetSession.reviews.createAdapter(this));
			// A positive class id must still be in the new list. If it is gone the activity
			// finishes after the spinner adapter has already been replaced, and the table is not
			// updated.
			if(assetItem.itemClassId > 0) {
				int tidx = assetSession.reviews.indexOfId(assetItem.itemClassId);
				if(tidx == -1) {
					finish();
					return;
				}
				itemTypesSpinner.setSelection(tidx);
			}
			classTableAdapter.setItems(assetSession.reviews, false);
		} catch (JSONException e) {
			e.printStackTrace();
			showStatus(e.toString() + ": " + e.getMessage());
		}
	}

	// Accessors for the listener and callback classes of this package
	static void accessLoadItemClasses(StoreItemActivity activity, int selection) {
		activity.loadItemClasses(selection);
	}

	static void accessPopulateItemClass(StoreItemActivity activity, ItemType item) {
		activity.populateItemClass(item);
	}

	static void accessLoadItems(StoreItemActivity activity, HttpResult httpResult) {
		activity.loadItems(httpResult);
	}

	static void accessShowStatus(StoreItemActivity activity, String message) {
		activity.showStatus(message);
	}

	void showStatus(String message) {
		statusTextView.setText(message);
	}

	final void showDialog(String title, String message) {
		AppUtils.showTextInputDialog(this, title, message, new StoreItemDeleteDialogCallback(this));
	}

	/**
	 * Splits prepareTime in seconds into days, hours and minutes for the dialog. For example,
	 * 93780 gives 1 day (86400), 7380 left, 2 hours (7200), 180 left, 3 minutes, and any leftover
	 * seconds are dropped.
	 */
	final void showPrepareTimeDialog() {
		AlertDialog dialog = AppUtils.showLayoutDialog(this, "Preparing time", R.layout.prepare_time_picker, new PrepareTimeDialogCallback(this));
		EditText prepDaysEditText = (EditText) dialog.findViewById(R.id.prepareDaysEditText);
		TimePicker prepareTimePicker = (TimePicker) dialog.findViewById(R.id.prepareTimePicker);
		
		int prepDays = assetItem.prepareTime / (60*60*24);
		int prepTime = assetItem.prepareTime - (60 * 60 * 24) * prepDays;
		int prepHours = prepTime / (60 * 60);
		int prepMinutes = (prepTime - (60 * 60) * prepHours) / 60;
		prepDaysEditText.setText(String.valueOf(prepDays));
		prepareTimePicker.setIs24HourView(true);
		prepareTimePicker.setCurrentHour(prepHours);
		prepareTimePicker.setCurrentMinute(prepMinutes);
		prepareTimePicker.invalidate();
	}

	/**
	 * Only ItemClassEntry objects update assetItem.itemIndex; any other adapter item leaves it
	 * unchanged.
	 */
	final void onGoodsItemPicked(int position) {
		ListAdapter adapter = goodsItemsAutoText.getAdapter();
		Object item = adapter.getItem(position);
		if(item instanceof ItemClassEntry) {
			ItemClassEntry itemClassEntry = (ItemClassEntry) item;
			assetItem.itemIndex = itemClassEntry.index;
		}
	}

	/**
	 * Opens the class editor on a new ItemType with id 0, under request code 1015, so its return
	 * makes this screen refetch the types.
	 */
	final void openItemClassEditor() {
		StoreItemClassActivity.start(this, new ItemType(AppUtils.serverConfig.userId, assetSession.productClass, 0, assetSession.assetClass));;
	}

	final void showResourceToast(int resId) {
		Toast.makeText(this, getString(resId), Toast.LENGTH_LONG).show();
	}

	private void fetchItems() {
		// Locale.US keeps the formatted asset id in ASCII digits whatever the device locale is.
		String url = String.format(Locale.US, AssetCatalog.assetItemTypesUrl, assetSession.assetId);
		StoreItemUploadCallback resultCallback = new StoreItemUploadCallback(this, this);
		NetworkUtils.requestUrl(resultCallback, url, 0);
	}
	
	/**
	 * The checks run in order: type, price, fare, name, then quantity. Each failure returns with
	 * no request sent. Values read before a failing check stay written into assetItem, so an
	 * aborted save can still change itemClassId or itemClass.
	 */
	final void saveItem() {
		// With no selection the previous itemClassId stays, so an item that already has a class
		// can still be saved.
		ItemType selectedClass = (ItemType) itemTypesSpinner.getSelectedItem();
		if(selectedClass != null)
			assetItem.itemClassId = selectedClass.assetItemClassId;
		if(assetItem.itemClassId == 0) {
			showResourceToast(R.string.no_store_item_type);
			return;
		}
		// A null text result from AppUtils ends the save silently here, with no toast from this
		// method.
		String itemPrice = AppUtils.getTextOrNull(itemPriceEditText);
		if(itemPrice == null) return;
		String serviceFare = AppUtils.getTextOrNull(serviceFareEditText);
		if(serviceFare == null) return;
		assetItem.itemClass = itemClassSpinner.getSelectedItemPosition();
		assetItem.itemName = AppUtils.getTextOrNull(nameEditText);
		if(assetItem.itemName == null) return;
		assetItem.itemDesc = AppUtils.getTrimmedText(itemDescEditText);
		assetItem.goodForKid = goodForKidCheckBox.isChecked();
		assetItem.separable = separableCheckBox.isChecked();
		assetItem.reservable = reservableCheckBox.isChecked();
		assetItem.takeAwayable = takeAwayableCheckBox.isChecked();
		assetItem.deliverable = deliverableCheckBox.isChecked();
		assetItem.measureUnit = AppUtils.getTrimmedText(measureUnitEditText);
		assetItem.evenUnit = evenUnitCheckBox.isChecked();
		assetItem.stockManaged = stockManagedCheckBox.isChecked();
		// An empty quantity keeps the previous assetItem.quantity. Text that does not parse as a
		// double aborts the save with a toast.
		String quantity = AppUtils.getTrimmedText(quantityEditText).trim();
		if(!quantity.isEmpty()) {
			try {
				assetItem.quantity = Double.parseDouble(quantity);
			} catch (NumberFormatException e) {
				Toast.makeText(this, "Invalid quantity", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		// Amounts are parsed only after every check has passed, so a failed save never changes the
		// price or fare.
		assetItem.itemPrice = AppUtils.parseAmount(itemPrice);
		assetItem.serviceFare = AppUtils.parseAmount(serviceFare);
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		// assetItemID is sent only for an item with a positive id; a new item's request carries no
		// id.
		if(assetItem.itemId > 0)
			params.put("assetItemID", assetItem.itemId);
		params.put("assetID", assetItem.assetId);
		params.put("assetItemClassID", assetItem.itemClassId);
		params.put("itemClass", assetItem.itemClass);
		params.put("itemIdx", assetItem.itemIndex);
		params.put("itemName", assetItem.itemName);
		params.put("itemDesc", assetItem.itemDesc);
		params.put("goodForKid", assetItem.goodForKid ? 1 : 0);
		params.put("separable", assetItem.separable ? 1 : 0);
		params.put("reservable", assetItem.reservable ? 1 : 0);
		params.put("takeAwayable", assetItem.takeAwayable ? 1 : 0);
		params.put("deliverable", assetItem.deliverable ? 1 : 0);
		params.put("prepareTime", assetItem.prepareTime);
		params.put("measureUnit", assetItem.measureUnit);
		params.put("evenUnit", assetItem.evenUnit ? 1 : 0);
		params.put("stockManaged", assetItem.stockManaged ? 1 : 0);
		params.put("quantity", assetItem.quantity);
		params.put("itemPrice", assetItem.itemPrice);
		params.put("serviceFare", assetItem.serviceFare);
		
		// The response callback receives the application context rather than this activity.
		StoreItemSaveResponseCallback callback = new StoreItemSaveResponseCallback(this, getApplicationContext());
		NetworkUtils.postParams(callback, "https://backend.example/client/update_asset_item.php", params, 0);
	}
}
