/*
 * Screen for creating or editing a slot class passed in through the static slotData. start stores
 * the object and launches the screen for a result, and onCreate fills the form from it.
 * saveSlotClass copies the form back into slotData and posts it to the update endpoint, with
 * SlotClassSaveCallback handling the reply. showDialog opens a text input dialog answered by
 * SlotClassDeleteConfirmListener. onCreate closes the screen early when the server config or
 * slotData is missing.
 */
package com.dorvevia.world.provider;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.NetworkUtils;
import com.dorvevia.world.R;
import com.dorvevia.world.model.SlotClass;

import java.util.HashMap;

public class VehicleSlotClassActivity extends Activity {
    /**
     * start sets this before launch instead of putting it in the intent; it is shared by every
     * instance, and onCreate closes the screen if it is null.
     */
    public static SlotClass slotData;
    TextView statusView;
    private EditText classInput, descInput, farePerTurnInput, farePerDayInput, farePerMonthInput, farePerYearInput; 
    private TextView currencyView, rateView;
	private Button saveButton, deleteButton;
    /**
     * True when slotData already has a server id above 0; it decides whether delete is enabled and
     * whether the name and description are prefilled.
     */
    private boolean existing = false;

    /**
     * Each required field that reads as null stops the save before any network call, but fields
     * already copied stay changed: a blank daily fare leaves the new name and description in
     * slotData, and a blank name writes null into slotClassName.
     */
    final void saveSlotClass() {
        slotData.slotClassName=AppUtils.getTextOrNull(classInput);
        if(slotData.slotClassName==null)return;

        slotData.classDesc=AppUtils.getTrimmedText(descInput);

		String sFareTurn = AppUtils.getTextOrNull(farePerTurnInput);
        if(sFareTurn==null)return;
		String sFareDaily = AppUtils.getTextOrNull(farePerDayInput);
        if(sFareDaily==null)return;
		String sFareMonthly = AppUtils.getTextOrNull(farePerMonthInput);
        if(sFareMonthly==null)return;
		String sFareYearly = AppUtils.getTextOrNull(farePerYearInput);
        if(sFareYearly==null)return;

        // Parsing waits until all four fare strings are present, so the fares are updated together
        // or not at all.
        slotData.farePerTurn=AppUtils.parseAmount(sFareTurn);
        slotData.fareDaily=AppUtils.parseAmount(sFareDaily);
        slotData.fareMonthly=AppUtils.parseAmount(sFareMonthly);
        slotData.fareYearly=AppUtils.parseAmount(sFareYearly);

	    HashMap<String,Object> params = new HashMap<String,Object>();
        // The id is sent only when it is above 0, so a new class's request carries no slotClassID.
        if(slotData.slotClassId>0)params.put("slotClassID",slotData.slotClassId);
		params.put("productClass",slotData.productClass);
		params.put("assetClass",slotData.assetClass);
		params.put("serviceIdx",slotData.serviceIdx);
		params.put("slotClass",slotData.slotClassName);
		params.put("slotDesc",slotData.classDesc);
		params.put("farePerTurn",slotData.farePerTurn);
		params.put("fareDaily",slotData.fareDaily);
		params.put("fareMonthly",slotData.fareMonthly);
		params.put("fareYearly",slotData.fareYearly);
	    NetworkUtils.postParams(new SlotClassSaveCallback(this, this), "https://api.example/client/update_slot_class.php",params, 0);
    }

	void showToast(int idx) {
		Toast.makeText(this, getString(idx), Toast.LENGTH_LONG).show();
    }

    public static void start(Activity a, SlotClass r) {
        Intent i = new Intent(a, VehicleSlotClassActivity.class);
        // slotData is set before startActivityForResult so that onCreate finds it; the caller
        // receives request code 1026 back.
        slotData=r;
        a.startActivityForResult(i, 1026);
    }

    void setStatus(String status) {
		statusView.setText(status);
    }

	void showDialog(String title, String message) {
		AppUtils.showTextInputDialog(this, title, message, new SlotClassDeleteConfirmListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seat_class);
        // Without server config the screen closes before any view lookup, and the return keeps the
        // rest of onCreate from running.
        if (AppUtils.serverConfig == null) {
            Toast.makeText(this, R.string.error_load_user_data, Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        statusView=(TextView)findViewById(R.id.statusTextView);
        classInput=(EditText)findViewById(R.id.classEditText);
        descInput=(EditText)findViewById(R.id.typeDescEditText);
        currencyView=(TextView)findViewById(R.id.currencyTextView);
        rateView=(TextView)findViewById(R.id.exchangeRateTextView);
        farePerTurnInput=(EditText)findViewById(R.id.farePerTurnEditText);
        farePerTurnInput.setOnFocusChangeListener(new SlotClassFieldFocusListener1(this));
        farePerDayInput=(EditText)findViewById(R.id.farePerDayEditText);
        farePerDayInput.setOnFocusChangeListener(new SlotClassFieldFocusListener2(this));
        farePerMonthInput=(EditText)findViewById(R.id.farePerMonthEditText);
        farePerMonthInput.setOnFocusChangeListener(new SlotClassNameFocusListener(this));
        farePerYearInput=(EditText)findViewById(R.id.farePerYearEditText);
        farePerYearInput.setOnFocusChangeListener(new SlotClassCodeFocusListener(this));

    	deleteButton=(Button)findViewById(R.id.deleteTypeButton);
	    deleteButton.setOnClickListener(new SlotClassDeleteClickListener(this));
    	saveButton=(Button)findViewById(R.id.saveTypeButton);
	    saveButton.setOnClickListener(new SlotClassSubmitClickListener(this));

        // Missing slotData closes the screen with a short toast, and the form stays unfilled.
        if(slotData==null) {
	        Toast.makeText(this, "Error passing data", Toast.LENGTH_SHORT).show();
	        finish();
		} else {
            // only a slot class that already exists on the server can be deleted
            existing=(slotData.slotClassId>0);
		    deleteButton.setEnabled(existing);
            // Fares are filled for a new class as well, so values preset on a new SlotClass appear
            // in the form.
            farePerTurnInput.setText(AppUtils.formatMoney(slotData.farePerTurn));
            farePerDayInput.setText(AppUtils.formatMoney(slotData.fareDaily));
            farePerMonthInput.setText(AppUtils.formatMoney(slotData.fareMonthly));
            farePerYearInput.setText(AppUtils.formatMoney(slotData.fareYearly));
            if(existing) {
                classInput.setText(slotData.slotClassName);
                descInput.setText(slotData.classDesc);
            }
            // Fills the currency and rate views from the default config's key and weight.
            currencyView.setText(AppUtils.defaultConfig.key);
            rateView.setText(String.valueOf(AppUtils.defaultConfig.weight));
        }
	}
}
