/*
 * Edits one slot class. launch stores the SlotClass in a static field and starts this activity
 * with request code 1013. onCreate fills the form from it, and save copies the form back onto that
 * same object and posts it as parameters. Delete is enabled only for a class that already has an
 * id.
 */
package com.dorvevia.world.provider;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.NetworkUtils;
import com.dorvevia.world.R;
import com.dorvevia.world.model.SlotClass;

import java.util.HashMap;

public class StoreSlotTypeActivity extends Activity {

	/**
	 * Shared with the caller by reference, so save changes the caller's object in place, even when
	 * it stops partway.
	 */
	public static SlotClass currentSlotType;

	TextView statusText;

	private EditText	classEdit, descEdit;

	private ToggleButton coldButton, dryButton;

	private TextView currencyText, exchangeRateText;

	private EditText	dayFareEdit,
						monthFareEdit,
						yearFareEdit;

	private Button saveButton, deleteButton;

	/**
	 * True only when slotClassId is positive; it decides whether delete is enabled and whether the
	 * name and description are shown.
	 */
	private boolean hasType = false;

	void showToast(int resId) {
		Toast.makeText(this,
				getString(resId), Toast.LENGTH_LONG)
			.show();
	}

	public static void launch(Activity parent, SlotClass slotType) {
		Intent intent = new Intent(parent, StoreSlotTypeActivity.class);
		currentSlotType = slotType;
		// request code for editing a store slot type
		parent.startActivityForResult(intent, 1013);
	}

	void setStatus(String status) {
		statusText.setText(status);
	}

	/**
	 * The text input dialog reports the user's choice to StoreSlotTypeDeleteConfirmListener.
	 */
	void showChoiceDialog(String title, String name) {
		AppUtils.showTextInputDialog(this, title, name, new StoreSlotTypeDeleteConfirmListener(this));
	}

	/**
	 * Each null from getTextOrNull returns without a request, and fields already read stay changed
	 * on currentSlotType. Fares are parsed only after all three texts exist, so they change
	 * together or not at all.
	 */
	final void save() {
		currentSlotType.slotClassName = AppUtils.getTextOrNull(classEdit);
		if (currentSlotType.slotClassName == null) {
			return;
		}

		currentSlotType.classDesc = AppUtils.getTrimmedText(descEdit);
		
		currentSlotType.cold = coldButton.isChecked();
		currentSlotType.dry = dryButton.isChecked();

		String fareDayString = AppUtils.getTextOrNull(dayFareEdit);
		if (fareDayString == null) {
			return;
		}

		String fareMonthString = AppUtils.getTextOrNull(monthFareEdit);
		if (fareMonthString == null) {
			return;
		}

		String fareYearString = AppUtils.getTextOrNull(yearFareEdit);
		if (fareYearString == null) {
			return;
		}

		currentSlotType.fareDaily = AppUtils.parseAmount(fareDayString);
		currentSlotType.fareMonthly = AppUtils.parseAmount(fareMonthString);
		currentSlotType.fareYearly = AppUtils.parseAmount(fareYearString);

		HashMap<String, Object> params = new HashMap<String, Object>();
		// slotClassID goes out only for an existing class; a new one with id 0 posts without it.
		if (currentSlotType.slotClassId > 0) {
			params.put("slotClassID", currentSlotType.slotClassId);
		}

		// productClass, assetClass and serviceIdx come from the object as passed to launch, not
		// from the form.
		params.put("productClass", currentSlotType.productClass);
		params.put("assetClass", currentSlotType.assetClass);
		params.put("serviceIdx", currentSlotType.serviceIdx);
		params.put("slotClass", currentSlotType.slotClassName);
		params.put("slotDesc", currentSlotType.classDesc);
		
		// Toggles are sent as 1 or 0.
		params.put("cold", currentSlotType.cold ? 1 : 0);
		params.put("dry", currentSlotType.dry ? 1 : 0);

		params.put("fareDaily", currentSlotType.fareDaily);
		params.put("fareMonthly", currentSlotType.fareMonthly);
		params.put("fareYearly", currentSlotType.fareYearly);

		// The handler gets the application context as well as the activity.
		NetworkUtils.postParams(new StoreSlotTypeSaveResponseHandler(
				StoreSlotTypeActivity.this, getApplicationContext()),
				"http://backend.example/client/update_slot_class.php",
				params,
				0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_slot_type);
	
		// Without a server config the screen shows an error and closes before any view is used.
		if (AppUtils.serverConfig == null) {
			Toast.makeText(this, R.string.error_load_user_data, Toast.LENGTH_LONG).show();
			finish();
			return;
		}

		statusText = (TextView) findViewById(R.id.statusTextView);

		classEdit = (EditText) findViewById(R.id.classEditText);
		descEdit = (EditText) findViewById(R.id.typeDescEditText);

		coldButton = (ToggleButton) findViewById(R.id.coldCoolButton);
		dryButton = (ToggleButton) findViewById(R.id.dryMoistureButton);

		currencyText = (TextView) findViewById(R.id.currencyTextView);
		exchangeRateText = (TextView) findViewById(R.id.exchangeRateTextView);

		dayFareEdit = (EditText) findViewById(R.id.farePerDayEditText);
		monthFareEdit = (EditText) findViewById(R.id.farePerMonthEditText);
		yearFareEdit = (EditText) findViewById(R.id.farePerYearEditText);

		dayFareEdit.setOnFocusChangeListener(new StoreSlotTypeNameFocusListener(this));
		monthFareEdit.setOnFocusChangeListener(new StoreSlotTypeSecondFocusListener(this));
		yearFareEdit.setOnFocusChangeListener(new StoreSlotTypeThirdFocusListener(this));

		deleteButton = (Button) findViewById(R.id.deleteTypeButton);
		deleteButton.setOnClickListener(new StoreSlotTypeDeleteClickListener(this));

		saveButton =  (Button) findViewById(R.id.saveTypeButton);
		saveButton.setOnClickListener(new StoreSlotTypeSaveClickListener(this));

		// Listeners are wired before this check; every line below reads currentSlotType.
		if (currentSlotType == null) {
			Toast.makeText(StoreSlotTypeActivity.this, "Error passing data", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		hasType = currentSlotType.slotClassId > 0;
		deleteButton.setEnabled(hasType);

		// Fares are shown for new and existing types alike, so a new type starts from the fares on
		// the object it was launched with.
		dayFareEdit.setText(AppUtils.formatMoney(currentSlotType.fareDaily));
		monthFareEdit.setText(AppUtils.formatMoney(currentSlotType.fareMonthly));
		yearFareEdit.setText(AppUtils.formatMoney(currentSlotType.fareYearly));

		// The name and description are copied only for an existing type; a new one keeps whatever
		// the layout puts in them.
		if (hasType) {
			classEdit.setText(currentSlotType.slotClassName);
			descEdit.setText(currentSlotType.classDesc);
		}

		// Flags are set for both new and existing types.
		coldButton.setChecked(currentSlotType.cold);
		dryButton.setChecked(currentSlotType.dry);

		currencyText.setText(AppUtils.defaultConfig.key);
		exchangeRateText.setText(String.valueOf(AppUtils.defaultConfig.weight));
	}
	
}
