/*
 * Lets the user edit profile settings held in AppUtils.serverConfig, change the password, manage a
 * profile photo and verify a phone number through Firebase phone auth. onCreate gives up when no
 * server config is loaded; otherwise it binds the views, fills them from the config and starts two
 * background requests, for currencies and for contact info, each handing this activity to a
 * callback object. saveSettings copies the form into serverConfig, validates it and only then
 * starts one SettingsSaveTask, with a non-null saveTask blocking further saves. Phone verification
 * runs through startPhoneVerification or resendVerificationCode, verifyCallbacks, verifyCode and
 * signInWithCredential, while setVerificationState reports each step in statusText.
 */
package com.dorvevia.world;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvevia.shared.PasswordCheckResult;
import com.dorvevia.shared.PasswordValidator;
import com.dorvevia.world.model.DeviceTracker;
import com.dorvevia.world.model.LabeledValue;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class SettingsActivity extends Activity {

	/**
	 * Bundle key used by both onSaveInstanceState and onRestoreInstanceState; the two must agree
	 * or the flag is lost on recreation.
	 */
	private static final String STATE_PHONE_VERIFY = "phone_verify_in_progress";

	/**
	 * Filled by loadContactInfo with two URL-encoded values in this order: skype ID first, phone
	 * number second.
	 */
	private final String contactInfoUrl = "https://backend.example/client/getContactInfo.php?skypeID=%s&phoneNo=%s";
	private final String organizationSettingsUrl = "https://backend.example/client/organization_settings.php";

	ArrayAdapter<LabeledValue> currencyAdapter;
	private EditText fullNameEdit;
	private EditText idNoEdit;
	TextView skypeView;
	private Button takePhotoButton;
	private Button selectPhotoButton;
	private Button cropPhotoButton;
	private ImageView photoView;
	EditText phoneEdit;
	private EditText webSiteEdit;
	private EditText payPalEdit;
	Spinner currencySpinner;
	private TextView emailView;
	private TextView userNameView;
	private EditText newPasswordEdit;
	private EditText confirmPasswordEdit;
	private Button cancelButton;
	Button saveButton;
	TextView statusText;
	SharedPreferences preferences;
	/**
	 * Current password that saveSettings requires to be at least four characters; when
	 * PasswordValidator accepts it, the validator's returned value replaces it.
	 */
	String password;
	private String confirmPassword;
	String newPassword;
	/**
	 * While non-null, saveSettings returns at once, so only one save task is started at a time.
	 */
	AsyncTask<Void, Integer, HttpResult> saveTask = null;
	// Photo
	volatile PhotoSlot photoHandler;
	// Phone verification
	private int deviceId;
	/** A connector binding a phoneNo with a deviceId. */
	DeviceTracker contactInfo;
	Button resendButton;
	EditText codeEdit;
	Button verifyButton;
	private com.google.firebase.auth.p verifyCallbacks;
	PhoneAuthProvider.ForceResendingToken resendToken;
	String verificationCode;
	TextView phoneLabel;
	/**
	 * Set by startPhoneVerification and kept across recreation, so onStart can reopen the
	 * verification dialog.
	 */
	boolean phoneVerifyInProgress;
	private com.google.firebase.auth.b_2 auth;

	/**
	 * Instance field initializers, including listener below, run before this body, so listener is
	 * already set when it is passed to the tracker. AppUtils must already hold the application.
	 */
	public SettingsActivity() {
		deviceId = AppUtils.getDeviceId(AppUtils.getApplication());
		contactInfo = new DeviceTracker(deviceId, listener);
	}

	private Callback<DeviceTracker> listener = new SettingsTextListener(this);

	/**
	 * Uses the current user from auth as the second argument and passes no credential.
	 */
	void setVerificationState(int state) {
		setVerificationState(state, auth.b(), null);
	}

	void setVerificationState(int state, PhoneAuthCredential credential) {
		setVerificationState(state, null, credential);
	}

	void setVerificationState(int state, com.google.firebase.auth.n e) {
		setVerificationState(state, e, null);
	}

	/**
	 * State codes: 1 clears the status, 2 reports a sent code, 3 reports failure and re-enables
	 * verifyButton, 4 reports success, disables verifyButton and fills the code field, 5 reports a
	 * failed sign-in. Any other value leaves the status unchanged.
	 */
	void setVerificationState(
			int state, com.google.firebase.auth.n e, PhoneAuthCredential credential) {
		final TextView status = statusText;

		switch (state) {
		case 1: // idle
			status.setText(null);
			break;

		case 2: // sent code
			status.setText(R.string.status_code_sent);
			break;

		case 3: // failed
			status.setText(R.string.status_verification_failed);
			verifyButton.setEnabled(true);
			break;

		case 4: // verified
			status.setText(R.string.status_verification_succeeded);
			verifyButton.setEnabled(false);

			// Set the verification text based on the credential.
			if (credential != null) {
				// A non-null a() value is shown in the code field; otherwise the
				// instant_validation text is shown.
				if (credential.a() != null) {
					codeEdit.setText(credential.a());
				} else {
					codeEdit.setText(R.string.instant_validation);
				}
			}
			break;

		case 5: // sign-in failed
			status.setText(R.string.status_sign_in_failed);

			break;
		}
	}

	/**
	 * Signs in with the given phone credential.
	 */
	void signInWithCredential(PhoneAuthCredential credential) {
		// The sign-in outcome is delivered to a PhoneAuthCompleteListener that holds this
		// activity.
		auth.a(credential)
				.a(this, new PhoneAuthCompleteListener(this));
	}

	/**
	 * Updates the status for the current user.
	 */
	private void handleCredentialResult(com.google.firebase.auth.n e) {
		// A null user maps to state 1, which clears the status text.
		if (e != null) {
			setVerificationState(6, e); // user signed in
		} else {
			setVerificationState(1); // not signed in
		}
	}

	/**
	 * Starts phone number verification.
	 */
	void startPhoneVerification(String phoneNumber) {
		// Uses a 60 second timeout. Results arrive through verifyCallbacks, which onCreate creates
		// last, so this must not run before onCreate has finished.
		PhoneAuthProvider.a().a(
				phoneNumber,        // Phone number to verify
				60L,                // Timeout duration
				TimeUnit.SECONDS,   // Unit of timeout
				this,               // Activity (for callback binding)
				verifyCallbacks);   // Verification callbacks

		// Set right after the request so a recreated activity still knows a verification is
		// pending.
		phoneVerifyInProgress = true;
	}

	/**
	 * Same request as startPhoneVerification plus the resend token; it leaves
	 * phoneVerifyInProgress as it is.
	 */
	void resendVerificationCode(
			String phoneNumber, PhoneAuthProvider.ForceResendingToken token) {
		PhoneAuthProvider.a().a(
				phoneNumber,        // Phone number to verify
				60L,                // Timeout duration
				TimeUnit.SECONDS,   // Unit of timeout
				this,               // Activity (for callback binding)
				verifyCallbacks,    // Verification callbacks
				token);             // Token for resending
	}

	void verifyCode(String verificationId, String code) {
		// Combines the verification ID from an earlier request with the code the user typed, then
		// signs in with it.
		PhoneAuthCredential credential = PhoneAuthProvider.a(verificationId, code);
		signInWithCredential(credential);
	}

	void setSavingStatus(boolean saving) {
		statusText.setText(saving ? "Saving settings..." : "");
	}

	final void showPhoneVerificationDialog() {
		VerificationDialogHandler handler = new VerificationDialogHandler(this);
		AppUtils.showLayoutDialog(
				this, getString(R.string.phone_number_verification), R.layout.dialog_phone_auth, handler);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request codes 1004, 1005 and 1006 all refresh the photo as selected on RESULT_OK;
		// cancelled results and other codes change nothing.
		switch (requestCode) {
		case 1004:
		case 1005:
		case 1006:
			if (resultCode == RESULT_OK) {
				refreshPhoto(true);
			}

			break;
		}
	}

	final void refreshPhoto(boolean selected) {
		// With no photo file, only the crop button is updated (disabled).
		cropPhotoButton.setEnabled(photoHandler.hasFile());

		if (photoHandler.hasFile()) {
			Context context = this;
			// The authority must match the one the FileProvider is registered under, or
			// getUriForFile throws IllegalArgumentException.
			Uri uri = FileProvider.getUriForFile(context,
					getPackageName() + ".fileprovider", photoHandler.file);
			PhotoSlot.showPhoto(context, uri, photoView, 320);

			// Limit is 4 * 1024 * 1024 = 4,194,304 bytes; a 5,000,000-byte file is still previewed
			// but marked unselected and reported as too large.
			if (photoHandler.file.length() > 4 * 1024 * 1024) { // 4mb
				photoHandler.selected = false;
				statusText.setText(R.string.error_photo_large);
				Toast.makeText(context, R.string.error_photo_large, Toast.LENGTH_LONG).show();
			} else {
				statusText.setText("");
				// Within the limit, the selection follows the argument and any earlier size error
				// is cleared.
				photoHandler.selected = selected;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		setTitle(R.string.title_activity_settings);

		// With no server config, the activity finishes before any view or auth field is set.
		if (AppUtils.serverConfig == null) {
			Toast.makeText(this, R.string.error_load_user_data, Toast.LENGTH_SHORT).show();
			finish();
		} else {
			if (savedInstanceState != null) {
				// The system calls onRestoreInstanceState only after onStart, so restoring here
				// lets onStart see phoneVerifyInProgress.
				onRestoreInstanceState(savedInstanceState);
			}

			preferences = getSharedPreferences(getString(R.string.com_dorvevia_world_preferences), MODE_PRIVATE);
			// auth must be set here because onStart calls auth.b() right after onCreate.
			auth = com.google.firebase.auth.b_2.a();
			photoHandler = new PhotoSlot(this);

			statusText = (TextView) findViewById(R.id.statusTextView);
			fullNameEdit = (EditText) findViewById(R.id.fullNameEditText);
			idNoEdit = (EditText) findViewById(R.id.idNoEditText);

			takePhotoButton = (Button) findViewById(R.id.take_photo_button);
			takePhotoButton.setOnClickListener(new PrimaryActionClickListener(this));

			selectPhotoButton = (Button) findViewById(R.id.select_photo_button);
			selectPhotoButton.setOnClickListener(new SecondaryActionClickListener(this));

			cropPhotoButton = (Button) findViewById(R.id.crop_photo_button);
			cropPhotoButton.setOnClickListener(new GuardedPrimaryClickListener(this));

			photoView = (ImageView) findViewById(R.id.photoImageView);
			photoView.setOnClickListener(new GuardedSecondaryClickListener(this));

			skypeView = (TextView) findViewById(R.id.skypeIDTextView);
			phoneEdit = (EditText) findViewById(R.id.phoneNoEditText);
			webSiteEdit = (EditText) findViewById(R.id.webSiteEditText);
			payPalEdit = (EditText) findViewById(R.id.payPalIDEditText);
			currencySpinner = (Spinner) findViewById(R.id.currencySpinner);
			currencyAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item);
			currencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			emailView = (TextView) findViewById(R.id.emailTextView);
			userNameView = (TextView) findViewById(R.id.userNameTextView);
			newPasswordEdit = (EditText) findViewById(R.id.newPasswordEditText);
			confirmPasswordEdit = (EditText) findViewById(R.id.confirmPasswordEditText);
			// Action buttons
			cancelButton = (Button) findViewById(R.id.cancelButton);
			cancelButton.setOnClickListener(new FinishActivityClickListener(this));
			saveButton = (Button) findViewById(R.id.saveButton);
			saveButton.setOnClickListener(new PhoneChangeClickListener(this));
			// Update views
			fullNameEdit.setText(AppUtils.serverConfig.fullName);
			idNoEdit.setText(AppUtils.serverConfig.idNo);
			webSiteEdit.setText(AppUtils.serverConfig.website);
			payPalEdit.setText(AppUtils.serverConfig.paypalId);
			emailView.setText(AppUtils.serverConfig.email);
			userNameView.setText(AppUtils.serverConfig.userName);
			// Both requests run in the background; their responses can arrive in either order.
			loadCurrencies();
			loadContactInfo();
			// Firebase phone auth
			verifyCallbacks = new PhoneVerificationCallback(this);
		}
	}

	private void loadCurrencies() {
		String url = "https://backend.example/lib/get_currencies.php";
		NetworkUtils.requestUrl(new CurrencyRatesCallback(this, this), url, 0);
	}

	private void loadContactInfo() {
		// The skype ID is written to the tracker before the request, and the phone number comes
		// from the tracker and may be null.
		String skypeID = AppUtils.getSkypeAccount(this);
		String phoneNo = contactInfo.phoneNo;
		HashMap<String, Object> data = new HashMap<>();
		data.put("skypeID", skypeID);
		contactInfo.deviceRef.a(data);

		try {
			// Nulls become empty strings because String.format would otherwise insert the text
			// "null". Encoding turns "+84 90" into "%2B84+90".
			if (skypeID == null) {
				skypeID = "";
			} else {
				skypeID = URLEncoder.encode(skypeID, "UTF-8");
			}

			if (phoneNo == null) {
				phoneNo = "";
			} else {
				phoneNo = URLEncoder.encode(phoneNo, "UTF-8");
			}

			String url = String.format(contactInfoUrl, skypeID, phoneNo);
			NetworkUtils.requestUrl(new SkypeIdCallback(this, this), url, 0);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	final void loadPhoto() {
		// With no logo name, the status text is left untouched and nothing is requested.
		if (AppUtils.serverConfig.logoName == null || AppUtils.serverConfig.logoName.isEmpty()) {
			// Initial profile without photo
			return;
		}

		// The status text stays until the photo callback changes it.
		statusText.setText("Getting photo...");
		String resource = AppUtils.serverConfig.logoName;
		PhotoRequestCallback callback = new PhotoRequestCallback(this, this);
		ListingShareUtils.photos.loadMenuInBackground(this, callback, resource);
	}

	public void saveSettings() {
		if (saveTask != null) {
			return;
		}

		// Reset errors.
		fullNameEdit.setError(null);
		newPasswordEdit.setError(null);
		confirmPasswordEdit.setError(null);
		// Store values at the time of the save attempt.
		AppUtils.serverConfig.fullName = getTrimmedText(fullNameEdit);
		AppUtils.serverConfig.idNo = getTrimmedText(idNoEdit);
		AppUtils.serverConfig.website = getTrimmedText(webSiteEdit);
		AppUtils.serverConfig.paypalId = getTrimmedText(payPalEdit);
		// Others
		final LabeledValue currency = (LabeledValue) currencySpinner.getSelectedItem();
		// getSelectedItem is null when the spinner has no items; the previous currencyUnit is then
		// kept.
		if (currency != null) {
			AppUtils.serverConfig.currencyUnit = currency.key;
		}
		newPassword = AppUtils.getTrimmedText(newPasswordEdit);
		confirmPassword = AppUtils.getTrimmedText(confirmPasswordEdit);

		boolean cancel = false;
		View focusView = null;

		// Check for a valid full name.
		if (TextUtils.isEmpty(AppUtils.serverConfig.fullName)) {
			fullNameEdit.setError(getString(R.string.error_field_required));
			focusView = fullNameEdit;
			cancel = true;
		}

		// Check for a valid current password.
		if (TextUtils.isEmpty(password) || password.length() < 4) {
			final String message;
			if (TextUtils.isEmpty(password)) {
				message = getString(R.string.error_field_required);
			} else {
				message = getString(R.string.error_invalid_password);
			}

			Toast.makeText(this, message, Toast.LENGTH_LONG).show();
			cancel = true;
		}

		// Check the new password and its confirmation, if either was entered.
		if (!TextUtils.isEmpty(confirmPassword) || !TextUtils.isEmpty(newPassword)) {
			// New "abcd" with confirm "abce" flags the confirm field and focuses it; "ab" with
			// "ab" also puts the error on the confirm field but focuses newPasswordEdit.
			boolean newInvalid = newPassword.length() < 4;

			if (!confirmPassword.equals(newPassword) || newInvalid) {
				confirmPasswordEdit.setError(getString(R.string.error_confirm_password));
				focusView = newInvalid ? newPasswordEdit : confirmPasswordEdit;
				cancel = true;
			}
		}

		// Validate the current password
		PasswordCheckResult result = PasswordValidator.check(password);
		if (result.failed) {
			Toast.makeText(this, result.value, Toast.LENGTH_LONG).show();
			cancel = true;
		} else {
			password = result.value;
		}

		// Validate the new password
		if (newPassword.isEmpty()) {
			// Unset the new password.
			newPassword = null;
		} else {
			result = PasswordValidator.check(newPassword);

			if (result.failed) {
				newPasswordEdit.setError(result.value);
				focusView = newPasswordEdit;
				cancel = true;
			} else {
				newPassword = result.value;
			}
		}

		if (cancel) {
			// There was an error; don't attempt change and focus the first form field with an error.
			if (focusView != null) {
				// Each failing check overwrites focusView, so focus goes to the last failing field
				// in check order.
				focusView.requestFocus();
			}

			return;
		}

		// Check network connection.
		if (!NetworkUtils.isNetworkUsable(this, true)) {
			Toast.makeText(this, R.string.error_network_connection, Toast.LENGTH_SHORT).show();
			return;
		}

		// Update the md5 password.
		if (newPassword != null) {
			// commit writes synchronously, before the save task has run or its outcome is known.
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(getString(R.string.preferences_login_md5_pswd), newPassword);
			editor.commit();
		}

		setSavingStatus(true);

		// Execute the change asynchronously.
		saveTask = new SettingsSaveTask(this);
		// saveTask now blocks any further saveSettings call.
		saveTask.execute((Void) null);
	}

	private static String getTrimmedText(EditText editText) {
		// Shorthand so the profile fields read like the password fields.
		return AppUtils.getTrimmedText(editText);
	}

	@Override
	protected void onDestroy() {
		// The tracker's database listener holds it, so its finalize never runs on its own.
		contactInfo.finalize();
		AppUtils.recycleImage(photoView);
		AppUtils.clearCachedImages();
		super.onDestroy();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// getBoolean returns false when the key is absent.
		phoneVerifyInProgress = savedInstanceState.getBoolean(STATE_PHONE_VERIFY);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(STATE_PHONE_VERIFY, phoneVerifyInProgress);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Check if user is signed in (non-null) and update UI accordingly.
		handleCredentialResult(auth.b());

		// validatePhoneNumber also sets an error on the phone field when it is empty, so the
		// dialog reopens only for a non-empty number.
		if (phoneVerifyInProgress && validatePhoneNumber()) {
			// The verification hasn't been completed.
			showPhoneVerificationDialog();
		}
	}

	final boolean validatePhoneNumber() {
		boolean valid = true;

		// Any non-empty text passes, e.g. "abc"; the format is not checked.
		String phoneNo = phoneEdit.getText().toString();
		if (TextUtils.isEmpty(phoneNo)) {
			phoneEdit.setError(getString(R.string.invalid_phone_number));
			valid = false;
		}

		return valid;
	}
}
