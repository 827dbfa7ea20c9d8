/*
 * Edits one room (a Slot) of an accommodation, with both objects handed in through static fields
 * that start() sets before launching for result. The Room tab holds the room form and a spinner of
 * room types; the Forms tab holds a header-fixed table of the same types with a footer button.
 * Room types first come from accommodation.roomClasses. They are fetched again from the server
 * whenever the room-type editor (request code 1018) returns, and loadRoomTypes then rebuilds the
 * list, the spinner and the table. saveRoom() copies the form into roomData and posts it, guarded
 * by the room having a type.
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
import android.widget.ToggleButton;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.NetworkUtils;
import com.dorvevia.world.HttpResult;
import com.dorvevia.world.R;
import com.dorvevia.world.model.Accommodation;
import com.dorvevia.world.model.Slot;
import com.dorvevia.world.model.SlotClass;
import com.dorvevia.world.provider.adapter.RoomTypeTable;
import com.dorvevia.world.view.ScoredList;
import com.inqbarna.tablefixheaders.TableFixHeaders;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class AccommoRoomActivity extends Activity {
	/**
	 * Static handoff from start(). saveRoom writes the edited values back into this same object.
	 */
	public static Slot roomData;
	/**
	 * Parent whose roomClasses feed the spinner and table, and whose assetId builds the room-type
	 * fetch URL. loadRoomTypes replaces its roomClasses.
	 */
	public static Accommodation accommodation;
	
	TextView statusView;
	private TabHost tabHost;
    Spinner roomTypesSpinner; 
	private EditText classEdit, roomDescEdit, floorNoEdit, roomNoEdit, adultsEdit, kidsEdit, bedNoEdit;
	private ToggleButton coldButton;
	private TextView roomStatusView, currencyView, rateView;
	private EditText dayFareEdit, monthFareEdit, yearFareEdit;
	private Button saveButton, deleteButton;
	private TableFixHeaders roomTypesTable;
	private RoomTypeTable tableAdapter;
	
	/**
	 * True once the room has a server id (slotId > 0).
	 */
	private boolean hasRoom = false;
	
	/**
	 * Builds two tabs over the tab1 and tab2 containers. setup() has to run before addTab on a
	 * TabHost that is looked up by id rather than hosted by a TabActivity.
	 */
	private void initTabs() {
		tabHost = (TabHost) findViewById(R.id.roomTabHost);
		tabHost.setup();
		// Setting up tab 1
		TabHost.TabSpec spec1 = tabHost.newTabSpec("Room");
		spec1.setContent(R.id.tab1);
		spec1.setIndicator("Room");
		tabHost.addTab(spec1);
		
		// Setting up tab 2 
		TabHost.TabSpec spec2 = tabHost.newTabSpec("Forms");
		spec2.setContent(R.id.tab2);
		spec2.setIndicator("Forms");
		tabHost.addTab(spec2);	
	}
	
	void showToast(int resId) {
		Toast.makeText(this, getString(resId), Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Both statics are set before the launch so onCreate can read them. The result comes back
	 * under request code 1017.
	 */
	public static void start(Activity activity, Slot slot, Accommodation parent) {
		Intent intent = new Intent(activity, AccommoRoomActivity.class);
		roomData = slot;
		accommodation = parent;
		activity.startActivityForResult(intent, 1017);
	}
	
	/**
	 * Fills the fields it shares with fillRoomType from the room itself. Floor number, room number
	 * and status are set separately in onCreate.
	 */
	private void fillRoom(Slot slot) {
		classEdit.setText(slot.slotClassName);
		roomDescEdit.setText(slot.slotDesc);
		dayFareEdit.setText(AppUtils.formatMoney(slot.fareDaily));
		monthFareEdit.setText(AppUtils.formatMoney(slot.fareMonthly));
		yearFareEdit.setText(AppUtils.formatMoney(slot.fareYearly));
		adultsEdit.setText(String.valueOf(slot.adultNo));
		kidsEdit.setText(String.valueOf(slot.kidNo));
		bedNoEdit.setText(String.valueOf(slot.subSlotNo));
		coldButton.setChecked(slot.cold);
	}	
	
	/**
	 * Overwrites the same fields as fillRoom, one for one, with a room type's values. Floor and
	 * room number keep whatever was typed.
	 */
	void fillRoomType(SlotClass roomTypeFound) {
		classEdit.setText(roomTypeFound.slotClassName);
		roomDescEdit.setText(roomTypeFound.classDesc);
		dayFareEdit.setText(AppUtils.formatMoney(roomTypeFound.fareDaily));
		monthFareEdit.setText(AppUtils.formatMoney(roomTypeFound.fareMonthly));
		yearFareEdit.setText(AppUtils.formatMoney(roomTypeFound.fareYearly));
		adultsEdit.setText(String.valueOf(roomTypeFound.adultNo));
		kidsEdit.setText(String.valueOf(roomTypeFound.kidNo));
		bedNoEdit.setText(String.valueOf(roomTypeFound.subSlotNo));
		coldButton.setChecked(roomTypeFound.cold);
	}	
	
	/**
	 * Parses the reply body as a JSON array, and a null or blank body becomes an empty list. If
	 * the room already has a type whose id is missing from the new list (indexOfId gives -1), the
	 * screen closes; otherwise the spinner moves to that type. A JSONException from the parse
	 * leaves the old list and adapters in place and puts the error in the status line.
	 */
	void loadRoomTypes(HttpResult result) {
		String answer = result.body;
		if (answer == null || answer.trim().isEmpty()) {
			answer = "[]";
		}
		try {
        	accommodation.roomClasses = new ScoredList(new JSONArray(answer.trim()));
        	roomTypesSpinner.setAdapter(accommodation.roomClasses.createAdapter(this));
        	if (roomData.slotClassId > 0) {
	        	int position = accommodation.roomClasses.indexOfId(roomData.slotClassId);
		        if (position == -1)	{
					finish();
					return;
				}
				roomTypesSpinner.setSelection(position);
			}
			// Runs only after the spinner check, so a screen that is closing leaves the table
			// unchanged.
			tableAdapter.setItems(accommodation.roomClasses, false);	
        } catch (JSONException e) {
            e.printStackTrace();
            setStatus(e.toString() + ": " + e.getMessage());
        }
	}
	
	
	void setStatus(String text) {
		statusView.setText(text);
	}
	
	/**
	 * The text typed into the dialog goes to an AccommoRoomDeleteConfirmListener bound to this
	 * activity.
	 */
	final void confirm(String title, String prompt) {
		AppUtils.showTextInputDialog(this, title, prompt, new AccommoRoomDeleteConfirmListener(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent i) {  
		super.onActivityResult(requestCode, resultCode, i);
		// The result code is not checked, so any return from the room-type editor, saved or
		// cancelled, triggers a refetch.
		if (requestCode == 1018) {
			fetchRoomTypes();
		}
	}
	
	/**
	 * Opens the room-type editor with a fresh SlotClass built from the current user id and this
	 * accommodation's product and asset classes. The literal 1 is passed unchanged to the
	 * constructor.
	 */
	final void openRoomType() {
		AccoRoomTypeActivity.start(this, new SlotClass(AppUtils.serverConfig.userId, 
			accommodation.productClass, 1, accommodation.assetClass));
	}
	
	private void fetchRoomTypes() {
		AccommoRoomLoadCallback httpCallback = new AccommoRoomLoadCallback(this, this);
		// Locale.US keeps the formatted asset id in ASCII digits whatever the device locale is.
		// The reply goes to AccommoRoomLoadCallback.
		String url = String.format(Locale.US, AssetCatalog.assetSlotTypesUrl, accommodation.assetId); 
		NetworkUtils.requestUrl(httpCallback, url, 0);	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_accommo_room);
		// Without the server config the user data is missing, so the screen closes before any view
		// is looked up.
		if (AppUtils.serverConfig == null) {
			showToast(R.string.error_load_user_data);
			finish();
			return;	
		}
		statusView = (TextView) findViewById(R.id.statusTextView);
		roomTypesSpinner = (Spinner) findViewById(R.id.roomTypesSpinner);
		classEdit = (EditText) findViewById(R.id.classEditText);
		roomDescEdit = (EditText) findViewById(R.id.roomDescEditText);
		floorNoEdit = (EditText) findViewById(R.id.floorNoEditText);
		roomNoEdit = (EditText) findViewById(R.id.roomNoEditText);
		adultsEdit = (EditText) findViewById(R.id.adultsEditText);
		kidsEdit = (EditText) findViewById(R.id.kidsEditText);
		bedNoEdit = (EditText) findViewById(R.id.bedNoEditText);
		coldButton = (ToggleButton) findViewById(R.id.coldCoolButton);
		roomStatusView = (TextView) findViewById(R.id.roomStatusTextView);
		currencyView = (TextView) findViewById(R.id.currencyTextView);
		rateView = (TextView) findViewById(R.id.exchangeRateTextView);
		dayFareEdit = (EditText) findViewById(R.id.farePerDayEditText);
		monthFareEdit = (EditText) findViewById(R.id.farePerMonthEditText);
		yearFareEdit = (EditText) findViewById(R.id.farePerYearEditText);
		
		roomTypesSpinner.setOnItemSelectedListener(
				new AccommoRoomSpinnerListener(this));
		dayFareEdit.setOnFocusChangeListener(
				new AccommoRoomCapacityFocusListener(this));
		monthFareEdit.setOnFocusChangeListener(
				new AccommoRoomRateFocusListener(this));
		yearFareEdit.setOnFocusChangeListener(
				new AccommoRoomNoteFocusListener(this));
		
		deleteButton = (Button) findViewById(R.id.deleteRoomButton);
		deleteButton.setOnClickListener(new AccommoRoomDeleteClickListener(this));
		saveButton = (Button) findViewById(R.id.saveRoomButton);
		saveButton.setOnClickListener(new AccommoRoomSaveClickListener(this));	
		
		// The table and its footer button are wired before the data check below, and setItems
		// fills the table later.
		roomTypesTable = (TableFixHeaders) findViewById(R.id.roomTypesTable);
		tableAdapter = new RoomTypeTable(this, roomTypesTable);
		AccommoRoomCancelClickListener clickListener = new AccommoRoomCancelClickListener(this);
		tableAdapter.addFooterButton(clickListener);
		// Both statics must be set. The check runs after the views and listeners are wired but
		// before either object is read.
		if (AccommoRoomActivity.roomData == null || AccommoRoomActivity.accommodation == null) {
			Toast.makeText(this, "Error passing data", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}          
		// Uses the room types the accommodation already holds, with no fetch, and selects the
		// room's current type by id.
		roomTypesSpinner.setAdapter(accommodation.roomClasses.createAdapter(this));
		int position = accommodation.roomClasses.indexOfId(roomData.slotClassId);
		roomTypesSpinner.setSelection(position);
		tableAdapter.setItems(accommodation.roomClasses, true);	

        // Save is allowed only while slotStatus is 0, and delete also needs an existing room. For
        // example, an existing room with status 2 gets both buttons disabled, and a new room with
        // status 0 can be saved but not deleted.
        hasRoom = roomData.slotId > 0;
        boolean isNew = roomData.slotStatus == 0;
        saveButton.setEnabled(isNew);
		deleteButton.setEnabled(isNew && hasRoom);
		// Floor and room number are plain text fields of the room, set here outside fillRoom.
		if (hasRoom) {
			fillRoom(roomData);
			floorNoEdit.setText(roomData.containerNo);
			roomNoEdit.setText(roomData.slotNo);
			roomStatusView.setText(roomData.getStatusName());
		}
	    // Display only; saveRoom never reads these two views.
	    currencyView.setText(AppUtils.defaultConfig.key);
		rateView.setText(String.valueOf(AppUtils.defaultConfig.weight));
		// The tabs are set up last, after the form has its values.
		initTabs();
	}
	
	/**
	 * A room needs a type (slotClassId not 0) before anything is read; otherwise a toast explains
	 * and nothing is sent. Required fields are checked in form order, with a silent return at the
	 * first missing one. Description and floor number are trimmed and optional. Class name, room
	 * number, description and floor go into roomData before the count and fare checks, so an early
	 * return can leave them updated.
	 */
	final void saveRoom() {
		if (roomData.slotClassId == 0)
			showToast(R.string.no_room_type);
		else {
			roomData.slotClassName = AppUtils.getTextOrNull(classEdit);
			if (roomData.slotClassName == null) return;
			roomData.slotNo = AppUtils.getTextOrNull(roomNoEdit);
			if (roomData.slotNo == null) return;
			roomData.slotDesc = AppUtils.getTrimmedText(roomDescEdit);
			roomData.containerNo = AppUtils.getTrimmedText(floorNoEdit);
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
			
			roomData.adultNo = Integer.parseInt(adults);
			roomData.kidNo = Integer.parseInt(kids);
			roomData.subSlotNo = Integer.parseInt(bedNo);
			roomData.cold = coldButton.isChecked();
			roomData.fareDaily = AppUtils.parseAmount(fareDay);
			roomData.fareMonthly = AppUtils.parseAmount(fareMonth);
			roomData.fareYearly = AppUtils.parseAmount(fareYear);
			HashMap<String, Object> formData = new HashMap<String, Object>();
			// slotID is sent only for a room that already exists, while assetID and slotClassID
			// are sent on every save.
			if (roomData.slotId > 0)
				formData.put("slotID", roomData.slotId);
			formData.put("assetID", roomData.assetId);
			formData.put("slotClassID", roomData.slotClassId);
			
			formData.put("slotClass", roomData.slotClassName);
			formData.put("slotDesc", roomData.slotDesc);
			// The floor number travels under the floorNo key even though the model keeps it in
			// containerNo.
			formData.put("floorNo", roomData.containerNo);
			formData.put("slotNo", roomData.slotNo);

			formData.put("adultNo", roomData.adultNo);
			formData.put("kidNo", roomData.kidNo);
			formData.put("subSlotNo", roomData.subSlotNo);
			// The boolean is sent as 1 or 0.
			formData.put("cold", roomData.cold ? 1 : 0);
			formData.put("fareDaily", roomData.fareDaily);
			formData.put("fareMonthly", roomData.fareMonthly);
			formData.put("fareYearly", roomData.fareYearly);
	
			// The callback gets this activity and also the application context. NetworkUtils calls
			// it with the post result.
			AccommoRoomSaveCallback attacher = new AccommoRoomSaveCallback(this, getApplicationContext()); 
			NetworkUtils.postParams(attacher, "https://lodging.example/client/update_asset_slot.php", 
					formData, 0);
		}
	}
}
