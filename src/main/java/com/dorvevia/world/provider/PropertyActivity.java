/*
 * Lets a user view, create or edit one property listing and post it to the backend. A caller
 * passes the listing to start, which puts it in the static propertyData field. onCreate reads that
 * field to fill the form, and saveProperty writes the form back into the same object before it
 * builds the request map. Stored photos load in the background into PhotoGrid slots. Results from
 * other screens come back through onActivityResult: the address pick, and the codes that refresh
 * the selected photo slot. Editing is limited when the current user is not the owner or the
 * listing is verified.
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
import com.dorvevia.world.ImageRenderer;
import com.dorvevia.world.PhotoGrid;
import com.dorvevia.world.PhotoSlot;
import com.dorvevia.world.R;
import com.dorvevia.world.model.PhotoKey;
import com.dorvevia.world.model.Property;

import java.util.HashMap;

public class PropertyActivity extends Activity {

    private TabHost propertyTabHost;
    private Spinner directionSpinner, rtoTimeUnitSpinner, rtoPeriodSpinner;
    private Button addressButton, saveButton;
    private ToggleButton statusButton;
    TextView statusTextView;
    private TextView addressTextView, verifiedTextView, currencyTextView, exchangeRateTextView;
    private TextView farePerDayTextView, farePerMonthTextView, farePerYearTextView, busyTextView, salePriceTextView;
    private EditText nameEditText, idNoEditText, designDescEditText, freeCancelEditText;
    private EditText landAreaEditText, areaUsedEditText, floorNoEditText, farePerDayEditText;
    private EditText farePerMonthEditText, farePerYearEditText;
    private EditText rtoPercentEditText, rtoTimeEditText, regNoEditText;
    private EditText purchasePriceEditText, salePercentEditText;
    private Button deleteButton, backButton;
    private TableLayout photoImagesTable;
    TextView rtoPeriodFareView;
    View forSaleTableLayout, forRentTableLayout;
    private CheckBox toOwnCheckBox, forSaleCheckBox, forRentCheckBox;

    PhotoGrid photoManager;

    /**
     * True only when the passed property has a positive assetId. A new listing has none, so the
     * delete button stays disabled and the descriptive fields, photos and sale fields are not
     * filled in.
     */
    private boolean hasAsset = false;
    /**
     * Starts true so new listings are editable; for an existing listing onCreate replaces it with
     * the ownership check.
     */
    private boolean canEdit = true;

    /**
     * Static, so it outlives any one activity instance and is shared by all of them; start must
     * set it before launch, because onCreate finishes when it is null.
     */
    static Property propertyData;

    /**
     * Hands the property over through the static field rather than Intent extras, so the form
     * edits and saveProperty changes the caller's own object. Request code 1010 lets the caller
     * pick out this screen's result.
     */
    public static void start(Activity activity, Property data) {
        Intent i = new Intent(activity, PropertyActivity.class);
        propertyData = data;
        activity.startActivityForResult(i, 1010);
    }

    /**
     * A null key, or an index outside 0 to size() minus 1, is ignored with no message, so stored
     * photos beyond the grid's slots are dropped. The slot's sourceKey is set to the file name
     * before the background load is started, and the status line names the index being fetched.
     */
    private void loadPhoto(PhotoKey photoKey) {
        if (photoKey != null) {
            boolean fail = photoKey.index < 0 || photoKey.index >= photoManager.size();
            if (!fail) {
                PhotoSlot slot = photoManager.get(photoKey.index);
                String photoName = photoKey.getFileName();
                slot.sourceKey = photoName;
                System.out.println("photoName: " + photoName);
                setStatus("Getting photo " + photoKey.index + "...");
                PropertyPhotoTask photoTask = new PropertyPhotoTask(this, this, slot, photoKey);
                ImageRenderer.loader.loadMenuInBackground(this, photoTask, photoName);
            }
        }
    }

    /**
     * Package-private so the helper classes in this package can report progress here as well as
     * loadPhoto.
     */
    void setStatus(String status) {
        statusTextView.setText(status);
    }

    /**
     * Whatever title and message are shown, the dialog's callback is always a
     * PropertyDeleteDialogCallback.
     */
    void showMessage(String title, String message) {
        AppUtils.showTextInputDialog(this, title, message, new PropertyDeleteDialogCallback(this));
    }

    private void setupTabs() {
        propertyTabHost = (TabHost) findViewById(R.id.propertyTabHost);
        // A TabHost obtained with findViewById must have setup() called before addTab, or adding
        // tabs throws.
        propertyTabHost.setup();

        // prepare the tab for asset information
        String tabTitle = propertyData.getTypeName();
        // The first tab's tag and label are both the property type name, so they change with the
        // listing; the deal tab uses a fixed string resource.
        TabHost.TabSpec infoTab = propertyTabHost.newTabSpec(tabTitle);
        infoTab.setContent(R.id.tab1);
        infoTab.setIndicator(tabTitle);
        propertyTabHost.addTab(infoTab);

        // prepare the tab for price and deal conditions
        String tab2 = getString(R.string.tab_deal);
        TabHost.TabSpec dealTab = propertyTabHost.newTabSpec(tab2);
        dealTab.setContent(R.id.tabDeal);
        dealTab.setIndicator(tab2);
        propertyTabHost.addTab(dealTab);
    }

    final void updatePriceLabel() {
        // Only element 0 of the breakdown is displayed, formatted as money. onCreate calls this
        // once, after the purchase price and sale percent fields are filled.
        double[] salePrices = propertyData.getPriceBreakdown();
        salePriceTextView.setText(AppUtils.formatMoney(salePrices[0]));
    }

    /**
     * Copies the form into propertyData step by step, then builds a key/value map and posts it.
     * Whenever a required field yields null from getTextOrNull, it stops without posting, and only
     * the missing address shows a message. Fields copied before such a stop keep their new values
     * on the shared object. Optional numeric fields left blank keep their previous values.
     */
    final void saveProperty() {
        propertyData.assetName = AppUtils.getTextOrNull(nameEditText);
        // The name is required: a null here ends the save before any other field is copied.
        if (propertyData.assetName == null) {
            return;
        }

        propertyData.manageNo = AppUtils.getTrimmedText(idNoEditText);
        propertyData.designDesc = AppUtils.getTrimmedText(designDescEditText);
        // The toggle is inverted on storage: checked is stored as 0 and unchecked as 1. This
        // matches onCreate, which checks the button when assetStatus is 0.
        propertyData.assetStatus = statusButton.isChecked() ? 0 : 1;

        String freeCancel = AppUtils.getTrimmedText(freeCancelEditText);
        if (!freeCancel.isEmpty()) {
            // Integer.parseInt throws NumberFormatException for anything but a plain integer, such
            // as "12.5", and nothing in this method catches it. The same holds for the later
            // parseInt and parseDouble calls.
            propertyData.freeCancelHours = Integer.parseInt(freeCancel);
        }

        String areaValue = AppUtils.getTrimmedText(landAreaEditText);
        if (!areaValue.isEmpty()) {
            // landArea is a nullable Double. It stays null until a value is entered, and while
            // null the "landArea" key is left out of the map below.
            propertyData.landArea = Double.parseDouble(areaValue);
        }

        areaValue = AppUtils.getTrimmedText(areaUsedEditText);
        if (!areaValue.isEmpty()) {
            propertyData.areaUsed = Double.parseDouble(areaValue);
        }

        areaValue = AppUtils.getTrimmedText(floorNoEditText);
        if (!areaValue.isEmpty()) {
            propertyData.floorNo = Integer.parseInt(areaValue);
        }

        propertyData.direction = directionSpinner.getSelectedItemPosition();

        // Latitude and longitude both 0 count as "no address chosen". An address is set only by
        // the location result (request code 1007) or by the loaded data. The save stops here after
        // the name, description, areas and direction have already been copied.
        if (propertyData.latitude == 0 && propertyData.longitude == 0) {
            Toast.makeText(this, "Select " + propertyData.getClass() + " address.", Toast.LENGTH_SHORT).show();
            return;
        }

        // test whether the values for fee are valid
        String fareText1 = AppUtils.getTextOrNull(farePerDayEditText);
        // All three fare fields are required even when the for-rent box is unchecked.
        if (fareText1 == null) {
            return;
        }

        String fareText2 = AppUtils.getTextOrNull(farePerMonthEditText);
        if (fareText2 == null) {
            return;
        }

        String fareText3 = AppUtils.getTextOrNull(farePerYearEditText);
        if (fareText3 == null) {
            return;
        }

        propertyData.forRent = forRentCheckBox.isChecked();
        propertyData.forSale = forSaleCheckBox.isChecked();
        propertyData.fareDailyRate = AppUtils.parseAmount(fareText1);
        propertyData.fareMonthlyRate = AppUtils.parseAmount(fareText2);
        propertyData.fareYearlyRate = AppUtils.parseAmount(fareText3);
        propertyData.rentToOwn = toOwnCheckBox.isChecked();
        // A blank value in these two fields keeps the previous value. onCreate
        // pre-fills both from the stored values.
        String rtoText = AppUtils.getTrimmedText(rtoPercentEditText);
        if (!rtoText.isEmpty()) {
            propertyData.rtoPercent = Integer.parseInt(rtoText);
        }
        // Spinner positions are stored as plain indexes, so the order of each spinner's entries
        // defines what the stored number means.
        propertyData.rtoPayPeriod = rtoPeriodSpinner.getSelectedItemPosition();
        propertyData.rtoTimeUnit = rtoTimeUnitSpinner.getSelectedItemPosition();
        rtoText = AppUtils.getTrimmedText(rtoTimeEditText);
        if (!rtoText.isEmpty()) {
            propertyData.rentToOwnTime = Integer.parseInt(rtoText);
        }

        HashMap<String, Object> map = new HashMap<>();
        // assetID is sent only for an existing listing. A new one, with assetId 0, is posted
        // without it, and assetClassID is treated the same way.
        if (propertyData.assetId > 0) {
            map.put("assetID", propertyData.assetId);
        }
        if (propertyData.assetClassId > 0) {
            map.put("assetClassID", propertyData.assetClassId);
        }
        map.put("assetClass", propertyData.assetClass);
        map.put("serviceIdx", propertyData.serviceIdx);
        map.put("assetName", propertyData.assetName);
        map.put("id_no", propertyData.manageNo);
        map.put("designDesc", propertyData.designDesc);
        map.put("floorNo", propertyData.floorNo);
        if (propertyData.landArea != null) {
            map.put("landArea", propertyData.landArea);
        }
        if (propertyData.areaUsed != null) {
            map.put("areaUsed", propertyData.areaUsed);
        }
        map.put("direction", propertyData.direction);
        map.put("latitude", propertyData.latitude);
        map.put("longitude", propertyData.longitude);
        map.put("address", propertyData.address);
        map.put("assetStatus", propertyData.assetStatus);

        // Only the indexes of the filled photo slots are sent, not image data.
        map.put("photos", photoManager.getFilledIndexes());

        map.put("freeCancelHours", propertyData.freeCancelHours);
        // Booleans go out as the integers 1 or 0.
        map.put("forRent", propertyData.forRent ? 1 : 0);
        map.put("for_sale", propertyData.forSale ? 1 : 0);
        map.put("fare_per_day", propertyData.fareDailyRate);
        map.put("fare_per_month", propertyData.fareMonthlyRate);
        map.put("fare_per_year", propertyData.fareYearlyRate);
        map.put("rentToOwn", propertyData.rentToOwn ? 1 : 0);
        map.put("rtoPercent", propertyData.rtoPercent);
        map.put("rtoPayPeriod", propertyData.rtoPayPeriod);
        map.put("rtoTimeUnit", propertyData.rtoTimeUnit);
        map.put("rentToOwnTime", propertyData.rentToOwnTime);

        // The registration number, purchase price and sale percent are checked and sent only when
        // the listing is for sale. A missing one stops the save here, after all rent and
        // rent-to-own values have already been written into propertyData.
        if (propertyData.forSale) {
            propertyData.registerNo = AppUtils.getTextOrNull(regNoEditText);
            if (propertyData.registerNo == null) {
                return;
            }
            map.put("register_no", propertyData.registerNo);

            String priceText = AppUtils.getTextOrNull(purchasePriceEditText);
            if (priceText == null) {
                return;
            }
            propertyData.purchasePrice = AppUtils.parseAmount(priceText);
            map.put("purchasePrice", propertyData.purchasePrice);

            priceText = AppUtils.getTextOrNull(salePercentEditText);
            if (priceText == null) {
                return;
            }
            propertyData.salePercent = Integer.parseInt(priceText);
            map.put("salePercent", propertyData.salePercent);
        }

        // The post carries the built map, and its reply goes to PropertySaveResponseHandler, not
        // to this method.
        NetworkUtils.postParams(new PropertySaveResponseHandler(this, this),
                "https://backend.example/client/update_property.php", map, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled; a cancelled picker changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1007) {
                // Missing extras become 0, which saveProperty then treats as no address. The
                // address text is shown only when it is non-null.
                propertyData.latitude = data.getDoubleExtra("latitude", 0);
                propertyData.longitude = data.getDoubleExtra("longitude", 0);
                propertyData.address = data.getStringExtra("address");
                if (propertyData.address != null) {
                    addressTextView.setText(propertyData.address);
                }
            }
            // After the location branch, only codes 1004 through 1006 go on, so 1007 returns here.
            // Those codes redraw the thumbnail of the currently selected photo slot.
            if (requestCode < 1004 || requestCode > 1006) {
                return;
            }

            if (photoManager.selectedSlot != null) {
                photoManager.selectedSlot.updateThumbnail(true, 192);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_property);

        // Without serverConfig the screen closes before any view is bound; the code below reads
        // serverConfig.userId.
        if (AppUtils.serverConfig == null) {
            Toast.makeText(this, R.string.error_load_user_data, Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        statusTextView = (TextView) findViewById(R.id.statusTextView);

        nameEditText = (EditText) findViewById(R.id.nameEditText);
        idNoEditText = (EditText) findViewById(R.id.idNoEditText);
        designDescEditText = (EditText) findViewById(R.id.designDescEditText);
        freeCancelEditText = (EditText) findViewById(R.id.freeCancelEditText);

        // address
        addressButton = (Button) findViewById(R.id.addressButton);
        addressTextView = (TextView) findViewById(R.id.addressTextView);

        landAreaEditText = (EditText) findViewById(R.id.landAreaEditText);
        directionSpinner = (Spinner) findViewById(R.id.directionSpinner);

        areaUsedEditText = (EditText) findViewById(R.id.areaUsedEditText);
        floorNoEditText = (EditText) findViewById(R.id.floorNoEditText);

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
        rtoPercentEditText = (EditText) findViewById(R.id.rtoPercentEditText);
        rtoPeriodSpinner = (Spinner) findViewById(R.id.rtoPeriodSpinner);
        rtoPeriodFareView = (TextView) findViewById(R.id.rtoPeriodFareView);
        rtoTimeEditText = (EditText) findViewById(R.id.rtoTimeEditText);
        rtoTimeUnitSpinner = (Spinner) findViewById(R.id.rtoTimeUnitSpinner);

        forSaleCheckBox = (CheckBox) findViewById(R.id.forSaleCheckBox);
        forSaleTableLayout = findViewById(R.id.forSaleTableLayout);
        regNoEditText = (EditText) findViewById(R.id.regNoEditText);

        verifiedTextView = (TextView) findViewById(R.id.verifiedTextView);
        purchasePriceEditText = (EditText) findViewById(R.id.purchasePriceEditText);
        salePercentEditText = (EditText) findViewById(R.id.salePercentEditText);
        salePriceTextView = (TextView) findViewById(R.id.salePriceTextView);

        addressButton.setOnClickListener(new PropertyLocationClickListener(this));

        forRentCheckBox.setOnCheckedChangeListener(new PropertyVisibilityToggleListener(this));
        farePerDayEditText.setOnFocusChangeListener(new PropertyMoneyFocusListener(this));
        farePerMonthEditText.setOnFocusChangeListener(new PropertySecondMoneyFocusListener(this));
        farePerYearEditText.setOnFocusChangeListener(new PropertyThirdMoneyFocusListener(this));

        rtoPeriodSpinner.setOnItemSelectedListener(new PropertyRateSelectionListener(this));
        forSaleCheckBox.setOnCheckedChangeListener(new PropertyOptionToggleListener(this));
        purchasePriceEditText.setOnFocusChangeListener(new PropertyFieldUpdateFocusListener(this));
        salePercentEditText.setOnFocusChangeListener(new PropertyIntegerFocusListener(this));

        backButton = (Button) findViewById(R.id.backButton);
        backButton.setOnClickListener(new PropertyDoneClickListener(this));
        deleteButton = (Button) findViewById(R.id.deleteButton);
        deleteButton.setOnClickListener(new PropertyDeleteClickListener(this));
        saveButton = (Button) findViewById(R.id.saveButton);
        saveButton.setOnClickListener(new PropertySaveClickListener(this));

        // This check comes after the views and listeners are set up, and finishing here means no
        // field is ever filled from a null property.
        if (propertyData == null) {
            // no data passed from parent activity
            Toast.makeText(this, "Error passing data", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        forRentCheckBox.setChecked(propertyData.forRent);
        forSaleCheckBox.setChecked(propertyData.forSale);

        hasAsset = propertyData != null && propertyData.assetId > 0;
        if (hasAsset) {
            // An existing listing is editable only when its ownerId equals the signed-in user's
            // id.
            canEdit = propertyData.ownerId == AppUtils.serverConfig.userId;
        }
        if (hasAsset) {
            busyTextView.setText(propertyData.isBusy() ? R.string.busying : R.string.available);
            // active status
            statusButton.setChecked(propertyData.assetStatus == 0);
        }

        photoImagesTable = (TableLayout) findViewById(R.id.photoImagesTable);
        photoManager = new PhotoGrid(this);
        // The grid is built before the photo loop below, which bounds itself by the grid's size.
        photoManager.populate(photoImagesTable, canEdit, 4);

        deleteButton.setEnabled(hasAsset);

        farePerDayTextView.setText(R.string.daily);
        farePerMonthTextView.setText(R.string.monthly);
        farePerYearTextView.setText(R.string.yearly);

        // Rent and rent-to-own fields are filled for new assets too.
        farePerDayEditText.setText(AppUtils.formatMoney(propertyData.fareDailyRate));
        farePerMonthEditText.setText(AppUtils.formatMoney(propertyData.fareMonthlyRate));
        farePerYearEditText.setText(AppUtils.formatMoney(propertyData.fareYearlyRate));

        toOwnCheckBox.setChecked(propertyData.rentToOwn);
        rtoPercentEditText.setText(String.valueOf(propertyData.rtoPercent));
        rtoPeriodSpinner.setSelection(propertyData.rtoPayPeriod);
        rtoTimeEditText.setText(String.valueOf(propertyData.rentToOwnTime));
        rtoTimeUnitSpinner.setSelection(propertyData.rtoTimeUnit);

        if (hasAsset) {
            nameEditText.setText(propertyData.assetName);

            if (propertyData.manageNo != null) {
                idNoEditText.setText(propertyData.manageNo);
            }

            if (propertyData.address != null) {
                addressTextView.setText(propertyData.address);
            }

            if (propertyData.designDesc != null) {
                designDescEditText.setText(propertyData.designDesc);
            }

            freeCancelEditText.setText(String.valueOf(propertyData.freeCancelHours));

            if (propertyData.landArea != null) {
                landAreaEditText.setText(String.valueOf(propertyData.landArea));
            }
            if (propertyData.areaUsed != null) {
                areaUsedEditText.setText(String.valueOf(propertyData.areaUsed));
            }
            floorNoEditText.setText(String.valueOf(propertyData.floorNo));

            directionSpinner.setSelection(propertyData.direction);

            if (propertyData.registerNo != null) {
                regNoEditText.setText(propertyData.registerNo);
            }

            boolean verified = propertyData.verified;

            verifiedTextView.setText("Verified: " + (verified ? "Yes" : "No"));

            purchasePriceEditText.setText(AppUtils.formatMoney(propertyData.purchasePrice));
            salePercentEditText.setText(String.valueOf(propertyData.salePercent));

            // update price label
            updatePriceLabel();

            if (propertyData.photos != null && propertyData.photos.size() > 0) {
                // For example, 6 stored photos and a 4-slot grid load only the first 4. loadPhoto
                // then checks each key's own index against the grid again.
                for (int i = 0; i < Math.min(propertyData.photos.size(), photoManager.size()); ++i) {
                    loadPhoto(propertyData.photos.get(i));
                }
            }

            // disable editing value if we cannot edit or property is verified.
            int toolVisibility = canEdit ? View.VISIBLE : View.GONE;
            // A verified listing locks the registration number, purchase price and sale percent
            // even for its owner, while a non-owner also loses the whole controlsLayout.
            regNoEditText.setEnabled(canEdit && !verified);
            findViewById(R.id.controlsLayout).setVisibility(toolVisibility);
            purchasePriceEditText.setEnabled(canEdit && !verified);
            salePercentEditText.setEnabled(canEdit && !verified);
        }

        // Currency and exchange rate come from defaultConfig and are shown for new and existing
        // listings alike.
        currencyTextView.setText(AppUtils.defaultConfig.key);
        exchangeRateTextView.setText(String.valueOf(AppUtils.defaultConfig.weight));

        // Tabs are built last, once every field has been filled.
        setupTabs();
    }

    @Override
    protected void onDestroy() {
        // Only the ImageViews in the photo table's first row are recycled. The image cache is then
        // cleared before the superclass tears the activity down.
        TableRow tableRow = (TableRow) ((TableLayout) findViewById(R.id.photoImagesTable)).getChildAt(0);
        if (tableRow != null) {
            for (int i = 0; i < tableRow.getChildCount(); ++i) {
                View child = tableRow.getChildAt(i);
                if (child instanceof ImageView) {
                    AppUtils.recycleImage((ImageView) child);
                }
            }
        }
        AppUtils.clearCachedImages();
        super.onDestroy();
    }
}
