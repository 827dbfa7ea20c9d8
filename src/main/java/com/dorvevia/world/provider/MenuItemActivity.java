/*
 * Edits one menu item of an asset. A caller stores the item and its asset in the static fields
 * through openMenuItem, and onCreate reads them back, fills the item type spinner and the
 * fixed-header table from the asset's reviews list, and always fills the form from the item.
 * Picking a type can copy its template values into the form through showItemClass. The preparing
 * time is edited in a separate dialog seeded from seconds. Saving copies the form into the shared
 * currentMenuItem and posts it as a parameter map, with booleans sent as 1 or 0.
 */
package com.dorvevia.world.provider;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.NetworkUtils;
import com.dorvevia.world.HttpResult;
import com.dorvevia.world.R;
import com.dorvevia.world.model.Asset;
import com.dorvevia.world.model.AssetItem;
import com.dorvevia.world.model.ItemType;
import com.dorvevia.world.provider.adapter.ItemClassTableAdapter;
import com.dorvevia.world.view.CardList;
import com.inqbarna.tablefixheaders.TableFixHeaders;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class MenuItemActivity extends Activity {
	/**
	 * Set by openMenuItem before the activity starts and read in onCreate. Being static, the
	 * values are shared by every instance and stay set after this activity finishes.
	 */
	public static AssetItem currentMenuItem;
	public static Asset menuData;

	TextView statusText;

	/**
	 * True when the item already has a positive id; only then can delete be enabled.
	 */
	private boolean 	isExisting = false;
	private TabHost 	tabHost;
	Spinner 			itemTypesSpinner;
	
	private Spinner	itemClassSpinner;
	private EditText 	itemNameEdit, itemDescEdit, measureUnitEdit, quantityEdit, itemPriceEdit, serviceFareEdit;
	private CheckBox	goodForKidCheck, separableCheck, reservableCheck, takeAwayableCheck, deliverableCheck;
	private CheckBox	evenUnitCheck, stockManagedCheck;
	Button				prepareTimeButton;
	private TextView	itemStatusText, currencyText, exchangeRateText;
	private Button 		saveButton, deleteButton;
	private TableFixHeaders itemClassesTable;
	private ItemClassTableAdapter 	itemClassesAdapter;
	
	/**
	 * Builds the two tabs over tab1 and tab2. setup() must run first because the TabHost comes
	 * from the layout through findViewById.
	 */
	private void setupTabs() {
		tabHost = (TabHost)findViewById(R.id.theTabHost);
		tabHost.setup();
		
		TabHost.TabSpec specThree = tabHost.newTabSpec("Menu item");
		specThree.setContent(R.id.tab1);
		specThree.setIndicator("Menu item");
		tabHost.addTab(specThree);		
		
		TabHost.TabSpec spec4 = tabHost.newTabSpec("Forms");
		spec4.setContent(R.id.tab2);
		spec4.setIndicator("Forms");
		tabHost.addTab(spec4);
	}

	void showToast(int resId) {
		Toast.makeText(this, getString(resId), Toast.LENGTH_LONG).show();
	}

	/**
	 * Passes the item and menu through the static fields rather than intent extras, then starts
	 * the screen with request code 1022.
	 */
	public static void openMenuItem(Activity act, AssetItem item, Asset menu) {
		Intent intent = new Intent(act, MenuItemActivity.class);
		currentMenuItem = item;
		menuData = menu;
		act.startActivityForResult(intent, 1022);
	}

	/**
	 * Only results for request code 1023 reload the item types from the server.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (requestCode==1023) {
			loadItemTypes();
		}		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_menu_item);
		
		// Without the server configuration the screen closes before any view is looked up.
		if (AppUtils.serverConfig==null) {
			Toast.makeText(this, R.string.error_load_user_data, Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		
		statusText = (TextView)findViewById(R.id.statusTextView);
		itemTypesSpinner = (Spinner)findViewById(R.id.itemTypesSpinner);
		itemClassSpinner = (Spinner)findViewById(R.id.itemClassSpinner);

		itemNameEdit = (EditText)findViewById(R.id.nameEditText);
		itemDescEdit = (EditText)findViewById(R.id.itemDescEditText);
		
		goodForKidCheck = (CheckBox)findViewById(R.id.goodForKidCheckBox);
		separableCheck = (CheckBox)findViewById(R.id.separableCheckBox);
		reservableCheck = (CheckBox)findViewById(R.id.reservableCheckBox);
		takeAwayableCheck = (CheckBox)findViewById(R.id.takeAwayableCheckBox);
		deliverableCheck = (CheckBox)findViewById(R.id.deliverableCheckBox);
		
		itemStatusText = (TextView)findViewById(R.id.itemStatusTextView);
		prepareTimeButton = (Button)findViewById(R.id.prepareTimeButton);
		measureUnitEdit = (EditText)findViewById(R.id.measureUnitEditText);
		evenUnitCheck = (CheckBox)findViewById(R.id.evenUnitCheckBox);
		stockManagedCheck = (CheckBox)findViewById(R.id.stockManagedCheckBox);
		quantityEdit = (EditText)findViewById(R.id.quantityEditText);

		currencyText = (TextView)findViewById(R.id.currencyTextView);
		exchangeRateText = (TextView)findViewById(R.id.exchangeRateTextView);
				
		itemPriceEdit = (EditText)findViewById(R.id.itemPriceEditText);
		serviceFareEdit = (EditText)findViewById(R.id.serviceFareEditText);
		
		itemTypesSpinner.setOnItemSelectedListener(new MenuItemSpinnerListener(this));
		prepareTimeButton.setOnClickListener(new MenuItemCancelClickListener(this));
		itemPriceEdit.setOnFocusChangeListener(new MenuItemPriceFocusListener(this));		
		serviceFareEdit.setOnFocusChangeListener(new MenuItemServiceFareFocusListener(this));
		
		deleteButton = (Button) findViewById(R.id.deleteMenuItemButton);
		deleteButton.setOnClickListener(new MenuItemDeleteClickListener(this));

		saveButton = (Button) findViewById(R.id.saveMenuItemButton);
		saveButton.setOnClickListener(new MenuItemCloseClickListener(this));
		
	    itemClassesTable = (TableFixHeaders) findViewById(R.id.itemClassesTable);
		itemClassesAdapter = new ItemClassTableAdapter(this, itemClassesTable);
	    MenuItemSaveClickListener saveData = new MenuItemSaveClickListener(this);
	    itemClassesAdapter.addFooterButton(saveData);
		
		// This check comes after all the wiring, so missing data still closes the screen before
		// the item or menu is read.
		if (currentMenuItem==null || menuData==null) {
			Toast.makeText(this, "Error passing data", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		// The menu's reviews list supplies the item types for both the spinner and the table; the
		// spinner starts on the entry whose id matches the item's class id.
		itemTypesSpinner.setAdapter(menuData.reviews.createAdapter(this));
		int slotIdx = menuData.reviews.indexOfId(currentMenuItem.itemClassId);
		itemTypesSpinner.setSelection(slotIdx);

		itemClassesAdapter.setItems(menuData.reviews, true);

		// A status of 0 enables saving, and deleting also needs an existing item; a new item with
		// id 0 gets save but no delete.
		isExisting = currentMenuItem.itemId>0;
		boolean freeSpace = currentMenuItem.itemStatus==0;
		saveButton.setEnabled(freeSpace);
		deleteButton.setEnabled(freeSpace && isExisting);
		
		// Unlike the slot screen, the form is filled from the item whether it is new or existing,
		// and the stock status is always shown.
		showMenuItem(currentMenuItem);
		itemStatusText.setText(currentMenuItem.getStockStatus());
		currencyText.setText(AppUtils.defaultConfig.key);
		exchangeRateText.setText(String.valueOf(AppUtils.defaultConfig.weight));		
		
		setupTabs();
	}
	
	/**
	 * The class spinner is set by position, so itemClass acts as an index. prepareTime is kept on
	 * currentMenuItem and only shown as button text, because saveMenuItem sends it from there
	 * rather than from a view.
	 */
	private void showMenuItem(AssetItem dish) {
		itemClassSpinner.setSelection(dish.itemClass);
		itemNameEdit.setText(dish.itemName);
		itemDescEdit.setText(dish.itemDesc);
		goodForKidCheck.setChecked(dish.goodForKid);
		separableCheck.setChecked(dish.separable);
		reservableCheck.setChecked(dish.reservable);
		takeAwayableCheck.setChecked(dish.takeAwayable);
		deliverableCheck.setChecked(dish.deliverable);
		currentMenuItem.prepareTime = dish.prepareTime;
		prepareTimeButton.setText(AssetItem.formatDuration(currentMenuItem.prepareTime));
		measureUnitEdit.setText(dish.measureUnit);
		evenUnitCheck.setChecked(dish.evenUnit);
		stockManagedCheck.setChecked(dish.stockManaged);
		quantityEdit.setText(String.valueOf(dish.quantity));
		itemPriceEdit.setText(AppUtils.formatMoney(dish.itemPrice));
		serviceFareEdit.setText(AppUtils.formatMoney(dish.serviceFare));
	}
	
	/**
	 * Fills the form from an item type template. It does not touch quantity, and it writes the
	 * type's prepare time straight into currentMenuItem, so that value changes even if the form is
	 * never saved.
	 */
	void showItemClass(ItemType dish) {
		itemClassSpinner.setSelection(dish.itemClass);
		itemNameEdit.setText(dish.itemName);
		itemDescEdit.setText(dish.itemDesc);
		goodForKidCheck.setChecked(dish.goodForKid);
		separableCheck.setChecked(dish.separable);
		reservableCheck.setChecked(dish.reservable);
		takeAwayableCheck.setChecked(dish.takeAwayable);
		deliverableCheck.setChecked(dish.deliverable);
		currentMenuItem.prepareTime = dish.prepareTime;
		prepareTimeButton.setText(AssetItem.formatDuration(currentMenuItem.prepareTime));
		measureUnitEdit.setText(dish.measureUnit);
		evenUnitCheck.setChecked(dish.evenUnit);
		stockManagedCheck.setChecked(dish.stockManaged);
		itemPriceEdit.setText(AppUtils.formatMoney(dish.itemPrice));
		serviceFareEdit.setText(AppUtils.formatMoney(dish.serviceFare));
	}
	
	/**
	 * Rebuilds the item type list from a JSON array reply and points both the spinner and the
	 * table at it.
	 */
	void loadItemClasses(HttpResult result) {
		String str = result.body;
		// A null or blank body becomes an empty array, so the list ends up empty instead of
		// JSONArray throwing.
		if (str==null || str.trim().isEmpty()) {
			str = "[]";			
		}
		
		try {
			menuData.reviews = new CardList(new JSONArray(str.trim()));
			itemTypesSpinner.setAdapter(menuData.reviews.createAdapter(this));
			// An item with a positive class id must still find that type in the new list; if it is
			// missing (idx -1), the screen closes.
			if (currentMenuItem.itemClassId>0) {
				int idx = menuData.reviews.indexOfId(currentMenuItem.itemClassId);
				if (idx==-1) {
					finish();
					return;
				}
				
				itemTypesSpinner.setSelection(idx);
			}
			
			itemClassesAdapter.setItems(menuData.reviews, false);
		} catch (JSONException e) {
			e.printStackTrace();
			showStatus(e.toString() + ": " + e.getMessage());
		}
	}
	
	void showStatus(String str) {
		statusText.setText(str);		
	}
	
	/**
	 * Opens a text input dialog with the given title and message, with a MenuItemDeleteDialog as
	 * its handler.
	 */
	final void showMessage(String title, String msg) {
		AppUtils.showTextInputDialog(this, title, msg, new MenuItemDeleteDialog(this));
	}
	
	/**
	 * Shows the preparing-time dialog with MenuItemPrepareTimeDialog as handler, then seeds its
	 * day field and time picker from currentMenuItem.prepareTime, which is held in seconds.
	 */
	final void openPrepareTimePicker() {
		AlertDialog edialog = AppUtils.showLayoutDialog(this, "Preparing time", R.layout.prepare_time_picker,
				new MenuItemPrepareTimeDialog(this));
		EditText daysEdit = (EditText)edialog.findViewById(R.id.prepareDaysEditText);		
		TimePicker prepareTimePicker = (TimePicker)edialog.findViewById(R.id.prepareTimePicker);
		
		// split the preparing time in seconds into days, hours and minutes
		int ntime = currentMenuItem.prepareTime;
		// Example: 93784 seconds gives 1 day and a remainder of 7384, which gives 2 hours and a
		// remainder of 184, which gives 3 minutes. The leftover 4 seconds are dropped, and hours
		// stay below 24 because the days were removed first.
		int days = ntime / 86400;
		int seconds = ntime - days * 60 * 60 * 24;
		int hours = seconds / 3600;
		int minutes = (seconds - hours * 60 * 60) / 60;
		daysEdit.setText(String.valueOf(days));
				
		// The 24-hour view takes hours 0 to 23 directly, matching the range computed above.
		prepareTimePicker.setIs24HourView(true);
		prepareTimePicker.setCurrentHour(hours);
		prepareTimePicker.setCurrentMinute(minutes);
		prepareTimePicker.invalidate();
	}
	
	/**
	 * Opens the type editor with a fresh ItemType built from the user id and the menu's product
	 * and asset classes.
	 */
	final void openItemClassEditor() {
		MenuItemClassActivity.open(this, new ItemType(AppUtils.serverConfig.userId, menuData.productClass, 2, menuData.assetClass));
	}
		
	/**
	 * Formats the menu's asset id into the item type URL with Locale.US so the digits do not
	 * depend on the device locale, then requests it.
	 */
	private void loadItemTypes() {
		String url = String.format(Locale.US, AssetCatalog.assetItemTypesUrl, menuData.assetId);
		NetworkUtils.requestUrl(new MenuItemLoadCallback(this, this), url, 0);
	}
	
	/**
	 * The spinner choice replaces the stored class id only when something is selected. With no
	 * selection the item keeps its old id, and the 0 check below stops the save of an item that
	 * has no type.
	 */
	final void saveMenuItem() {
		ItemType selected = (ItemType)itemTypesSpinner.getSelectedItem();
		if (selected!=null) {
			currentMenuItem.itemClassId = selected.assetItemClassId;
		}
		
		if (currentMenuItem.itemClassId==0) {
			showToast(R.string.no_menu_item_type);
			return;
		}
		
		// Price and service fare are checked before the name, so a missing price stops the save
		// before any field other than the class id is changed on currentMenuItem.
		String priceStr = AppUtils.getTextOrNull(itemPriceEdit);
		if (priceStr==null) {
			return;
		}

		String fareStr = AppUtils.getTextOrNull(serviceFareEdit);
		if (fareStr==null) {
			return;
		}

		// itemClass is stored as the class spinner's position, matching the way showMenuItem
		// selects it by index.
		currentMenuItem.itemClass = itemClassSpinner.getSelectedItemPosition();
		currentMenuItem.itemName = AppUtils.getTextOrNull(itemNameEdit);
		if (currentMenuItem.itemName==null) {
			return;
		}
		currentMenuItem.itemDesc = AppUtils.getTrimmedText(itemDescEdit);
		
		currentMenuItem.goodForKid = goodForKidCheck.isChecked();
		currentMenuItem.separable = separableCheck.isChecked();
		currentMenuItem.reservable = reservableCheck.isChecked();
		currentMenuItem.takeAwayable = takeAwayableCheck.isChecked();
		currentMenuItem.deliverable = deliverableCheck.isChecked();

		currentMenuItem.measureUnit = AppUtils.getTrimmedText(measureUnitEdit);
		currentMenuItem.evenUnit = evenUnitCheck.isChecked();
		currentMenuItem.stockManaged = stockManagedCheck.isChecked();
		// Quantity is optional: an empty entry keeps the previous value. A non-numeric entry shows
		// the exception in the status line and stops the save, after the name, flags and unit have
		// already been written to currentMenuItem.
		String quantityStr = AppUtils.getTrimmedText(quantityEdit).trim();
		if (!quantityStr.isEmpty()) {
			try {
				currentMenuItem.quantity = Double.parseDouble(quantityStr);
			} catch (NumberFormatException e) {
				showStatus(e.toString());
				return;
			}
		}
		currentMenuItem.itemPrice = AppUtils.parseAmount(priceStr);
		currentMenuItem.serviceFare = AppUtils.parseAmount(fareStr);
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		if (currentMenuItem.itemId>0) {
			params.put("assetItemID", currentMenuItem.itemId);
		}
		params.put("assetID", currentMenuItem.assetId);
		params.put("assetItemClassID", currentMenuItem.itemClassId);
		params.put("itemClass", currentMenuItem.itemClass);
		params.put("itemName", currentMenuItem.itemName);
		params.put("itemDesc", currentMenuItem.itemDesc);
		// Booleans are sent to the server as 1 or 0.
		params.put("goodForKid", currentMenuItem.goodForKid ? 1 : 0);
		params.put("separable", currentMenuItem.separable ? 1 : 0);
		params.put("reservable", currentMenuItem.reservable ? 1 : 0);
		params.put("takeAwayable", currentMenuItem.takeAwayable ? 1 : 0);
		params.put("deliverable", currentMenuItem.deliverable ? 1 : 0);
		// prepareTime is sent in seconds, as currently held on currentMenuItem.
		params.put("prepareTime", currentMenuItem.prepareTime);
		params.put("measureUnit", currentMenuItem.measureUnit);
		params.put("evenUnit", currentMenuItem.evenUnit ? 1 : 0);
		params.put("stockManaged", currentMenuItem.stockManaged ? 1 : 0);
		params.put("quantity", currentMenuItem.quantity);
		params.put("itemPrice", currentMenuItem.itemPrice);
		params.put("serviceFare", currentMenuItem.serviceFare);
		
		String url = "http://booking.example/client/update_asset_item.php";
		// The save callback gets the application context as well as this activity.
		NetworkUtils.postParams(new MenuItemSaveCallback(this, getApplicationContext()), url, params, 0);
	}	
}
