/*
 * Edits the single person held in the static currentPerson. onCreate fills the form from it, then
 * starts loads of vehicles, contact info and photo through handler objects that are given this
 * activity. savePerson validates the form and sends it. Photo results arrive through
 * onActivityResult and onPhotoUpdated, and the selected flag they set decides whether a save goes
 * through the photo path or a direct post to update_person.php.
 */
package com.dorvevia.world;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvevia.world.model.User;
import com.dorvevia.world.model.Vehicle;

import java.util.HashMap;

public class ClientActivity extends Activity {

    /**
     * Must be set before this activity starts; onCreate finishes at once when it is null.
     * savePerson writes edited fields back into this same object.
     */
    public static User currentPerson;

    /**
     * Created in onCreate. Its selected flag, set by onPhotoUpdated, picks the save path in
     * savePerson.
     */
    volatile PhotoSlot photoState;
    TextView uploadStatus;
    private EditText fullNameEditText;
    private TableRow addressRow;
    private EditText addressEditText;
    private EditText idNoEditText;
    private Button takePhotoButton;
    private Button selectPhotoButton;
    private Button cropPhotoButton;
    private ImageView photoImageView;
    TextView skypeIDTextView;
    TextView phoneNoTextView;
    private TableRow vehicleRow;
    private Spinner vehiclesSpinner;
    private TextView userNameTextView;
    private EditText passwordEditText;
    private Button cancelButton;
    private Button saveButton;
    private Button deleteButton;
    /**
     * The %d takes the person's userId in loadContactInfo.
     */
    private final String contactInfoUrl = "https://server.example/client/getPersonContactInfo.php?personID=%d";

    ApiCallback callback = new PhotoUploadListener(this, this);
    private String fullName;

    /**
     * Static, so it needs no activity instance. The result goes only to the given callback, and an
     * exception while posting is printed, not rethrown.
     */
    public static void deletePerson(final ApiCallback callback, final int personID) {
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", personID);
            NetworkUtils.postParams(callback, "https://server.example/client/delete_person.php", params, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String password;

    final void setSaving(boolean saving) {
        uploadStatus.setText(saving ? "Saving..." : "");
    }

    private void loadVehicles() {
        ListingShareUtils.provider.fetchAssets(new TransportTypesHandler(this, this), 0);
    }

    /**
     * fullPhoto is the selected flag to keep when the file passes the size check, and results from
     * onActivityResult always pass true. While no file exists, the only change is that the crop
     * button is disabled.
     */
    final void onPhotoUpdated(boolean fullPhoto) {
        cropPhotoButton.setEnabled(photoState.hasFile());
        if (photoState.hasFile()) {
            AppUtils.recycleImage(photoImageView);
            photoImageView.setImageBitmap(photoState.getThumbnail(320));
            System.out.println("photoFile size: " + photoState.file.length());
            // Photos larger than 8 MB are not uploaded
            if (photoState.file.length() > 8388608L) {
                // Clearing the flag makes savePerson post without the photo.
                photoState.selected = false;
                uploadStatus.setText(R.string.error_photo_large);
                Toast.makeText(ClientActivity.this, R.string.error_photo_large, Toast.LENGTH_LONG).show();
            } else {
                uploadStatus.setText("");
                photoState.selected = fullPhoto;
            }
        }
    }

    /**
     * Needs provider.vehicles loaded. A vehicleId of 0 or less, or one not in the list (indexOfId
     * below 0), leaves the spinner at its default position.
     */
    final void populateVehicles() {
        vehiclesSpinner.setAdapter(ListingShareUtils.provider.vehicles.createAdapter(this));
        if (currentPerson.vehicleId > 0) {
            int selectIndex = ListingShareUtils.provider.vehicles.indexOfId(currentPerson.vehicleId);
            if (selectIndex > -1) {
                vehiclesSpinner.setSelection(selectIndex);
            }
        }
    }

    final void confirmDelete() {
        AppUtils.showTextInputDialog(this, "Delete person", "Delete [" + currentPerson.fullName + "].\nAre you sure?", new ConfirmDialogListener(this));
    }

    private void loadContactInfo() {
        NetworkUtils.requestUrl(new ContactInfoHandler(this, this), String.format(contactInfoUrl, currentPerson.userId), 0);
    }

    /**
     * Does nothing when logoName is null or empty, so a person without a stored photo leaves the
     * status text as it was.
     */
    private void loadPhoto() {
        if (currentPerson.logoName != null && !currentPerson.logoName.isEmpty()) {
            uploadStatus.setText("Getting photo...");
            String logoName = currentPerson.logoName;
            PhotoDownloadListener callback = new PhotoDownloadListener(this, this);
            ListingShareUtils.photos.loadMenuInBackground(this, callback, logoName);
        }
    }

    /**
     * Address and ID number are copied into currentPerson before validation, so they stay changed
     * even when the save is cancelled. The full name and password are kept in fields instead.
     */
    public void savePerson() {
        fullNameEditText.setError(null);
        fullName = fullNameEditText.getText().toString().trim();
        currentPerson.address = AppUtils.getTrimmedText(addressEditText);
        currentPerson.idNo = AppUtils.getTrimmedText(idNoEditText);
        password = passwordEditText.getText().toString().trim();

        boolean cancel = false;
        View focusView = null;

        if (TextUtils.isEmpty(fullName)) {
            fullNameEditText.setError(getString(R.string.error_field_required));
            focusView = fullNameEditText;
            cancel = true;
        }
        // Only an existing person (userId above 0) needs a password, and it must have at least 4
        // characters. "abc" fails with the invalid-password message, and an empty field fails with
        // the required-field message. New persons skip the check because their password field
        // holds placeholder text.
        if (currentPerson.userId > 0) {
            boolean emptyPassword = TextUtils.isEmpty(password);
            if (emptyPassword || password.length() < 4) {
                Toast.makeText(this, getString(emptyPassword ? R.string.error_field_required : R.string.error_invalid_password), Toast.LENGTH_LONG).show();
                cancel = true;
            }
        }
        // The spinner position indexes the same provider list the adapter was built from. The
        // chosen vehicle's assetId is stored even if validation then cancels.
        if (ListingShareUtils.provider.vehicles != null) {
            int selectedIndex = vehiclesSpinner.getSelectedItemPosition();
            if (selectedIndex != AdapterView.INVALID_POSITION) {
                Vehicle selectedVehicle = ListingShareUtils.provider.vehicles.get(selectedIndex);
                if (selectedVehicle != null) {
                    currentPerson.vehicleId = selectedVehicle.assetId;
                }
            }
        }

        // Only the name error sets a focus target; a password error shows its toast without moving
        // focus.
        if (cancel) {
            if (focusView != null) {
                focusView.requestFocus();
            }
        } else {
            if (NetworkUtils.isNetworkUsable(this, true)) {
                setSaving(true);
                try {
                    HashMap<String, Object> params = new HashMap<>();
                    // Leaves id out for a person not yet saved (userId 0).
                    if (currentPerson.userId > 0) {
                        params.put("id", currentPerson.userId);
                    }
                    params.put("type", currentPerson.type);
                    params.put("full_name", fullName);
                    params.put("address", currentPerson.address);
                    params.put("id_no", currentPerson.idNo);
                    // vehicleID is sent only for type 4, the type onCreate titles Driver and shows
                    // the vehicle row for, and only when a vehicle is set.
                    if (currentPerson.type == 4 && currentPerson.vehicleId > 0) {
                        params.put("vehicleID", currentPerson.vehicleId);
                    }
                    // A new person's field only says the password will be generated.
                    if (currentPerson.userId > 0) {
                        params.put("autoPwd", password);
                    }

                    // With a selected photo, the parameters go to a PersonUpdateListener and
                    // ListingShareUtils.photos.downloadToFile is called on the photo file.
                    // Otherwise they are posted straight to update_person.php with the activity's
                    // callback.
                    if (photoState.isSelected()) {
                        ApiCallback photoCallback = new PersonUpdateListener(this, getApplicationContext(), params);
                        ListingShareUtils.photos.downloadToFile(photoCallback, currentPerson.logoName, photoState.file);
                    } else {
                        NetworkUtils.postParams(callback, "https://server.example/client/update_person.php", params, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(ClientActivity.this, e.toString() + ": " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(ClientActivity.this, R.string.error_network_connection, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On success, each of these three request codes ends in onPhotoUpdated(true). Cancelled or
        // failed results leave the photo state untouched.
        switch (requestCode) {
            case 1004:
            case 1005:
            case 1006:
                if (resultCode == RESULT_OK) {
                    onPhotoUpdated(true);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_client);

        // finish() does not return, so the rest of setup sits in the else branch and no views are
        // touched without config.
        if (AppUtils.serverConfig == null) {
            Toast.makeText(ClientActivity.this, R.string.error_load_user_data, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            photoState = new PhotoSlot(this);

            uploadStatus = (TextView) findViewById(R.id.statusTextView);
            // Set up the form.
            fullNameEditText = (EditText) findViewById(R.id.fullNameEditText);

            addressRow = (TableRow) findViewById(R.id.addressRow);
            addressEditText = (EditText) findViewById(R.id.addressEditText);
            idNoEditText = (EditText) findViewById(R.id.idNoEditText);

            takePhotoButton = (Button) findViewById(R.id.take_photo_button);
            takePhotoButton.setOnClickListener(new PrimaryClickListener(this));

            selectPhotoButton = (Button) findViewById(R.id.select_photo_button);
            selectPhotoButton.setOnClickListener(new SecondaryClickListener(this));

            cropPhotoButton = (Button) findViewById(R.id.crop_photo_button);
            cropPhotoButton.setOnClickListener(new TertiaryClickListener(this));

            photoImageView = (ImageView) findViewById(R.id.photoImageView);
            photoImageView.setOnClickListener(new ConditionalClickListener(this));

            skypeIDTextView = (TextView) findViewById(R.id.skypeIDTextView);
            phoneNoTextView = (TextView) findViewById(R.id.phoneNoTextView);

            vehicleRow = (TableRow) findViewById(R.id.vehicleRow);
            vehiclesSpinner = (Spinner) findViewById(R.id.vehiclesSpinner);

            userNameTextView = (TextView) findViewById(R.id.userNameTextView);
            passwordEditText = (EditText) findViewById(R.id.passwordEditText);

            cancelButton = (Button) findViewById(R.id.cancelButton);
            cancelButton.setOnClickListener(new FinishClickListener(this));

            saveButton = (Button) findViewById(R.id.saveButton);
            saveButton.setOnClickListener(new RefreshClickListener(this));

            deleteButton = (Button) findViewById(R.id.deleteButton);
            deleteButton.setOnClickListener(new DismissClickListener(this));

            if (currentPerson == null) {
                Toast.makeText(ClientActivity.this, "Unknown person", Toast.LENGTH_LONG).show();
                finish();
            } else {
                String title = "My person";
                // Types 2 to 5 get their own title; any other type keeps "My person".
                switch (currentPerson.type) {
                    case 5:
                        title = "My kid";
                        break;
                    case 2:
                        title = "Customer";
                        break;
                    case 3:
                        title = "Dispatcher";
                        break;
                    case 4:
                        title = "Driver";
                        break;
                }

                setTitle(title);
                fullNameEditText.setText(currentPerson.fullName);

                // Type 4 swaps the address row for the vehicle row; every other type shows the
                // address and hides vehicles.
                addressRow.setVisibility(currentPerson.type == 4 ? View.GONE : View.VISIBLE);
                addressEditText.setText(currentPerson.address);

                if (currentPerson.idNo != null) {
                    idNoEditText.setText(currentPerson.idNo);
                }

                vehicleRow.setVisibility(currentPerson.type == 4 ? View.VISIBLE : View.GONE);
                // A userId of 0 marks a person not yet saved. Username and password show
                // placeholder text and the password field is disabled, which matches the check
                // savePerson skips.
                userNameTextView.setText(currentPerson.userId == 0 ? "will be generated" : currentPerson.userName);
                passwordEditText.setText(currentPerson.userId == 0 ? "will be generated" : currentPerson.autoPwd);
                passwordEditText.setEnabled(currentPerson.userId > 0);

                // Vehicles live in the shared provider, so they are fetched only while it has none
                // and reused after that.
                if (ListingShareUtils.provider.vehicles == null) {
                    loadVehicles();
                } else {
                    populateVehicles();
                }

                loadContactInfo();
                loadPhoto();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the shown bitmap and cached images before the activity is torn down.
        AppUtils.recycleImage(photoImageView);
        AppUtils.clearCachedImages();
        super.onDestroy();
    }

}
