/*
 * Edits one room type (a SlotClass) that start() hands over through the static roomTypeData field
 * just before launching the screen for result. onCreate builds a four-slot PhotoGrid, starts
 * background loads of the stored photos into it, and fills the form from the record. save()
 * validates the form, writes it back into that same shared object and posts it as form fields,
 * with the reply going to AccoRoomTypeLoadResponseHandler. The three fare fields and the two
 * buttons each get listener objects bound to this activity.
 */
package com.dorvevia.world.provider;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.NetworkUtils;
import com.dorvevia.world.ListingShareUtils;
import com.dorvevia.world.PhotoGrid;
import com.dorvevia.world.PhotoSlot;
import com.dorvevia.world.R;
import com.dorvevia.world.model.PhotoKey;
import com.dorvevia.world.model.SlotClass;

import java.util.HashMap;

public class AccoRoomTypeActivity extends Activity {
	/**
	 * Static handoff between start() and onCreate(). save() changes this same object, so whoever
	 * passed the reference sees the edited values.
	 */
	public static SlotClass roomTypeData;
	PhotoGrid photoAdapter;
	TextView statusView;
	private EditText classEdit, descEdit, adultsEdit, kidsEdit, bedNoEdit;
	private TableLayout photoTable;
	private ToggleButton coldButton;
	private TextView currencyView, rateView;
	private EditText dayFareEdit, monthFareEdit, yearFareEdit;
	private Button saveButton, deleteButton;
	
	/**
	 * True when the record already has a server id (slotClassId > 0). It gates photo loading,
	 * filling the text fields and enabling delete.
	 */
	private boolean hasSlotClass = false;
	
	void showToast(int resId) {
		Toast.makeText(this, getString(resId), Toast.LENGTH_LONG).show();
	}
	
	/**
	 * The record is stored before startActivityForResult so onCreate can read it.
	 * AccommoRoomActivity checks request code 1018 and reloads its room types when this screen
	 * returns.
	 */
	public static void start(Activity activity, SlotClass data) {
		Intent intent = new Intent(activity, AccoRoomTypeActivity.class);
		roomTypeData = data;
		activity.startActivityForResult(intent, 1018);
	}
	
	/**
	 * Loads one stored photo into the grid slot named by photoKey.index. Null keys and indexes
	 * outside 0..size-1 are ignored, so a key cannot address a slot the grid lacks. The slot's
	 * sourceKey gets the file name before the background load starts, and AccoRoomTypePhotoTask
	 * receives both the slot and the key.
	 */
	private void loadPhoto(PhotoKey photoKey) {
		if (photoKey == null) return;
		if (photoKey.index < 0 || photoKey.index >= photoAdapter.size()) return;
		PhotoSlot photoSlot = photoAdapter.get(photoKey.index);
		String photoName = photoKey.getFileName();
		photoSlot.sourceKey = photoName;
		System.out.println("photoName: " + photoName);
		statusView.setText("Getting photo " + photoKey.index + "...");
		AccoRoomTypePhotoTask bitmapImage = new AccoRoomTypePhotoTask(this, this, photoSlot, photoKey);
		ListingShareUtils.slotClasses.loadMenuInBackground(this, bitmapImage, photoName);	
	}
	
	void setStatus(String text) {
		statusView.setText(text);
	}
	
	/**
	 * The text typed into the dialog is handled by a DeleteSlotClassDialogCallback bound to this
	 * activity.
	 */
	void confirm(String title, String prompt) {
		AppUtils.showTextInputDialog(this, title, prompt, new DeleteSlotClassDialogCallback(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent i) {  
		super.onActivityResult(requestCode, resultCode, i);  
		// Cancelled or failed picks leave every thumbnail as it was.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}	
		// request codes of the room photo pickers
		if (requestCode >= 1004 && requestCode <= 1006) {
			// A null selection is skipped; otherwise only the selected slot's thumbnail is
			// refreshed.
			if (photoAdapter.selectedSlot != null) {
				photoAdapter.selectedSlot.updateThumbnail(true, 192);
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_room_type);
		// Without the server config there is no user id to compare for ownership, so the screen
		// closes before any view is looked up.
		if (AppUtils.serverConfig == null) {
			showToast(R.string.error_load_user_data);
			finish();
			return;	
		}
		statusView = (TextView) findViewById(R.id.statusTextView);
		classEdit = (EditText) findViewById(R.id.classEditText);
		descEdit = (EditText) findViewById(R.id.typeDescEditText);
		adultsEdit = (EditText) findViewById(R.id.adultsEditText);
		kidsEdit = (EditText) findViewById(R.id.kidsEditText);
		bedNoEdit = (EditText) findViewById(R.id.bedNoEditText);
		coldButton = (ToggleButton) findViewById(R.id.coldCoolButton);
		currencyView = (TextView) findViewById(R.id.currencyTextView);
		rateView = (TextView) findViewById(R.id.exchangeRateTextView);
		dayFareEdit = (EditText) findViewById(R.id.farePerDayEditText);
		monthFareEdit = (EditText) findViewById(R.id.farePerMonthEditText);
		yearFareEdit = (EditText) findViewById(R.id.farePerYearEditText);
		
		dayFareEdit.setOnFocusChangeListener(new RoomRateFocusListener(this));
		monthFareEdit.setOnFocusChangeListener(new AccoRoomTypeFocusListener(this));
		yearFareEdit.setOnFocusChangeListener(new AccoRoomPriceFocus(this));
		deleteButton = (Button) findViewById(R.id.deleteRoomTypeButton);
		deleteButton.setOnClickListener(new RoomTypeDeleteClickListener(this));
		saveButton = (Button) findViewById(R.id.saveRoomTypeButton);
		saveButton.setOnClickListener(new AccoRoomTypeAddClickListener(this));
		// This check comes after the listeners are attached but before any value is read from the
		// record.
		if (AccoRoomTypeActivity.roomTypeData == null) {
			Toast.makeText(this, "Error passing data", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		// The record's client id is compared with the signed-in user id. The result goes to
		// populate() and, combined with hasSlotClass, decides whether delete is enabled.
		boolean owner = roomTypeData.clientId == AppUtils.serverConfig.userId;
		photoTable = (TableLayout) findViewById(R.id.photoImagesTable);
		photoAdapter = new PhotoGrid(this);
		photoAdapter.populate(photoTable, owner, 4);
		hasSlotClass = roomTypeData.slotClassId > 0;
		if (hasSlotClass && roomTypeData.photos != null && roomTypeData.photos.size() > 0) {
			// Loads the first min(photos, slots) keys of the list, and each one lands in the slot
			// given by its own index. For example, 6 stored photos and 4 slots hand keys 0 to 3 of
			// the list to loadPhoto.
			for (int i = 0, srcSize = roomTypeData.photos.size(), dstSize = photoAdapter.size(); i < Math.min(srcSize, dstSize); i++) {
				loadPhoto(roomTypeData.photos.get(i));
			}
		}
		deleteButton.setEnabled(owner && hasSlotClass);
            
        // Fares are filled even when hasSlotClass is false, so a new record shows whatever amounts
        // it carries.
        dayFareEdit.setText(AppUtils.formatMoney(roomTypeData.fareDaily));
		monthFareEdit.setText(AppUtils.formatMoney(roomTypeData.fareMonthly));
		yearFareEdit.setText(AppUtils.formatMoney(roomTypeData.fareYearly));
		if (hasSlotClass) {
			classEdit.setText(roomTypeData.slotClassName);
			descEdit.setText(roomTypeData.classDesc);
			adultsEdit.setText(String.valueOf(roomTypeData.adultNo));
			kidsEdit.setText(String.valueOf(roomTypeData.kidNo));
			bedNoEdit.setText(String.valueOf(roomTypeData.subSlotNo));
			coldButton.setChecked(roomTypeData.cold);
		}
	    // These two views are display only; save() never reads them.
	    currencyView.setText(AppUtils.defaultConfig.key);
		rateView.setText(String.valueOf(AppUtils.defaultConfig.weight));
	}
	
	/**
	 * Checks the required fields in form order and returns silently at the first one for which
	 * getTextOrNull gives null. The description goes through getTrimmedText and is not required.
	 * The class name and description are written into the record before the later checks, so an
	 * early return can leave those two changed.
	 */
	final void save() {
		roomTypeData.slotClassName = AppUtils.getTextOrNull(classEdit);
		if (roomTypeData.slotClassName == null) return;
		roomTypeData.classDesc = AppUtils.getTrimmedText(descEdit);
		String adults = AppUtils.getTextOrNull(adultsEdit);
		if (adults == null) return;
		String kids = AppUtils.getTextOrNull(kidsEdit);
		if (kids == null) return;
		String bedNo = AppUtils.getTextOrNull(bedNoEdit);
		if (bedNo == null) return;
		String fareDay = AppUtils.getTextOrNull(dayFareEdit);
		if (fareDay == null) return;
		String fareMonth = AppUtils.getTextOrNull(monthFareEdit);
		if (fareMonth == null) return;
		String fareYear = AppUtils.getTextOrNull(yearFareEdit);
		if (fareYear == null) return;
		
		roomTypeData.adultNo = Integer.parseInt(adults);
		roomTypeData.kidNo = Integer.parseInt(kids);
		roomTypeData.subSlotNo = Integer.parseInt(bedNo);
		roomTypeData.cold = coldButton.isChecked();
		roomTypeData.fareDaily = AppUtils.parseAmount(fareDay);
		roomTypeData.fareMonthly = AppUtils.parseAmount(fareMonth);
		roomTypeData.fareYearly = AppUtils.parseAmount(fareYear);
		HashMap<String, Object> formData = new HashMap<String, Object>();
		// Left out when slotClassId is 0 or less, so a new record posts without an id.
		if (roomTypeData.slotClassId > 0)
			formData.put("slotClassID", roomTypeData.slotClassId);
		formData.put("productClass", roomTypeData.productClass);
		formData.put("assetClass", roomTypeData.assetClass);
		formData.put("serviceIdx", roomTypeData.serviceIdx);
		
		formData.put("slotClass", roomTypeData.slotClassName);
		formData.put("slotDesc", roomTypeData.classDesc);
		// Sends whatever PhotoGrid.getFilledIndexes reports for the grid at this moment.
		formData.put("photos", photoAdapter.getFilledIndexes());

		formData.put("adultNo", roomTypeData.adultNo);
		formData.put("kidNo", roomTypeData.kidNo);
		formData.put("subSlotNo", roomTypeData.subSlotNo);
		// The boolean is sent as 1 or 0.
		formData.put("cold", roomTypeData.cold ? 1 : 0);
		formData.put("fareDaily", roomTypeData.fareDaily);
		formData.put("fareMonthly", roomTypeData.fareMonthly);
		formData.put("fareYearly", roomTypeData.fareYearly);
        
		// Both objects are bound to this activity; the upload callback is passed into the response
		// handler, which is what NetworkUtils gets for the post.
		AccoRoomTypeUploadCallback uploadCallback = new AccoRoomTypeUploadCallback(this, this);
		AccoRoomTypeLoadResponseHandler ns = new AccoRoomTypeLoadResponseHandler(this, this, uploadCallback);
		NetworkUtils.postParams(ns, "https://lodging.example/client/update_slot_class.php", formData, 0);
	}
}
