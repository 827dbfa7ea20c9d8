/*
 * The caller passes the order item, item list, item source and edit flag through static fields set
 * by launch. onCreate checks the config and the data, wires the listener classes and shows the
 * choosable items in a table. It selects a table row, then fills the form from that row. saveItem
 * validates the quantity and posts the item to the server, whose answer goes to
 * OrderItemSaveResponseHandler. With editing off, quantity entry is disabled and the table and
 * buttons are hidden.
 */
package com.dorvevia.world.consumer;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.R;
import com.dorvevia.world.NetworkUtils;
import com.dorvevia.world.consumer.adapter.ItemInfoAdapter;
import com.dorvevia.world.model.AssetItem;
import com.dorvevia.world.view.CardList;
import com.dorvevia.world.view.PagedList;
import com.inqbarna.tablefixheaders.TableFixHeaders;

import java.util.HashMap;

/**
 * Edits a single item of an order.
 */
public class OrderItemActivity extends Activity {
	/**
	 * Static inputs set by launch just before start; they are shared by every instance and
	 * overwritten on each launch.
	 */
	public static com.dorvevia.world.model.OrderItem orderItem;
	public static PagedList itemList;
	public static CardList itemSource;
	/**
	 * Starts true but is overwritten by every launch call.
	 */
	private static boolean canEdit = true;

	private TextView itemDescText;
	private CheckBox goodForKidCheckBox;
	private CheckBox separableCheckBox;
	private CheckBox reservableCheckBox;
	private CheckBox takeAwayableCheckBox;
	private CheckBox deliverableCheckBox;
	private TextView measureUnitText;
	private EditText quantityEdit;
	TextView statusText, subTotalText;
	private TextView itemPriceText;

	private TextView exchangeRateText;

	private final String updateItemUrl = "http://booking.example/client/update_order_item.php";
	private final String deleteItemUrl = "http://booking.example/client/delete_order_item.php";
	/**
	 * True only for items already stored on the server, i.e. a positive orderItemId; it decides
	 * whether delete is enabled.
	 */
	private boolean hasOrderItem = false;
	private Button saveButton, deleteButton;
	private View controlsLayout;

	private TableFixHeaders itemsTable;
	ItemInfoAdapter itemsAdapter;

	void showMessage(int id) {
		Toast.makeText(this, getString(id), Toast.LENGTH_LONG).show();
	}

	/**
	 * Assigns the statics before startActivityForResult so onCreate sees them; request code 1008
	 * lets the caller recognise this screen's result.
	 */
	public static void launch(Activity activity, boolean canEditState,
			com.dorvevia.world.model.OrderItem item, PagedList itemList,
			CardList itemSource) {
		final Intent i = new Intent(activity, OrderItemActivity.class);
		canEdit = canEditState;
		orderItem = item;
		OrderItemActivity.itemList = itemList;
		OrderItemActivity.itemSource = itemSource;
		activity.startActivityForResult(i, 1008);
	}

	/**
	 * Copies the chosen catalogue item's id, preparation time, unit and prices into orderItem and
	 * shows them; the quantity is kept from orderItem. A null selection leaves both form and order
	 * item unchanged.
	 */
	void fillForm(AssetItem item) {
		if (item != null) {
			orderItem.itemId = item.itemId;
			itemDescText.setText(item.itemDesc);
			goodForKidCheckBox.setChecked(item.goodForKid);
			separableCheckBox.setChecked(item.separable);
			reservableCheckBox.setChecked(item.reservable);
			takeAwayableCheckBox.setChecked(item.takeAwayable);
			deliverableCheckBox.setChecked(item.deliverable);
			orderItem.prepareTime = item.prepareTime;
			orderItem.measureUnit = item.measureUnit;
			measureUnitText.setText(item.measureUnit);
			orderItem.evenUnit = item.evenUnit;
			orderItem.itemPrice = item.itemPrice;
			orderItem.serviceFee = item.serviceFare;

			// whole units only when the item is sold in even units
			final int inputType = InputType.TYPE_CLASS_NUMBER
					| (orderItem.evenUnit ? 0
							: InputType.TYPE_NUMBER_FLAG_DECIMAL);
			quantityEdit.setInputType(inputType);
			quantityEdit.setText(String.valueOf(orderItem.quantity));
			quantityEdit.setSelection(quantityEdit.getText().length());
			// The shown price adds the service fee to the item price, e.g. 10 plus 1.5 shows 11.5
			// formatted, followed by the default currency key.
			itemPriceText.setText(AppUtils.formatMoney(item.itemPrice + item.serviceFare) + " "
					+ AppUtils.defaultConfig.key);
		}
	}

	void setStatusText(String text) {
		statusText.setText(text);
	}

	final void showPicker(String title, String message) {
		AppUtils.showTextInputDialog(this, title, message,
				new DeleteOrderItemDialogListener(this));
	}

	/**
	 * Requires a chosen item (itemId not 0), then parses the quantity as a decimal. Unparsable or
	 * non-positive quantities show a toast and refocus the field. When getTextOrNull yields null,
	 * nothing is sent and no message appears.
	 */
	final void saveItem() {
		if (orderItem.itemId == 0) {
			Toast.makeText(this, R.string.select_item, Toast.LENGTH_SHORT)
					.show();
		} else {
			final String qs = AppUtils.getTextOrNull(quantityEdit);
			if (qs != null) {
				try {
					orderItem.quantity = Double.parseDouble(qs);
				} catch (NumberFormatException e) {
					Toast.makeText(this, R.string.no_quantity,
							Toast.LENGTH_SHORT).show();
					quantityEdit.requestFocus();
					return;
				}
				if (orderItem.quantity <= 0) {
					Toast.makeText(this, R.string.no_quantity,
							Toast.LENGTH_SHORT).show();
					quantityEdit.requestFocus();
				} else {
					final HashMap<String, Object> params = new HashMap<String, Object>();
					// Only items already saved carry their row id; new ones are sent without it.
					if (orderItem.orderItemId > 0)
						params.put("orderItemID", orderItem.orderItemId);
					params.put("offer_id", orderItem.offerId);
					params.put("itemID", orderItem.itemId);
					params.put("prepareTime", orderItem.prepareTime);
					params.put("measureUnit", orderItem.measureUnit);
					// The boolean is sent as 1 or 0.
					params.put("evenUnit", orderItem.evenUnit ? 1 : 0);
					params.put("itemPrice", orderItem.itemPrice);
					params.put("serviceFee", orderItem.serviceFee);
					params.put("quantity", orderItem.quantity);

					// The handler receives the application context, while results are reported
					// back through this activity.
					NetworkUtils.postParams(new OrderItemSaveResponseHandler(
							this, getApplicationContext()), updateItemUrl,
							params, 0);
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
		setContentView(R.layout.activity_order_item);

		if (AppUtils.serverConfig == null) {
			Toast.makeText(this, R.string.error_load_user_data,
					Toast.LENGTH_LONG).show();
			finish();
			return;
		}

		statusText = (TextView) findViewById(R.id.statusTextView);
		itemDescText = (TextView) findViewById(R.id.itemDescTextView);
		goodForKidCheckBox = (CheckBox) findViewById(R.id.goodForKidCheckBox);
		separableCheckBox = (CheckBox) findViewById(R.id.separableCheckBox);
		reservableCheckBox = (CheckBox) findViewById(R.id.reservableCheckBox);
		takeAwayableCheckBox = (CheckBox) findViewById(R.id.takeAwayableCheckBox);
		deliverableCheckBox = (CheckBox) findViewById(R.id.deliverableCheckBox);
		measureUnitText = (TextView) findViewById(R.id.measureUnitTextView);
		quantityEdit = (EditText) findViewById(R.id.quantityEditText);
		exchangeRateText = (TextView) findViewById(R.id.exchangeRateTextView);
		itemPriceText = (TextView) findViewById(R.id.itemPriceTextView);
		subTotalText = (TextView) findViewById(R.id.subTotalTextView);
		quantityEdit.setEnabled(canEdit);
		quantityEdit
				.addTextChangedListener(new OrderItemPriceTextWatcher(this));

		// Checked after the quantity field is wired but before the table is built, since the
		// adapter needs itemList.
		if (orderItem == null || itemList == null) {
			Toast.makeText(this, "Error passing data", Toast.LENGTH_SHORT)
					.show();
			finish();
			return;
		}

		controlsLayout = findViewById(R.id.controlsLayout);
		controlsLayout.setVisibility(canEdit ? View.VISIBLE : View.GONE);

		deleteButton = (Button) findViewById(R.id.deleteItemButton);
		deleteButton.setOnClickListener(new DeleteOrderItemClickListener(this));
		saveButton = (Button) findViewById(R.id.saveItemButton);
		saveButton.setOnClickListener(new ConfirmOrderItemClickListener(this));

		itemsTable = (TableFixHeaders) findViewById(R.id.itemsTable);
		// The adapter takes the list's product class and service index, and the table's clicks go
		// to EditOrderItemClickListener.
		itemsAdapter = new ItemInfoAdapter(this, itemList.productClass,
				itemList.serviceIdx, itemSource, itemsTable);
		itemsAdapter.setItems(itemList, true);
		itemsTable.setOnClickListener(new EditOrderItemClickListener(this));

		hasOrderItem = orderItem.orderItemId > 0;
		deleteButton.setEnabled(hasOrderItem);
		// A new item (id 0) preselects the first row. An existing item selects its row by id; if
		// the id is absent no row is selected here, and fillForm gets whatever getSelected
		// returns.
		if (orderItem.itemId == 0) {
			itemsAdapter.selectItem(0);
		} else {
			final int itemIndex = itemList.indexOf(orderItem.itemId);
			if (itemIndex > -1)
				itemsAdapter.selectItem(itemIndex);
		}

		// Runs after selection so the form matches the highlighted row.
		fillForm(itemsAdapter.getSelected());
		itemsTable.setVisibility(canEdit ? View.VISIBLE : View.GONE);
		// Shows the default config's weight as the exchange rate.
		exchangeRateText.setText(String.valueOf(AppUtils.defaultConfig.weight));

		updateLayoutOrientation();
	}

}
