/*
 * Lets the user view and edit one menu item type, held in the static menuItemClass that open()
 * sets before starting this activity with request code 1023. onCreate needs both
 * AppUtils.serverConfig and menuItemClass, or it finishes at once. When both are present it binds
 * the views, builds the photo grid, starts background downloads for stored photos when the item
 * was already saved, and copies the item's values into the views. saveItemClass writes the view
 * values back into that same shared ItemType, then posts them as a parameter map. The listener and
 * callback objects created here each receive this activity and can reach its package-private
 * methods.
 */
package com.dorvevia.world.provider;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.ListingShareUtils;
import com.dorvevia.world.NetworkUtils;
import com.dorvevia.world.PhotoGrid;
import com.dorvevia.world.PhotoSlot;
import com.dorvevia.world.R;
import com.dorvevia.world.model.AssetItem;
import com.dorvevia.world.model.ItemType;
import com.dorvevia.world.model.PhotoKey;

import java.util.HashMap;

public class MenuItemClassActivity
	extends Activity
{
	/**
	 * Input and output at once: open() stores the item here, and saveItemClass and the
	 * prepare-time dialog change it in place. onCreate finishes when it is null.
	 */
	public static ItemType menuItemClass;
	
	// Common
	PhotoGrid photoGrid;
	/**
	 * Shows progress messages such as the photo download status, and is updated through setStatus.
	 */
	TextView statusText;
	
	// Views
	private EditText nameEdit;
	private EditText descEdit;
	private Spinner itemClassSpinner;
	private TableLayout photoTable;
	private CheckBox goodForKidBox;
	private CheckBox separableBox;
	private CheckBox reservableBox;
	private CheckBox takeAwayableBox;
	private CheckBox deliverableBox;
	/**
	 * Its label is the formatted prepare time, and clicking it opens showPrepareTimeDialog.
	 */
	Button prepareTimeButton;
	private TextView currencyView;
	private TextView exchangeRateView;
	private EditText measureUnitEdit;
	private EditText itemPriceEdit;
	private EditText serviceFareEdit;
	private CheckBox evenUnitBox;
	private CheckBox stockManagedBox;
	private Button saveButton;
	private Button deleteButton;
	
	/**
	 * True when the item already has a server id (assetItemClassId > 0). It controls whether
	 * stored photos are downloaded and whether delete is enabled.
	 */
	private boolean isSaved = false;
	
	final void showPrepareTimeDialog()
	{
		AlertDialog dialog = AppUtils.showLayoutDialog(MenuItemClassActivity.this, "Preparing time",
			R.layout.prepare_time_picker, new MenuItemPrepareDialogListener(this));
		
		EditText daysEdit = (EditText) dialog.findViewById(R.id.prepareDaysEditText);
		TimePicker timePicker = (TimePicker) dialog.findViewById(R.id.prepareTimePicker);
		// prepareTime is in seconds and is split into whole days, hours and minutes, and leftover
		// seconds are dropped. For example, 90061 gives days 1 (86400), rem 3661, hours 1, mins
		// (3661 - 3600) / 60 = 1, with 1 second lost. The views are looked up on the returned
		// dialog, so its layout must already be inflated by showLayoutDialog.
		int days = menuItemClass.prepareTime / (60 * 60 * 24);
		int rem = menuItemClass.prepareTime - days * (60 * 60 * 24);
		int hours = rem / (60 * 60);
		int mins = (rem - hours * (60 * 60)) / 60;

		daysEdit.setText(String.valueOf(days));
		// The 24-hour view lets hours 0 to 23 from the split above be set directly, without an
		// AM/PM conversion.
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(hours);
		timePicker.setCurrentMinute(mins);
		timePicker.invalidate();
	}
	
	void showMessage(int messageID)
	{
		Toast.makeText(this, getString(messageID), Toast.LENGTH_LONG).show();
	}

	/**
	 * The item is passed through the static field, not through intent extras. The result comes
	 * back to the caller's onActivityResult under request code 1023.
	 */
	public static void open(Activity activity, ItemType menuItemClass)
	{
		Intent i = new Intent(activity, MenuItemClassActivity.class);
		MenuItemClassActivity.menuItemClass = menuItemClass;
		activity.startActivityForResult(i, 1023);
	}

	private void fillFields(ItemType menuItem)
	{
		// itemClass is used directly as the spinner position, and saveItemClass reads the position
		// back, so the spinner entries must be in itemClass order.
		itemClassSpinner.setSelection(menuItem.itemClass);
		nameEdit.setText(menuItem.itemName);
		descEdit.setText(menuItem.itemDesc);

		goodForKidBox.setChecked(menuItem.goodForKid);
		separableBox.setChecked(menuItem.separable);
		reservableBox.setChecked(menuItem.reservable);
		takeAwayableBox.setChecked(menuItem.takeAwayable);
		deliverableBox.setChecked(menuItem.deliverable);

		menuItemClass.prepareTime = menuItem.prepareTime;
		// The button shows the duration as text, while the number itself stays in
		// menuItemClass.prepareTime until the dialog changes it.
		prepareTimeButton.setText(AssetItem.formatDuration(menuItemClass.prepareTime));

		measureUnitEdit.setText(menuItem.measureUnit);
		evenUnitBox.setChecked(menuItem.evenUnit);
		stockManagedBox.setChecked(menuItem.stockManaged);
		itemPriceEdit.setText(AppUtils.formatMoney(menuItem.itemPrice));
		serviceFareEdit.setText(AppUtils.formatMoney(menuItem.serviceFare));
	}
	
	private void loadPhoto(PhotoKey photoKey)
	{
		// Null keys and indexes outside the grid are ignored. For example, index 4 in a grid of
		// size 4 is skipped.
		if (photoKey == null || photoKey.index < 0 || photoKey.index >= photoGrid.size())
			return;
		PhotoSlot slot = photoGrid.get(photoKey.index);
		
		String photoName = photoKey.getFileName();
		// The file name is stored on the slot before the request starts, so the slot is tagged
		// with its source while the download is still in progress.
		slot.sourceKey = photoName;
		
		System.out.println("photoName: " + photoName);
		statusText.setText("Getting photo " + photoKey.index + "...");

		PhotoDownloadCallback2 cb = new PhotoDownloadCallback2(this, this, slot, photoKey);
		
		// The download runs in the background, and the callback gets both the slot and the key so
		// it can fill the right cell.
		ListingShareUtils.menuItems.loadMenuInBackground(this, cb, photoName);
	}
	
	void setStatus(String message)
	{
		statusText.setText(message);
	}
	
	void showConfirmDialog(String title, String message)
	{
		AppUtils.showTextInputDialog(this, title, message, new MenuItemDeleteDialogListener(this));
	}

	final void saveItemClass()
	{
		// Price, fare and name must be non-empty, or the save ends with no message. Price and fare
		// are checked before anything is written, but itemClass and itemName are already assigned
		// by the time the name check fails.
		String itemPriceStr = AppUtils.getTextOrNull(itemPriceEdit);
		if (itemPriceStr == null) return;
		String serviceFareStr = AppUtils.getTextOrNull(serviceFareEdit);
		if (serviceFareStr == null) return;
				
		menuItemClass.itemClass = itemClassSpinner.getSelectedItemPosition();
		menuItemClass.itemName = AppUtils.getTextOrNull(nameEdit);
		if (menuItemClass.itemName == null) return;
		menuItemClass.itemDesc = AppUtils.getTrimmedText(descEdit);

		menuItemClass.goodForKid = goodForKidBox.isChecked();
		menuItemClass.separable = separableBox.isChecked();
		menuItemClass.reservable = reservableBox.isChecked();
		menuItemClass.takeAwayable = takeAwayableBox.isChecked();
		menuItemClass.deliverable = deliverableBox.isChecked();

		menuItemClass.measureUnit = AppUtils.getTrimmedText(measureUnitEdit);
		menuItemClass.evenUnit = evenUnitBox.isChecked();
		menuItemClass.stockManaged = stockManagedBox.isChecked();
		menuItemClass.itemPrice = AppUtils.parseAmount(itemPriceStr);
		menuItemClass.serviceFare = AppUtils.parseAmount(serviceFareStr);
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The id is sent only for an item that has been saved before (id above 0). It is left out
		// for a new item.
		if (menuItemClass.assetItemClassId > 0)
			params.put("assetItemClassID", menuItemClass.assetItemClassId);
		params.put("productClass", menuItemClass.productClass);
		params.put("assetClass", menuItemClass.assetClass);
		params.put("serviceIdx", menuItemClass.serviceIdx);
		params.put("itemClass", menuItemClass.itemClass);

		params.put("itemName", menuItemClass.itemName);
		params.put("itemDesc", menuItemClass.itemDesc);
		
		// Only the indexes of filled slots are sent, not the image data.
		params.put("photos", photoGrid.getFilledIndexes());

		// Booleans are sent as 1 or 0 for every flag in this map.
		params.put("goodForKid", (menuItemClass.goodForKid ? 1 : 0));
		params.put("separable", (menuItemClass.separable ? 1 : 0));
		params.put("reservable", (menuItemClass.reservable ? 1 : 0));
		params.put("takeAwayable", (menuItemClass.takeAwayable ? 1 : 0));
		params.put("deliverable", (menuItemClass.deliverable ? 1 : 0));

		params.put("prepareTime", menuItemClass.prepareTime);
		
		params.put("measureUnit", menuItemClass.measureUnit);
		params.put("evenUnit", (menuItemClass.evenUnit ? 1 : 0));
		params.put("stockManaged", (menuItemClass.stockManaged ? 1 : 0));
		params.put("itemPrice", menuItemClass.itemPrice);
		params.put("serviceFare", menuItemClass.serviceFare);
		
		// The post response goes to cb2, which holds the photo upload callback cb, so the two run
		// one after the other.
		PhotoUploadCallback3 cb = new PhotoUploadCallback3(this, this);
		MenuItemClassLoadCallback cb2 = new MenuItemClassLoadCallback(this, this, cb);

		NetworkUtils.postParams(cb2,
			"http://server.example/client/update_asset_item_class.php", params, 0);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// A photo was picked for one of the slots
		if (resultCode == RESULT_OK &&
			requestCode >= 1004 && requestCode <= 1006)
		{
			if (photoGrid.selectedSlot != null)
			{
				photoGrid.selectedSlot.updateThumbnail(true, 192);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu_item_class);
		
		// Server config is checked before any view is bound, because the ownership test below
		// reads serverConfig.userId.
		if (AppUtils.serverConfig == null)
		{
			Toast.makeText(this, R.string.error_load_user_data, Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		
		statusText = (TextView) findViewById(R.id.statusTextView);
		itemClassSpinner = (Spinner) findViewById(R.id.itemClassSpinner);
		nameEdit = (EditText) findViewById(R.id.nameEditText);
		descEdit = (EditText) findViewById(R.id.itemDescEditText);
		goodForKidBox = (CheckBox) findViewById(R.id.goodForKidCheckBox);
		separableBox = (CheckBox) findViewById(R.id.separableCheckBox);
		reservableBox = (CheckBox) findViewById(R.id.reservableCheckBox);
		takeAwayableBox = (CheckBox) findViewById(R.id.takeAwayableCheckBox);
		deliverableBox = (CheckBox) findViewById(R.id.deliverableCheckBox);
		prepareTimeButton = (Button) findViewById(R.id.prepareTimeButton);
		currencyView = (TextView) findViewById(R.id.currencyTextView);
		exchangeRateView = (TextView) findViewById(R.id.exchangeRateTextView);
		
		measureUnitEdit = (EditText) findViewById(R.id.measureUnitEditText);
		evenUnitBox = (CheckBox) findViewById(R.id.evenUnitCheckBox);
		stockManagedBox = (CheckBox) findViewById(R.id.stockManagedCheckBox);
		itemPriceEdit = (EditText) findViewById(R.id.itemPriceEditText);
		serviceFareEdit = (EditText) findViewById(R.id.serviceFareEditText);
		
		prepareTimeButton.setOnClickListener(new MenuItemClassClickListener(this));
		itemPriceEdit.setOnFocusChangeListener(new MenuItemFocusListener(this));
		serviceFareEdit.setOnFocusChangeListener(new MenuItemSecondaryFocusListener(this));
		
		deleteButton = (Button) findViewById(R.id.deleteMenuItemButton);
		deleteButton.setOnClickListener(new MenuItemDeleteClickListener2(this));
		saveButton = (Button) findViewById(R.id.saveMenuItemButton);
		saveButton.setOnClickListener(new MenuItemSaveClickListener2(this));
		
		// Views and listeners are already bound at this point, but the item is still required
		// before anything reads its fields.
		if (menuItemClass == null)
		{
			Toast.makeText(this,  "Error passing data", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		
		// Ownership compares the item's clientId with the logged-in userId. It decides whether the
		// photo grid is editable and whether delete is available.
		boolean isOwner = menuItemClass.clientId == AppUtils.serverConfig.userId;
		
		photoTable = (TableLayout) findViewById(R.id.photoImagesTable);
		photoGrid = new PhotoGrid(this);
		photoGrid.populate(photoTable, isOwner, 4);
		
		isSaved = menuItemClass.assetItemClassId > 0;
		if (isSaved && menuItemClass.photos != null && menuItemClass.photos.size() > 0)
		{
			// Downloads are capped by the grid size. For example, with 6 stored photos and a grid
			// of size 4, only the first 4 are loaded.
			for (int i = 0; i < Math.min(menuItemClass.photos.size(), photoGrid.size()); i++)
			{
				PhotoKey photoKey = menuItemClass.photos.get(i);
				loadPhoto(photoKey);
			}
		}
		
		// Delete is enabled only for an owner of an item that is already saved. A non-owner, or a
		// new item, gets a disabled button.
		deleteButton.setEnabled(isOwner ? isSaved : false);
		
		fillFields(menuItemClass);
		
		// The currency label and exchange rate come from AppUtils.defaultConfig, which is read
		// without a null check.
		currencyView.setText(AppUtils.defaultConfig.key);
		exchangeRateView.setText(String.valueOf(AppUtils.defaultConfig.weight));
	}
}
