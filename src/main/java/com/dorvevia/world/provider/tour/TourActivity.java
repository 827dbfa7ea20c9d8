/*
 * Edits one tour: its start address, name, description, opening hours, capacity, up to four
 * photos, and its one-time and repeating schedules. Callers set the static currentTour with
 * startTour. onCreate binds the views and builds five schedule tables and a photo grid; for a
 * saved tour it swaps in the provider's stored copy, fills the fields, queues photo downloads and
 * requests the tour's stops. Results from the address picker, photo slots and schedule editor
 * arrive in onActivityResult, and a schedule reload is parsed from the server's JSON list in
 * applyTourData. saveTour checks the form and posts every field along with the filled photo
 * indexes.
 */
package com.dorvevia.world.provider.tour;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.AppUtils;
import com.dorvevia.world.HttpResult;
import com.dorvevia.world.ListingShareUtils;
import com.dorvevia.world.NetworkUtils;
import com.dorvevia.world.PhotoGrid;
import com.dorvevia.world.PhotoSlot;
import com.dorvevia.world.R;
import com.dorvevia.world.model.PhotoKey;
import com.dorvevia.world.tour.Tour;
import com.dorvevia.world.tour.TourSchedule;
import com.inqbarna.tablefixheaders.TableFixHeaders;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class TourActivity extends Activity {

	/**
	 * Holds the photo slots; onActivityResult and loadPhoto index into it, so it must exist before
	 * either runs.
	 */
	PhotoGrid photoManager;
	TextView statusTextView;
	private TabHost tourTabHost;
	private TabHost repeatSchedulesTabHost;

	private Button addressButton;
	private TableLayout photoImagesTable;
	private EditText nameEditText, openingEditText,
		descEditText, capacityEditText;
	private TextView addressLabel;
	private TableFixHeaders oneTimeSchedulesTable, dailySchedulesTable, weeklySchedulesTable,
		monthlySchedulesTable, yearlySchedulesTable;

	private Button backButton;
	private Button saveButton;
	private Button deleteButton;

	/**
	 * Codes sent with network requests so their responses can be told apart; tourRequestCode goes
	 * with the stops request and saveRequestCode with the save post.
	 */
	private final int tourRequestCode = 100;
	private final int saveRequestCode = 101;
	private final int deleteRequestCode = 102;
	private boolean isExistingTour = false;
	private boolean canEdit = true;

	/** Current tour to pass into next activity */
	public static Tour currentTour;

	/**
	 * Five adapters, one per table; repeatSchedulesTable is bound to the yearly table and the
	 * yearly schedules.
	 */
	private ScheduleTableAdapter oneTimeScheduleTable, dailyScheduleTable, weeklyScheduleTable,
		monthlyScheduleTable, repeatSchedulesTable;

	ApiCallback callback = new TourResponseHandler(this, this);
	
	private void setupTabs() {
		tourTabHost = (TabHost) findViewById(R.id.tourTabHost);
		// setup must run before addTab on a TabHost taken from the layout. The first tab is
		// labelled with the tour's type name, followed by one-time and repeat, and each label also
		// serves as the tab's tag.
		tourTabHost.setup();
		String tabName = currentTour.getTypeName();
		TabSpec tab_1 = tourTabHost.newTabSpec(tabName);
		tab_1.setContent(R.id.tab1);
		tab_1.setIndicator(tabName);
		tourTabHost.addTab(tab_1);
		tabName = getString(R.string.one_time);
		TabSpec tab_0 = tourTabHost.newTabSpec(tabName);
		tab_0.setContent(R.id.tabOneTimeSchedules);
		tab_0.setIndicator(tabName);
		tourTabHost.addTab(tab_0);
		tabName = getString(R.string.tab_repeat);
		TabSpec tab_2 = tourTabHost.newTabSpec(tabName);
		tab_2.setContent(R.id.tabRepeatSchedules);
		tab_2.setIndicator(tabName);
		tourTabHost.addTab(tab_2);

		repeatSchedulesTabHost = (TabHost) findViewById(R.id.repeatSchedulesTabHost);
		// A nested host inside the repeat tab holds the daily, weekly, monthly and yearly tabs.
		repeatSchedulesTabHost.setup();
		tabName = getString(R.string.daily);
		TabSpec tab_day = repeatSchedulesTabHost.newTabSpec(tabName);
		tab_day.setContent(R.id.tabDaily);
		tab_day.setIndicator(tabName);
		repeatSchedulesTabHost.addTab(tab_day);
		tabName = getString(R.string.weekly);
		TabSpec tab_week = repeatSchedulesTabHost.newTabSpec(tabName);
		tab_week.setContent(R.id.tabWeekly);
		tab_week.setIndicator(tabName);
		repeatSchedulesTabHost.addTab(tab_week);
		tabName = getString(R.string.monthly);
		TabSpec tab_month = repeatSchedulesTabHost.newTabSpec(tabName);
		tab_month.setContent(R.id.tabMonthly);
		tab_month.setIndicator(tabName);
		repeatSchedulesTabHost.addTab(tab_month);
		tabName = getString(R.string.yearly);
		TabSpec tab_year = repeatSchedulesTabHost.newTabSpec(tabName);
		tab_year.setContent(R.id.tabYearly);
		tab_year.setIndicator(tabName);
		repeatSchedulesTabHost.addTab(tab_year);
	}

	void openScheduleEditor(int repeatTypeValue) {
		// The new schedule carries the tour's asset id and the chosen repeat type.
		// onActivityResult reloads the schedules when request code 1030 returns.
		TourScheduleActivity.start(this, currentTour, new TourSchedule(currentTour.assetId, repeatTypeValue));
	}

	public static void startTour(Activity callerContext, Tour newTour) {
		Intent intent = new Intent(callerContext, TourActivity.class);
		// Set before launch because onCreate reads it and finishes when it is null; the result
		// comes back under request code 1029.
		currentTour = newTour;
		callerContext.startActivityForResult(intent, 1029);
	}
	
	private void loadPhoto(PhotoKey photoWrapper) {
		// Null keys and indexes outside the grid are skipped; for example, index 5 is skipped with
		// four slots. The slot's sourceKey is set before the background load, and the handler gets
		// both the slot and the key.
		if(photoWrapper != null && photoWrapper.index >= 0 && photoWrapper.index < photoManager.size()) {
			PhotoSlot photoSlot = photoManager.get(photoWrapper.index);
			final String photoName = photoWrapper.getFileName();
			photoSlot.sourceKey = photoName;
			System.out.println("photoName: " + photoName);
			showStatus("Getting photo " + photoWrapper.index + "...");
			PhotoDownloadHandler handler = new PhotoDownloadHandler(
					this, this, photoSlot, photoWrapper);
			ListingShareUtils.assets.loadMenuInBackground(this, handler, photoName);
		}
	}

	void applyTourData(HttpResult result) {
		String eventsJson = result.body;
		// A missing or blank body is treated as an empty list, so the tables are refilled from an
		// empty list instead of failing to parse.
		if(eventsJson == null || eventsJson.trim().isEmpty())
			eventsJson = "[]";
		try {
			JSONArray eventsArray = new JSONArray(eventsJson);
			// loadSchedules fills the tour's per-type lists, which are then handed to each table;
			// a parse error skips the table updates and shows the error.
			currentTour.loadSchedules(eventsArray);
			oneTimeScheduleTable.setSchedule(currentTour, currentTour.onetimeSchedules);
			dailyScheduleTable.setSchedule(currentTour, currentTour.dailySchedules);
			weeklyScheduleTable.setSchedule(currentTour, currentTour.weeklySchedules);
			monthlyScheduleTable.setSchedule(currentTour, currentTour.monthlySchedules);
			repeatSchedulesTable.setSchedule(currentTour, currentTour.yearlySchedules);
		} catch(JSONException e) {
			e.printStackTrace();
			showStatus(e.toString() + ": " + e.getMessage());
		}
	}

	void showStatus(String statusMsg) {
		statusTextView.setText(statusMsg);
	}

	void showErrorDialog(final String title, final String info) {
		AppUtils.showTextInputDialog(this, title, info, new DeleteProductDialog(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This is checked before resultCode, so returning from request 1030 reloads the schedules
		// even when the result was cancelled.
		if(requestCode == 1030) {
			loadSchedules();
		}
		if(resultCode == Activity.RESULT_OK) {
			if(requestCode == 1007) {
				// Start address picked
				currentTour.latitude = data.getDoubleExtra("latitude", 0);
				currentTour.longitude = data.getDoubleExtra("longitude", 0);
				currentTour.address = data.getStringExtra("address");
				if(currentTour.address != null)
					addressLabel.setText(currentTour.address);
			} else if(requestCode >= 1004 && requestCode <= 1006 && photoManager.selectedSlot != null) {
				photoManager.selectedSlot.updateThumbnail(true, 192);
			}
		}
	}
	
	private void loadSchedules() {
		// Locale.US keeps the %d asset id in ASCII digits whatever the device locale; the reply
		// goes to TourRefreshHandler.
		String url = String.format(Locale.US, "https://api.example/client/tourSchedules.php?assetID=%d", currentTour.assetId);
		NetworkUtils.requestUrl(new TourRefreshHandler(this, this), url, 0);
	}

	final void saveTour() {
		// Each failed check stops the save before anything is posted. Only a missing address shows
		// a status; a null name or opening hours from getTextOrNull returns quietly. Fields
		// already written into currentTour stay changed when a later check stops the save.
		if(currentTour.address == null) {
			showStatus("Select tour start address.");
			return;
		}
		currentTour.assetName = AppUtils.getTextOrNull(nameEditText);
		if(currentTour.assetName == null) {
			return;
		}
		currentTour.designDesc = AppUtils.getTrimmedText(descEditText);

		currentTour.openingHours = AppUtils.getTextOrNull(openingEditText);
		if(currentTour.openingHours == null) {
			return;
		}
		String tourCapacity = AppUtils.getTrimmedText(capacityEditText);
		// An empty capacity keeps the previous slotCount. Non-empty text that is not an integer
		// stops the save.
		if(!tourCapacity.isEmpty()) {
			try {
				currentTour.slotCount = Integer.parseInt(tourCapacity);
			} catch(NumberFormatException e) {
				return;
			}
		}
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		// tourID and tourClassID are sent only when positive, so a new tour posts without an id.
		if(currentTour.assetId > 0)
			params.put("tourID", currentTour.assetId);
		params.put("tourType", currentTour.assetClass);
		if(currentTour.assetClassId > 0)
			params.put("tourClassID", currentTour.assetClassId);
		params.put("startLat", currentTour.latitude);
		params.put("startLng", currentTour.longitude);
		params.put("startAddress", currentTour.address);
		params.put("tourName", currentTour.assetName);
		params.put("designDesc", currentTour.designDesc);
		params.put("openingHours", currentTour.openingHours);
		params.put("slotCount", currentTour.slotCount);// number of slot capacity
		// Only the indexes of filled photo slots are sent; the response reaches callback with
		// saveRequestCode.
		params.put("photos", photoManager.getFilledIndexes());
		NetworkUtils.postParams(callback,
			"https://api.example/client/update_tour.php", params, saveRequestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature to run before setContentView adds any content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tour);

		statusTextView = (TextView) this.findViewById(R.id.statusTextView);
		addressButton = (Button) this.findViewById(R.id.addressButton);
		addressLabel = (TextView) this.findViewById(R.id.addressTextView);
		nameEditText = (EditText) this.findViewById(R.id.nameEditText);
		descEditText = (EditText) this.findViewById(R.id.descEditText);
		openingEditText = (EditText) this.findViewById(R.id.openingEditText);
		capacityEditText = (EditText) this.findViewById(R.id.capacityEditText);
		backButton = (Button) this.findViewById(R.id.backButton);
		saveButton = (Button) this.findViewById(R.id.saveButton);
		deleteButton = (Button) this.findViewById(R.id.deleteButton);
		oneTimeSchedulesTable = (TableFixHeaders) this.findViewById(R.id.oneTimeSchedulesTable);
		dailySchedulesTable = (TableFixHeaders) this.findViewById(R.id.dailySchedulesTable);
		weeklySchedulesTable = (TableFixHeaders) this.findViewById(R.id.weeklySchedulesTable);
		monthlySchedulesTable = (TableFixHeaders) this.findViewById(R.id.monthlySchedulesTable);
		yearlySchedulesTable = (TableFixHeaders) this.findViewById(R.id.yearlySchedulesTable);

		addressButton.setOnClickListener(new MapLocationClickListener(this));
		backButton.setOnClickListener(new FinishClickListener(this));
		saveButton.setOnClickListener(new RefreshClickListener(this));
		deleteButton.setOnClickListener(new DeleteStoreClickListener(this));

		if(currentTour == null) {
			Toast.makeText(this, "Error passing data", Toast.LENGTH_LONG).show();
			finish();
			return;
		}

		// currentTour is known to be non-null here, and an assetId above 0 marks a tour that is
		// already saved.
		isExistingTour = currentTour != null && currentTour.assetId > 0;
		// Only the owner of an already saved tour may edit it
		canEdit = isExistingTour && currentTour.ownerId == AppUtils.serverConfig.userId;
		// Each table and the photo grid receive canEdit. When it is false, as it is for every new
		// tour, no footer buttons are added below.
		oneTimeScheduleTable = new ScheduleTableAdapter(
				this, canEdit, oneTimeSchedulesTable);
		dailyScheduleTable = new ScheduleTableAdapter(
				this, canEdit, dailySchedulesTable);
		weeklyScheduleTable = new ScheduleTableAdapter(
				this, canEdit, weeklySchedulesTable);
		monthlyScheduleTable = new ScheduleTableAdapter(
				this, canEdit, monthlySchedulesTable);
		repeatSchedulesTable = new ScheduleTableAdapter(
				this, canEdit, yearlySchedulesTable);
		if(canEdit) {
			oneTimeScheduleTable.addFooterButton(new StopsTabClickListener(TourActivity.this));
			dailyScheduleTable.addFooterButton(new DetailsTabClickListener(TourActivity.this));
			weeklyScheduleTable.addFooterButton(new PhotosTabClickListener(TourActivity.this));
			monthlyScheduleTable.addFooterButton(new PricingTabClickListener(TourActivity.this));
			repeatSchedulesTable.addFooterButton(new ScheduleTabClickListener(TourActivity.this));
		}
		photoImagesTable = (TableLayout) this.findViewById(R.id.photoImagesTable);
		// The grid has four slots, so the loop below does not load stored photos beyond the
		// fourth.
		int maxImagesCount = 4;
		photoManager = new PhotoGrid(this);
		photoManager.populate(photoImagesTable, canEdit, maxImagesCount);

		if(currentTour.assetId > 0) {
			// The static currentTour is replaced by the provider's stored entry with the same
			// asset id, so edits go to that shared object.
			int index = ListingShareUtils.provider.tours.indexOfAsset(currentTour.assetId);
			currentTour = ListingShareUtils.provider.tours.get(index);
			addressLabel.setText(currentTour.address);
			nameEditText.setText(currentTour.assetName);
			if(currentTour.designDesc != null)
				descEditText.setText(currentTour.designDesc);
			openingEditText.setText(currentTour.openingHours);
			capacityEditText.setText(String.valueOf(currentTour.slotCount));
			if(currentTour.photos != null && currentTour.photos.size() > 0) {
				for(int i = 0; i < Math.min(currentTour.photos.size(), photoManager.size()); i++) {
					loadPhoto(currentTour.photos.get(i));
				}
			}
			// Stops are requested only for saved tours; the response arrives at callback tagged
			// with tourRequestCode.
			TourScheduleActivity.requestStops(callback, currentTour.assetId,
					tourRequestCode);
		}

		deleteButton.setVisibility(currentTour.assetId == 0? View.GONE : View.VISIBLE);

		// Tabs are built after the stored copy is swapped in, because the first tab is named from
		// currentTour's type.
		setupTabs();

		// The tables first show the schedules the tour object already holds; a later schedule
		// reload replaces them through applyTourData.
		oneTimeScheduleTable.setSchedule(currentTour, currentTour.onetimeSchedules);
		dailyScheduleTable.setSchedule(currentTour, currentTour.dailySchedules);
		weeklyScheduleTable.setSchedule(currentTour, currentTour.weeklySchedules);
		monthlyScheduleTable.setSchedule(currentTour, currentTour.monthlySchedules);
		repeatSchedulesTable.setSchedule(currentTour, currentTour.yearlySchedules);
	}
}
