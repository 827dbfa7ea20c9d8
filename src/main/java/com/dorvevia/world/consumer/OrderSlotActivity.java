/*
 * Edits one slot booking of an order, following the same launch and save pattern as the item
 * editor. The table lists the asset's room classes, and availability is counted against the
 * asset's slots. The fare comes from the chosen class for the booking's fare type. saveSlot posts
 * a whole-number quantity, and OrderSlotSaveResponseHandler handles the reply. Delete and save go
 * through their listener classes, and editing off hides the table and controls.
 */
package com.dorvevia.world.consumer;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.R;
import com.dorvevia.world.NetworkUtils;
import com.dorvevia.world.consumer.adapter.OrderStatusAdapter;
import com.dorvevia.world.model.Asset;
import com.dorvevia.world.model.SlotBooking;
import com.dorvevia.world.model.SlotClass;
import com.inqbarna.tablefixheaders.TableFixHeaders;

import java.util.HashMap;

/**
 * Edits a single slot booking of an order.
 */
public class OrderSlotActivity extends Activity {
	/**
	 * Static inputs set by launch; onCreate finishes when either is null.
	 */
	public static SlotBooking slotData;
	public static Asset slotClassList;
	private static boolean canEdit = true;

	private TextView nameText;
	private TextView fareTypeText;
	private EditText quantityEdit;
	TextView statusText, subTotalText;
	private TextView slotFareText;

	private TextView currencyText, exchangeRateText, classStatusText;

	private final String updateSlotUrl = "http://booking.example/client/update_order_slot.php";
	private final String deleteSlotUrl = "http://booking.example/client/delete_order_slot.php";
	private boolean hasSlot = false;
	private Button saveButton, deleteButton;
	private View controlsLayout;

	private TableFixHeaders slotClassesTable;
	OrderStatusAdapter slotsAdapter;

	void showMessage(int id) {
		Toast.makeText(this, getString(id), Toast.LENGTH_LONG).show();
	}

	/**
	 * Assigns the statics before starting; request code 1009 identifies this screen's result to
	 * the caller.
	 */
	public static void launch(Activity activity, boolean canEditState,
			SlotBooking item, Asset slotClassesList) {
		final Intent i = new Intent(activity, OrderSlotActivity.class);
		canEdit = canEditState;
		slotData = item;
		slotClassList = slotClassesList;
		activity.startActivityForResult(i, 1009);
	}

	/**
	 * Copies the chosen class id and name into slotData and shows its fare type and availability.
	 * The fare is looked up for slotData.fareType. Null leaves everything unchanged.
	 */
	void fillForm(SlotClass slot) {
		if (slot != null) {
			slotData.slotClassId = slot.slotClassId;
			slotData.slotClass = slot.slotClassName;
			nameText.setText(slot.slotClassName);
			fareTypeText.setText(slotData.getFareTypeName());
			// A count of 3 shows "3 available"; zero or less shows the other label.
			classStatusText.setText(slot.countSlots(slotClassList.slots) > 0 ? slot.countSlots(slotClassList.slots)
					+ " available" : "out of order");

			slotData.bookFare = slot.getFareFor(slotData.fareType);
			quantityEdit.setText(String.valueOf(slotData.quantity));
			quantityEdit.setSelection(quantityEdit.getText().length());
			slotFareText.setText(AppUtils.formatMoney(slotData.bookFare));
		}
	}

	void setStatusText(String text) {
		statusText.setText(text);
	}

	final void showPicker(String title, String message) {
		AppUtils.showTextInputDialog(this, title, message,
				new DeleteOrderSlotDialogListener(this));
	}

	/**
	 * Requires a chosen class (slotClassId not 0) and parses the quantity as a whole number; a
	 * non-positive count shows a toast and refocuses the field. When getTextOrNull yields null,
	 * nothing happens.
	 */
	final void saveSlot() {
		if (slotData.slotClassId == 0) {
			Toast.makeText(this, R.string.select_slot_class, Toast.LENGTH_SHORT)
					.show();
		} else {
			final String qs = AppUtils.getTextOrNull(quantityEdit);
			if (qs != null) {
				slotData.quantity = Integer.parseInt(qs);
				if (slotData.quantity <= 0) {
					Toast.makeText(this, R.string.no_quantity,
							Toast.LENGTH_SHORT).show();
					quantityEdit.requestFocus();
				} else {
					final HashMap<String, Object> params = new HashMap<String, Object>();
					// Only bookings already saved send their row id.
					if (slotData.orderSlotId > 0)
						params.put("orderSlotID", slotData.orderSlotId);
					params.put("offer_id", slotData.offerId);
					params.put("slotClassID", slotData.slotClassId);
					params.put("slotClass", slotData.slotClass);
					params.put("fareType", slotData.fareType);
					params.put("bookFare", slotData.bookFare);
					params.put("quantity", slotData.quantity);

					NetworkUtils.postParams(new OrderSlotSaveResponseHandler(
							this, getApplicationContext()), updateSlotUrl, params,
							0);
				}
			}
		}
	}

	protected void updateLayoutOrientation() {
		final LinearLayout columnsLayout = (LinearLayout) findViewById(R.id.LinearLayout1);
		final boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		columnsLayout
				.setOrientation(isLandscape ? LinearLayout.HORIZONTAL
						: LinearLayout.VERTICAL);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		updateLayoutOrientation();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_order_slot);

		if (AppUtils.serverConfig == null) {
			Toast.makeText(this, R.string.error_load_user_data,
					Toast.LENGTH_LONG).show();
			finish();
			return;
		}

		statusText = (TextView) findViewById(R.id.statusTextView);
		nameText = (TextView) findViewById(R.id.nameTextView);
		fareTypeText = (TextView) findViewById(R.id.fareTypeTextView);
		classStatusText = (TextView) findViewById(R.id.classStatusTextView);
		quantityEdit = (EditText) findViewById(R.id.quantityEditText);
		currencyText = (TextView) findViewById(R.id.currencyTextView);
		exchangeRateText = (TextView) findViewById(R.id.exchangeRateTextView);
		slotFareText = (TextView) findViewById(R.id.slotFareTextView);
		subTotalText = (TextView) findViewById(R.id.subTotalTextView);
		quantityEdit.setEnabled(canEdit);
		// The text watcher receives this activity so it can update the subtotal view it exposes.
		quantityEdit.addTextChangedListener(new OrderSlotCountTextWatcher(this));

		controlsLayout = findViewById(R.id.controlsLayout);
		controlsLayout.setVisibility(canEdit ? View.VISIBLE : View.GONE);

		deleteButton = (Button) findViewById(R.id.deleteItemButton);
		deleteButton.setOnClickListener(new DeleteOrderSlotClickListener(this));
		saveButton = (Button) findViewById(R.id.saveItemButton);
		saveButton.setOnClickListener(new ConfirmOrderSlotClickListener(this));

		// Checked after the buttons are wired but before the table, which needs slotClassList.
		if (slotData == null || slotClassList == null) {
			Toast.makeText(this, "Error passing data", Toast.LENGTH_SHORT)
					.show();
			finish();
			return;
		}

		slotClassesTable = (TableFixHeaders) findViewById(R.id.slotClassesTable);
		slotsAdapter = new OrderStatusAdapter(this, slotClassesTable,
				slotClassList.slots);
		// Rows come from roomClasses, while the slots list passed above feeds availability.
		slotsAdapter.setItems(slotClassList.roomClasses, true);
		slotClassesTable
				.setOnClickListener(new EditOrderSlotClickListener(this));

		hasSlot = slotData.orderSlotId > 0;
		deleteButton.setEnabled(hasSlot);
		// A new booking preselects the first class; an existing one selects its class by id, or
		// leaves the adapter's own selection when the id is missing.
		if (slotData.slotClassId == 0) {
			slotsAdapter.selectItem(0);
		} else {
			final int slotIndex = slotClassList.roomClasses
					.indexOfId(slotData.slotClassId);
			if (slotIndex > -1)
				slotsAdapter.selectItem(slotIndex);
		}

		fillForm(slotsAdapter.getSelected());
		slotClassesTable.setVisibility(canEdit ? View.VISIBLE : View.GONE);
		// Shows the default config's currency key and its weight as exchange rate.
		currencyText.setText( AppUtils.defaultConfig.key);
		exchangeRateText.setText(String.valueOf(AppUtils.defaultConfig.weight));

		updateLayoutOrientation();
	}

}
