/*
 * Edits one SlotClass handed over through the static selectedType field. start stores the object
 * and launches this screen for a result, onCreate fills the form from it, and saveSlotClass writes
 * the form back into that same object before posting it. Because the hand-off is a static field,
 * start must run before the activity is created, or onCreate finishes at once. The four fare
 * fields get focus listeners and the save and delete buttons get click listeners, each a helper
 * class that receives this activity.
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

public class FaciTableTypeActivity extends Activity {

	/**
	 * Assigned by start before launch and changed in place by saveSlotClass, so any other holder
	 * of the same SlotClass reference sees the edited values.
	 */
	public static SlotClass selectedType;
	
	TextView statusView;
	
	private EditText classEditText;
	private EditText typeDescEditText;
	private EditText adultsEditText;
	private EditText kidsEditText;
	private EditText seatNoEditText;
	
	private TextView currencyTextView;
	private TextView exchangeRateTextView;
	private EditText farePerHourEditText;
	private EditText farePerDayEditText;
	private EditText farePerMonthEditText;
	private EditText farePerYearEditText;
	
	private Button saveTypeButton;
	private Button deleteTypeButton;
	
	/**
	 * True when the type has a positive slotClassId. A zero or negative id is treated as a new
	 * type.
	 */
	private boolean isExisting = false;
	
	/**
	 * The type is stored before startActivityForResult so that it is already set when onCreate
	 * runs; the caller must match request code 1021 in its onActivityResult.
	 */
	public static void start(Activity activity, SlotClass slotClass){
		Intent intent = new Intent(activity, FaciTableTypeActivity.class);
		selectedType = slotClass;
		activity.startActivityForResult(intent, 1021);
	}

	void showMessage(int id){
		Toast.makeText(this, getString(id), Toast.LENGTH_LONG).show();
	}
	
	
	void setStatus(String s){
		statusView.setText(s);
	}
	
	
	
	/**
	 * The title and message go to a text input dialog whose input is handled by
	 * FaciTableDeleteDialog.
	 */
	void showAlert(String title, String message){
		AppUtils.showTextInputDialog(this, title,
				message,
				new FaciTableDeleteDialog(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_table_type);

		// This is checked before any view lookup, so on this path every view field stays null and
		// the screen closes.
		if( AppUtils.serverConfig == null ){
			Toast.makeText(this, R.string.error_load_user_data, Toast.LENGTH_LONG).show();
			finish();
		} else {
		
			statusView = (TextView)findViewById(R.id.statusTextView);
			
			classEditText = (EditText)findViewById(R.id.classEditText);
			typeDescEditText = (EditText)findViewById(R.id.typeDescEditText);
			adultsEditText = (EditText)findViewById(R.id.adultsEditText);
			kidsEditText = (EditText)findViewById(R.id.kidsEditText);
			seatNoEditText = (EditText)findViewById(R.id.seatNoEditText);			
					
			currencyTextView = (TextView)findViewById(R.id.currencyTextView);
			exchangeRateTextView = (TextView)findViewById(R.id.exchangeRateTextView);
			farePerHourEditText = (EditText)findViewById(R.id.farePerHourEditText);
			farePerDayEditText = (EditText)findViewById(R.id.farePerDayEditText);
			farePerMonthEditText = (EditText)findViewById(R.id.farePerMonthEditText);
			farePerYearEditText = (EditText)findViewById(R.id.farePerYearEditText);
			
			farePerHourEditText.setOnFocusChangeListener( new FaciTableHourlyFocus(this) );
			farePerDayEditText.setOnFocusChangeListener( new FaciTableDailyFocus(this) );
			farePerMonthEditText.setOnFocusChangeListener( new FaciTableMonthlyFocus(this) );
			farePerYearEditText.setOnFocusChangeListener( new FaciTableYearlyFocus(this) );
			
			deleteTypeButton = (Button)findViewById(R.id.deleteTypeButton);
			deleteTypeButton.setOnClickListener( new FaciTableDeleteClick(this) );
			
			saveTypeButton = (Button)findViewById(R.id.saveTypeButton);
			saveTypeButton.setOnClickListener( new FaciTableSaveClick(this) );
		
			// finish() does not end onCreate, so the else branch is what keeps a null type from
			// being read.
			if( selectedType == null ){
				Toast.makeText(this, "Error passing data", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				
				// For example, slotClassId 0 leaves delete disabled and the name, description and
				// count fields blank, while the fare fields are still filled from the object.
				isExisting = selectedType.slotClassId > 0;
				deleteTypeButton.setEnabled(isExisting);
				
				farePerHourEditText.setText(AppUtils.formatMoney(selectedType.fareHourly));
				farePerDayEditText.setText(AppUtils.formatMoney(selectedType.fareDaily));
				farePerMonthEditText.setText(AppUtils.formatMoney(selectedType.fareMonthly));
				farePerYearEditText.setText(AppUtils.formatMoney(selectedType.fareYearly));
				
				if( isExisting ){
					classEditText.setText(selectedType.slotClassName);
					typeDescEditText.setText(selectedType.classDesc);
					adultsEditText.setText(String.valueOf(selectedType.adultNo));
					kidsEditText.setText(String.valueOf(selectedType.kidNo));
					seatNoEditText.setText(String.valueOf(selectedType.subSlotNo));
				}

				// The currency key and rate come from defaultConfig, not from the serverConfig
				// checked above.
				currencyTextView.setText(AppUtils.defaultConfig.key);
				exchangeRateTextView.setText(String.valueOf(AppUtils.defaultConfig.weight));
			}
		}
	}

	
	
	
	/**
	 * Returns without a message on any empty required field or non-integer count. The name and
	 * description are assigned before the later checks, so an early return can still leave them
	 * changed on selectedType.
	 */
	final void saveSlotClass(){
		
		selectedType.slotClassName =AppUtils.getTextOrNull(classEditText);
		
		if( selectedType.slotClassName == null ){
			return;
		}
		
		selectedType.classDesc = AppUtils.getTrimmedText(typeDescEditText);
			
		String s1, s2, s3;
		// The || chain short-circuits, so s2 and s3 are only read once every field is known to be
		// non-null.
		if((s1=AppUtils.getTextOrNull(adultsEditText))==null
	 ||(s2=AppUtils.getTextOrNull(kidsEditText)) ==null
	 ||(s3=AppUtils.getTextOrNull(seatNoEditText))==null){
			return;
		}
		
		String s4,s5,s6,s7;
		if( (s4=AppUtils.getTextOrNull(farePerHourEditText))==null
		||(s5=AppUtils.getTextOrNull(farePerDayEditText))==null
		||(s6=AppUtils.getTextOrNull(farePerMonthEditText))==null
		||(s7=AppUtils.getTextOrNull(farePerYearEditText))==null){
			return;
		}
		
		// For example, "3a" in the adults field throws here and returns before any request is
		// built.
		try {
			selectedType.adultNo = Integer.parseInt(s1);
			selectedType.kidNo = Integer.parseInt(s2);
			selectedType.subSlotNo = Integer.parseInt(s3);
		} catch (NumberFormatException e) {
			return;
		}

		selectedType.fareHourly = AppUtils.parseAmount( s4 );
		selectedType.fareDaily = AppUtils.parseAmount( s5 );
		selectedType.fareMonthly = AppUtils.parseAmount( s6 );
		selectedType.fareYearly = AppUtils.parseAmount( s7 );
		
		HashMap<String,Object> params = new HashMap<String,Object>();
		// The id is sent only for a type with a positive id, matching isExisting, so a new type is
		// posted without slotClassID.
		if( selectedType.slotClassId > 0 )
			params.put("slotClassID", selectedType.slotClassId);
		params.put("assetClass", selectedType.assetClass);
		params.put("serviceIdx", selectedType.serviceIdx);
		params.put("slotClass", selectedType.slotClassName);
		params.put("slotDesc", selectedType.classDesc);
		params.put("adultNo", selectedType.adultNo);
		params.put("kidNo", selectedType.kidNo);
		params.put("subSlotNo", selectedType.subSlotNo);
		params.put("fareHourly", selectedType.fareHourly);
		params.put("fareDaily", selectedType.fareDaily);
		params.put("fareMonthly", selectedType.fareMonthly);
		params.put("fareYearly", selectedType.fareYearly);
		
		// The response is handled by FaciTableSaveCallback, which is given both this activity and
		// the application context.
		NetworkUtils.postParams(new FaciTableSaveCallback(this,getApplicationContext()), 
				"http://api.example/client/update_slot_class.php", params, 0);
	}

}
