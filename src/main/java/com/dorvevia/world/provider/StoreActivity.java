/*
 * Shows and edits one store listing, which reaches the screen through the static store field that
 * launch sets before starting the activity. onCreate binds the views and attaches listener
 * objects, fills the form from store, builds the photo grid and sets up the tabs. saveStore copies
 * the form back into store and posts it as a parameter map. The item and slot tables are filled by
 * loadAssetItems and loadSlotItems from JSON responses, and they are fetched again when a child
 * editor returns. The address picker and photo slots report back through onActivityResult.
 */
package com.dorvevia.world.provider;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.AppUtils;
import com.dorvevia.world.NetworkUtils;
import com.dorvevia.world.HttpResult;
import com.dorvevia.world.ListingShareUtils;
import com.dorvevia.world.PhotoGrid;
import com.dorvevia.world.PhotoSlot;
import com.dorvevia.world.R;
import com.dorvevia.world.model.AssetItem;
import com.dorvevia.world.model.PhotoKey;
import com.dorvevia.world.model.Slot;
import com.dorvevia.world.model.Store;
import com.dorvevia.world.provider.adapter.StoreItemTableAdapter;
import com.dorvevia.world.provider.adapter.StoreSlotTableAdapter;
import com.dorvevia.world.view.CardList;
import com.dorvevia.world.view.PagedList;
import com.dorvevia.world.view.RankedList;
import com.dorvevia.world.view.SlotList;
import com.inqbarna.tablefixheaders.TableFixHeaders;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreActivity extends Activity {

    /**
     * The store being edited, shared by launch, this activity and the handler objects built with
     * it. It must be set before the activity is created, and onCreate may rebind it to the
     * matching entry of the provider's store list.
     */
    public static Store store;

    TextView statusTextView;

    private EditText nameEditText, idNoEditText, storeDescEditText;
    private EditText openingEditText, freeCancelEditText;
    private EditText floorNoEditText, landAreaEditText, areaUsedEditText;
    private Spinner directionSpinner;
    private CheckBox parkingLotCheckBox;
    private TextView busyTextView, addressTextView;
    private ToggleButton statusButton;

    private TableLayout photoImagesTable;
    PhotoGrid photoAdapter;

    private TextView currencyTextView, exchangeRateTextView;

    private CheckBox forRentCheckBox;
    View forRentTableLayout;
    private EditText farePerDayEditText, farePerMonthEditText, farePerYearEditText;
    private CheckBox toOwnCheckBox;
    private EditText rtoPercentEditText;
    private EditText rtoTimeEditText;
    private Spinner rtoPeriodSpinner;
    private Spinner rtoTimeUnitSpinner;
    TextView rtoPeriodFareView;
    private TextView farePerDayTextView, farePerMonthTextView, farePerYearTextView;

    private CheckBox forSaleCheckBox;
    View forSaleTableLayout;
    private EditText purchasePriceEditText, salePercentEditText;
    private TextView verifiedTextView, salePriceTextView;
    private EditText regNoEditText;

    private Button addressButton, backButton, saveButton, deleteButton;

    private TabHost storeTabHost;
    private TableFixHeaders storeItemsTable;
    private StoreItemTableAdapter storeItemsAdapter;

    private TableFixHeaders slotsTable;
    private StoreSlotTableAdapter slotsAdapter;

    /**
     * Request codes passed to NetworkUtils so the shared response handler can tell an update from a
     * delete.
     */
    private final int updateRequestCode = 100, deleteRequestCode = 101;
    /**
     * isExisting is true when store has a positive assetId. isEditable stays true for new stores
     * and is recomputed in onCreate for existing ones.
     */
    private boolean isExisting = false, isEditable = true;

    /**
     * Passed to NetworkUtils.postParams by saveStore together with updateRequestCode.
     */
    ApiCallback responseListener = new StoreSaveResponseHandler(this, this);

    /**
     * Builds the tabs in a fixed order: the store's type name, the deal tab, the slots tab (only
     * for large-format asset classes) and then the goods tab. Each tab's tag is its display
     * string.
     */
    private void setupTabs() {

        FrameLayout layout = (FrameLayout)findViewById(android.R.id.tabcontent);

        // Decides once whether slots apply, so the view removal and the tab creation below agree.
        boolean hasSlots = Store.isLargeFormat(store.assetClass);

        // For small formats the slots view is taken out of the tab content before setup, so it
        // cannot appear under another tab.
        if (!hasSlots) {
            View tabSlots = findViewById(R.id.tabSlots );
            layout.removeView(tabSlots);
        }

        storeTabHost = (TabHost)findViewById(R.id.storeTabHost);
        // setup() must run before any addTab call, because the TabHost needs its tab widget and
        // content frame bound first.
        storeTabHost.setup();

        String typeName = store.getTypeName();

        TabHost.TabSpec spec = storeTabHost.newTabSpec(typeName);
        spec.setContent(R.id.tab1);
        spec.setIndicator(typeName);
        storeTabHost.addTab(spec);

        String dealString = getString(R.string.tab_deal);

        spec = storeTabHost.newTabSpec(dealString);
        spec.setContent(R.id.tabDeal);
        spec.setIndicator(dealString);
        storeTabHost.addTab(spec);

        if (hasSlots) {

            String slotsString = getString(R.string.tab_store_slots);
            spec = storeTabHost.newTabSpec(slotsString);
            spec.setContent(R.id.tabSlots );
            spec.setIndicator(slotsString);
            storeTabHost.addTab(spec);
        }

        String storeItemsString = getString(R.string.goods);

        spec = storeTabHost.newTabSpec(storeItemsString);
        spec.setContent(R.id.tabItems);
        spec.setIndicator(storeItemsString);
        storeTabHost.addTab(spec);
    }

    /**
     * The Store goes into the static field rather than the Intent, so the object reaches onCreate
     * as is and needs no serializing. The caller's onActivityResult then receives request code
     * 1011.
     */
    public static void launch(Activity activity, Store inputData) {
        Intent menuIntent = new Intent(activity, StoreActivity.class);
        store = inputData;
        activity.startActivityForResult(menuIntent, 1011);
    }

    /**
     * Starts a background download of one photo into its grid slot. A null key or an index outside
     * the grid is skipped silently, so a store with more photos than slots does not fail.
     */
    private void loadPhoto(PhotoKey photoKey) {

        boolean invalidIndex = photoKey == null || photoKey.index < 0 || photoKey.index >= photoAdapter.size();

        if (!invalidIndex) {

            PhotoSlot photoSlot = photoAdapter.get(photoKey.index);

            String photoName = photoKey.getFileName();
            // The file name is recorded on the slot before the download starts. The handler
            // receives both the slot and the key.
            photoSlot.sourceKey = photoName;

            System.out.println("photoName: " + photoName);

            statusTextView.setText("Getting photo " + photoKey.index + "...");

            ApiCallback handler =
                    new StorePhotoDownloadResponseHandler(this, this, photoSlot, photoKey);

            ListingShareUtils.assets.loadMenuInBackground(this, handler, photoName);
        }
    }

    /**
     * Parses an asset-items response into store.schedule and store.reviews. Each key is optional
     * and replaces its list only when present. A null or blank body becomes "{}", so the adapter
     * just redraws the current data.
     */
    void loadAssetItems(HttpResult result) {

        String json = result.body;

        if (json == null || json.trim().isEmpty()) {
            json = "{}";
        }

        try {
            JSONObject obj = new JSONObject(json);

            if (obj.has("assetItems")) {

                JSONArray arr = obj.getJSONArray("assetItems");

                // The paged list is built with the store's productClass and serviceIdx, so those
                // must already be set on store.
                store.schedule = new PagedList(store.productClass, store.serviceIdx, arr);
            }

            if (obj.has("assetItemClasses")) {
                JSONArray arr = obj.getJSONArray("assetItemClasses");

                store.reviews = new CardList(arr);
            }

            // Runs only when parsing succeeded. On a JSONException the table is left as it was and
            // the error text goes to the status line.
            storeItemsAdapter.setGroup(store);

        } catch (JSONException e) {
            e.printStackTrace();

            setStatus(e.toString() + ": " + e.getMessage());
        }
    }

    void setStatus(String sText) {
        statusTextView.setText(sText);
    }

    /**
     * Opens a text-input dialog whose result goes to a StoreDeleteProductDialogCallback tied to
     * this activity.
     */
    void showDialog(String title, String content) {

        AppUtils.showTextInputDialog(this, title, content,
                new StoreDeleteProductDialogCallback(this));
    }

    /**
     * Opens the item editor on a blank AssetItem bound to this store's assetId.
     */
    final void openItemEditor() {
        AssetItem item = new AssetItem(store.assetId);

        StoreItemActivity.start(this, item, store);
    }

    /**
     * Same pattern as loadAssetItems, for the "slots" and "slotClasses" keys, filling store.slots
     * and store.roomClasses and then redrawing the slot table.
     */
    final void loadSlotItems(HttpResult result) {

        String json = result.body;

        if (json == null || json.trim().isEmpty()) {
            json = "{}";
        }

        try {
            JSONObject obj = new JSONObject(json);

            if (obj.has("slots")) {

                JSONArray arr = obj.getJSONArray("slots");

                store.slots = new SlotList(arr);
            }

            if (obj.has("slotClasses")) {
                JSONArray arr = obj.getJSONArray("slotClasses");

                store.roomClasses = new RankedList(arr);
            }

            slotsAdapter.setStore(store);

        } catch (JSONException e) {
            e.printStackTrace();

            setStatus(e.toString() + ": " + e.getMessage());
        }
    }

    /**
     * Requests the list for this store with request code 0, and the response goes to a
     * StoreLoadResponseHandler.
     */
    private void fetchSlots() {

        // Locale.US keeps the formatted id in ASCII digits whatever the device locale is. For
        // example, assetId 42 is always written as "42".
        String url = String.format(Locale.US, AssetCatalog.assetItemsUrl, store.assetId);

        ApiCallback listener =
                new StoreLoadResponseHandler(this, this);

        NetworkUtils.requestUrl(listener, url, 0);
    }

    /**
     * Opens the slot editor on a new Slot for this store, with cold set to false.
     */
    final void openSlotEditor() {
        Slot slot = new Slot(store.assetId);
        slot.cold = false;

        StoreSlotActivity.launch(this, slot, store);
    }

    /**
     * Requests the list for this store with request code 0, and the response goes to a
     * StoreDataResponseHandler.
     */
    private void fetchItems() {

        String url = String.format(Locale.US, AssetCatalog.assetSlotsUrl, store.assetId);

        ApiCallback listener =
                new StoreDataResponseHandler(this, this);

        NetworkUtils.requestUrl(listener, url, 0);
    }

    /**
     * Shows only the first element of the store's price breakdown, formatted as money.
     */
    final void updateSalePrice() {

        double[] priceBreakdown = store.getPriceBreakdown();
        double salePrice = priceBreakdown[0];

        salePriceTextView.setText(AppUtils.formatMoney(salePrice));
    }

    /**
     * Checks the form, copies it into store and posts the update. Each failed check returns
     * without posting, but fields copied before that point stay changed on store. Blank numeric
     * fields keep their previous value.
     */
    final void saveStore() {

        // The address check comes first and is the only check here that writes to the status line.
        // The later null checks return without a message from this method.
        if (store.address == null) {
            setStatus("Select store address.");
            return;
        }

        store.assetName = AppUtils.getTextOrNull(nameEditText);

        if (store.assetName == null) {
            return;
        }

        store.manageNo = AppUtils.getTrimmedText(idNoEditText);
        store.designDesc = AppUtils.getTrimmedText(storeDescEditText);

        store.openingHours = AppUtils.getTextOrNull(openingEditText);

        if (store.openingHours == null) {
            return;
        }

        // The toggle's checked state is stored as 0 and unchecked as 1. This mirrors onCreate,
        // where the toggle is checked when assetStatus == 0.
        store.assetStatus = statusButton.isChecked() ? 0 : 1;
        store.bookable = parkingLotCheckBox.isChecked();
        String timesString = AppUtils.getTrimmedText(freeCancelEditText);
        if (!timesString.isEmpty()) {
            store.freeCancelHours = Integer.parseInt(timesString);
        }

        timesString = AppUtils.getTrimmedText(floorNoEditText);
        if (!timesString.isEmpty()) {
            store.floorNo = Integer.parseInt(timesString);
        }

        timesString = AppUtils.getTrimmedText(landAreaEditText);
        if (!timesString.isEmpty()) {
            store.landArea = Double.parseDouble(timesString);
        }

        timesString = AppUtils.getTrimmedText(areaUsedEditText);
        if (!timesString.isEmpty()) {
            store.areaUsed = Double.parseDouble(timesString);
        }

        // The spinner position is saved as the direction value, the same index that onCreate
        // passes to setSelection.
        store.direction = directionSpinner.getSelectedItemPosition();

        // Latitude and longitude both exactly 0 are taken to mean no location was picked.
        if (store.latitude == 0 && store.longitude == 0) {
            String message = "Select " + store.getClass() + " address.";
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            return;
        }

        // All three fare fields are required, whether or not the store is for rent.
        String farePerDayString = AppUtils.getTextOrNull(farePerDayEditText);
        if (farePerDayString == null) {
            return;
        }
        String farePerMonthString = AppUtils.getTextOrNull(farePerMonthEditText);
        if (farePerMonthString == null) {
            return;
        }
        String farePerYearString =  AppUtils.getTextOrNull(farePerYearEditText);
        if (farePerYearString == null) {
            return;
        }

        // Bookability comes from the asset class, not from a form control.
        store.forBook = Store.isLargeFormat(store.assetClass);

        store.forRent = forRentCheckBox.isChecked();
        store.forSale = forSaleCheckBox.isChecked();

        store.fareDailyRate = AppUtils.parseAmount(farePerDayString);
        store.fareMonthlyRate = AppUtils.parseAmount(farePerMonthString);
        store.fareYearlyRate = AppUtils.parseAmount(farePerYearString);

        store.rentToOwn = toOwnCheckBox.isChecked();
        // A blank value keeps the previous one. Integer.parseInt throws NumberFormatException on
        // non-numeric text, and this method does not catch it, as with the other parse calls.
        timesString = AppUtils.getTrimmedText(rtoPercentEditText);
        if (!timesString.isEmpty()) {
            store.rtoPercent = Integer.parseInt(timesString);
        }
        store.rtoPayPeriod = rtoPeriodSpinner.getSelectedItemPosition();
        store.rtoTimeUnit = rtoTimeUnitSpinner.getSelectedItemPosition();
        timesString = AppUtils.getTrimmedText(rtoTimeEditText);
        if (!timesString.isEmpty()) {
            store.rentToOwnTime = Integer.parseInt(timesString);
        }

        HashMap<String, Object> params = new HashMap<>();

        // assetID and assetClassID are sent only when positive, so a new store (id 0) is posted
        // without an id.
        if (store.assetId > 0) {
            params.put("assetID", store.assetId);
        }

        if (store.assetClassId > 0) {
            params.put("assetClassID", store.assetClassId);
        }

        params.put("assetClass", store.assetClass);
        params.put("serviceIdx", store.serviceIdx);

        params.put("physical", store.available ? 1 : 0);
        params.put("assetName", store.assetName);
        params.put("id_no", store.manageNo);
        params.put("designDesc", store.designDesc);
        params.put("openingHours", store.openingHours);

        // landArea and areaUsed are nullable and are left out of the request when unset.
        if (store.landArea != null) {
            params.put("landArea", store.landArea);
        }

        if (store.areaUsed != null) {
            params.put("areaUsed", store.areaUsed);
        }

        params.put("direction", store.direction);
        params.put("latitude", store.latitude);
        params.put("longitude", store.longitude);
        params.put("address", store.address);

        params.put("assetStatus", store.assetStatus);

        // Only the grid indexes that hold a photo are sent.
        params.put("photos", photoAdapter.getFilledIndexes());

        params.put("parkingLot", store.bookable ? 1 : 0);

        params.put("for_book", store.forBook ? 1 : 0);
        params.put("freeCancelHours", store.freeCancelHours);

        params.put("forRent", store.forRent ? 1 : 0);
        params.put("for_sale", store.forSale ? 1 : 0);

        params.put("fare_per_day", store.fareDailyRate);
        params.put("fare_per_month", store.fareMonthlyRate);
        params.put("fare_per_year", store.fareYearlyRate);

        params.put("rentToOwn", store.rentToOwn ? 1 : 0);
        params.put("rtoPercent", store.rtoPercent);
        params.put("rtoPayPeriod", store.rtoPayPeriod);
        params.put("rtoTimeUnit", store.rtoTimeUnit);
        params.put("rentToOwnTime", store.rentToOwnTime);

        // The registration number, purchase price and sale percent are read and checked only for
        // sale listings. Any of them missing aborts the whole save, even though the other params
        // are already built.
        if (store.forSale) {
            store.registerNo = AppUtils.getTextOrNull(regNoEditText);

            if (store.registerNo == null) {
                return;
            }

            params.put("register_no", store.registerNo);

            String amountString = AppUtils.getTextOrNull(purchasePriceEditText);

            if (amountString == null) {
                return;
            }

            store.purchasePrice = AppUtils.parseAmount(amountString);

            params.put("purchasePrice", store.purchasePrice);

            timesString = AppUtils.getTextOrNull(salePercentEditText);

            if (timesString == null) {
                return;
            }

            // getTextOrNull screens out missing text, but Integer.parseInt still throws on
            // non-numeric text.
            store.salePercent = Integer.parseInt(timesString);

            params.put("salePercent", store.salePercent);
        }

        String requestUrl = "https://property-host.example/client/update_property.php";
        // The update request code lets the shared response handler tell this post apart from a
        // delete.
        NetworkUtils.postParams(responseListener, requestUrl, params, updateRequestCode);
    }

    /**
     * Handles results from child screens. Codes 1012 and 1014 trigger a refetch whatever the
     * result code, so the tables also refresh after a cancel. Address (1007) and photo (1004 to
     * 1006) results are applied only on RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1012) {
            fetchItems();

        } else if (requestCode == 1014) {
            fetchSlots();
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == 1007) {

                // A missing extra yields 0. Coordinates of 0,0 then make saveStore reject the save
                // until an address is picked again.
                store.latitude = data.getDoubleExtra("latitude", 0);
                store.longitude = data.getDoubleExtra("longitude", 0);
                store.address = data.getStringExtra("address");

                if (store.address != null) {
                    addressTextView.setText(store.address);
                }

            } else if (requestCode >= 1004 && requestCode <= 1006 && photoAdapter.selectedSlot != null) {

                // Refreshes the thumbnail of the photo slot last chosen in the grid. The check
                // above skips this when no slot is selected.
                photoAdapter.selectedSlot.updateThumbnail(true, 192);
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {

        super.onCreate(bundle);

        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView (R.layout.activity_store);

        statusTextView = (TextView) findViewById(R.id.statusTextView);

        nameEditText = (EditText) findViewById(R.id.nameEditText);
        idNoEditText = (EditText) findViewById(R.id.idNoEditText);

        addressButton = (Button) findViewById(R.id.addressButton);
        addressTextView = (TextView) findViewById(R.id.addressTextView);
        storeDescEditText = (EditText) findViewById(R.id.storeDescEditText);
        freeCancelEditText = (EditText) findViewById(R.id.freeCancelEditText);
        openingEditText = (EditText) findViewById(R.id.openingEditText);
        parkingLotCheckBox = (CheckBox) findViewById(R.id.parkingLotCheckBox);

        floorNoEditText = (EditText) findViewById(R.id.floorNoEditText);
        landAreaEditText = (EditText) findViewById(R.id.landAreaEditText);
        areaUsedEditText = (EditText) findViewById(R.id.areaUsedEditText);
        directionSpinner = (Spinner) findViewById(R.id.directionSpinner);
        busyTextView = (TextView) findViewById(R.id.busyTextView);
        statusButton = (ToggleButton) findViewById(R.id.statusButton);

        currencyTextView = (TextView) findViewById(R.id.currencyTextView);
        exchangeRateTextView = (TextView) findViewById(R.id.exchangeRateTextView);

        forRentCheckBox = (CheckBox) findViewById(R.id.forRentCheckBox);
        forRentTableLayout = findViewById(R.id.forRentTableLayout);
        farePerDayEditText = (EditText) findViewById(R.id.farePerDayEditText);
        farePerMonthEditText = (EditText) findViewById(R.id.farePerMonthEditText);
        farePerYearEditText = (EditText) findViewById(R.id.farePerYearEditText);

        farePerDayTextView = (TextView) findViewById(R.id.farePerDayTextView);
        farePerMonthTextView = (TextView) findViewById(R.id.farePerMonthTextView);
        farePerYearTextView = (TextView) findViewById(R.id.farePerYearTextView);

        toOwnCheckBox = (CheckBox) findViewById(R.id.toOwnCheckBox);
        rtoPercentEditText = (EditText)findViewById(R.id.rtoPercentEditText);
        rtoPeriodSpinner = (Spinner) findViewById(R.id.rtoPeriodSpinner);
        rtoPeriodFareView = (TextView) findViewById(R.id.rtoPeriodFareView);
        rtoTimeEditText = (EditText)findViewById(R.id.rtoTimeEditText);
        rtoTimeUnitSpinner = (Spinner) findViewById(R.id.rtoTimeUnitSpinner);

        forSaleCheckBox = (CheckBox) findViewById(R.id.forSaleCheckBox);
        forSaleTableLayout = findViewById(R.id.forSaleTableLayout);
        regNoEditText = (EditText)findViewById(R.id.regNoEditText);
        verifiedTextView = (TextView) findViewById(R.id.verifiedTextView);
        purchasePriceEditText = (EditText)findViewById(R.id.purchasePriceEditText);
        salePercentEditText = (EditText)findViewById(R.id.salePercentEditText);
        salePriceTextView = (TextView) findViewById(R.id.salePriceTextView);

        backButton = (Button) findViewById(R.id.backButton);
        saveButton = (Button) findViewById(R.id.saveButton);
        deleteButton = (Button) findViewById(R.id.deleteButton);

        storeItemsTable = (TableFixHeaders) findViewById(R.id.storeItemsTable);
        storeItemsAdapter = new StoreItemTableAdapter(this, storeItemsTable);
        // The footer buttons get their listeners here but are enabled only later, once it is known
        // whether the store already exists.
        storeItemsAdapter.addFooterButton(new StoreBackClickListener(this));

        slotsTable = (TableFixHeaders) findViewById(R.id.slotsTable);
        slotsAdapter = new StoreSlotTableAdapter(this, slotsTable);
        slotsAdapter.addFooterButton(new StoreAddClickListener(this));

        addressButton.setOnClickListener(new StoreLocationClickListener(this));
        forRentCheckBox.setOnCheckedChangeListener(new StoreActiveCheckedListener(this));

        farePerDayEditText.setOnFocusChangeListener(new StoreNameFocusListener(this));
        farePerMonthEditText.setOnFocusChangeListener(new StoreCodeFocusListener(this));
        farePerYearEditText.setOnFocusChangeListener(new StoreRateFocusListener(this));

        rtoPeriodSpinner.setOnItemSelectedListener(new StoreCategorySpinnerListener(this));
        forSaleCheckBox.setOnCheckedChangeListener(new StoreVisibilityCheckedListener(this));

        purchasePriceEditText.setOnFocusChangeListener(new StorePriceFocusListener(this));
        salePercentEditText.setOnFocusChangeListener(new StoreQuantityFocusListener(this));

        backButton.setOnClickListener(new StoreCloseClickListener(this));
        saveButton.setOnClickListener(new StoreRefreshClickListener(this));
        deleteButton.setOnClickListener(new StoreDeleteClickListener(this));

        // A null store means launch did not set the field, for example when the activity is
        // started some other way, so the screen closes.
        if (store == null) {
            Toast.makeText(this, "Error passing data", Toast.LENGTH_LONG).show();
            finish();
        } else {
            forRentCheckBox.setChecked(store.forRent);
            forSaleCheckBox.setChecked(store.forSale);

            isExisting = store != null && store.assetId > 0;

            if (isExisting) {
                // Only the owner may edit an existing store
                isEditable = store.ownerId == AppUtils.serverConfig.userId;

                busyTextView.setText(store.isBusy() ? R.string.busying : R.string.available);
                statusButton.setChecked(store.assetStatus == 0);
            }

            photoImagesTable = (TableLayout)findViewById(R.id.photoImagesTable);
            photoAdapter = new PhotoGrid(this);
            // The grid is built after isEditable is known, so its editability matches the
            // ownership check.
            photoAdapter.populate(photoImagesTable, isEditable, 4);

            // A new store (assetId 0) has nothing to delete, so the delete button is hidden.
            deleteButton.setVisibility(store.assetId == 0 ? View.GONE : View.VISIBLE);

            farePerDayTextView.setText(R.string.daily);
            farePerMonthTextView.setText(R.string.monthly);
            farePerYearTextView.setText(R.string.yearly);

            farePerDayEditText.setText(AppUtils.formatMoney(store.fareDailyRate));
            farePerMonthEditText.setText(AppUtils.formatMoney(store.fareMonthlyRate));
            farePerYearEditText.setText(AppUtils.formatMoney(store.fareYearlyRate));

            toOwnCheckBox.setChecked(store.rentToOwn);
            rtoPercentEditText.setText(String.valueOf(store.rtoPercent));
            rtoPeriodSpinner.setSelection(store.rtoPayPeriod);
            rtoTimeEditText.setText(String.valueOf(store.rentToOwnTime));
            rtoTimeUnitSpinner.setSelection(store.rtoTimeUnit);

            // For an existing store, store is rebound to the entry with the same id in
            // ListingShareUtils.provider.stores. The fields below and any later saves then use
            // that entry rather than the object passed to launch.
            if (store.assetId > 0) {
                int position = ListingShareUtils.provider.stores.indexOfId(store.assetId);
                store = ListingShareUtils.provider.stores.get(position);

                addressTextView.setText(store.address);

                nameEditText.setText(store.assetName);
                if (store.manageNo != null) { idNoEditText.setText(store.manageNo); }
                if (store.designDesc != null) { storeDescEditText.setText(store.designDesc); }
                openingEditText.setText(store.openingHours);
                parkingLotCheckBox.setChecked(store.bookable);
                freeCancelEditText.setText(String.valueOf(store.freeCancelHours));

                floorNoEditText.setText(String.valueOf(store.floorNo));
                if (store.landArea != null) { landAreaEditText.setText(String.valueOf(store.landArea)); }
                if (store.areaUsed != null) { areaUsedEditText.setText(String.valueOf(store.areaUsed)); }
                directionSpinner.setSelection(store.direction);

                if (store.registerNo != null) { regNoEditText.setText(store.registerNo); }

                // checked is true while the store is unverified. Once it is verified, the
                // registration number, purchase price and sale percent become read-only even for
                // the owner.
                boolean checked = !store.verified;
                verifiedTextView.setText("Verified: " + (checked ? "No" : "Yes"));

                purchasePriceEditText.setText(AppUtils.formatMoney(store.purchasePrice));
                salePercentEditText.setText(String.valueOf(store.salePercent));
                // Runs after the price fields are filled, so the displayed sale price matches the
                // loaded store.
                updateSalePrice();

                if (store.photos != null && store.photos.size() > 0) {

                    // Loads at most as many photos as the grid has slots. For example, 6 photos
                    // and 4 slots loads keys 0 to 3.
                    for (int i = 0; i < Math.min(store.photos.size(), photoAdapter.size()); i++) {
                        PhotoKey photoKey = store.photos.get(i);
                        loadPhoto(photoKey);
                    }
                }

                // Non-owners get the controls layout hidden entirely.
                int visibility = isEditable ? View.VISIBLE : View.GONE;

                regNoEditText.setEnabled(isEditable && checked);
                findViewById(R.id.controlsLayout).setVisibility(visibility);

                purchasePriceEditText.setEnabled(isEditable && checked);
                salePercentEditText.setEnabled(isEditable && checked);
            }

            currencyTextView.setText(AppUtils.defaultConfig.key);
            exchangeRateTextView.setText(String.valueOf(AppUtils.defaultConfig.weight));

            // Adding items or slots is enabled only for a store that already has a positive
            // assetId.
            storeItemsAdapter.getFooterButton().setEnabled(isExisting);
            slotsAdapter.getFooterButton().setEnabled(isExisting);

            // The tabs are built after store may have been rebound, so the choice of slot tab uses
            // the stored asset class.
            setupTabs();

            storeItemsAdapter.setGroup(store);
            slotsAdapter.setStore(store);
        }
    }
}
