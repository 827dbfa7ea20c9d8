/*
 * Shows one order and lets the provider act on it. handleIntent runs from onCreate and again on
 * every location update. It either reuses a Booking already held in the static currentOrder, or
 * reads an order id from a push or context bundle and requests the order from the server. Replies
 * reach requestHandler tagged with the request codes below; an order reply is parsed by
 * handleOrderResponse into currentOrder, and refreshOrderView then fills the summary views. The
 * tabs are built once, and updateLocationMarker draws the markers and routes. Amounts are scaled
 * by microScale and converted to the local currency through unitsPerPrice, which comes from the
 * first offer's exchange rate.
 */
package com.dorvevia.world.provider;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.Callback;
import com.dorvevia.world.NetworkUtils;
import com.dorvevia.world.HttpResult;
import com.dorvevia.world.LauncherActivity;
import com.dorvevia.world.MainActivity;
import com.dorvevia.world.MapsHelper;
import com.dorvevia.world.R;
import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.UDE;
import com.dorvevia.world.consumer.adapter.OrderItemAdapter;
import com.dorvevia.world.consumer.adapter.OrderSlotAdapter;
import com.dorvevia.world.model.Accommodation;
import com.dorvevia.world.model.Asset;
import com.dorvevia.world.model.Booking;
import com.dorvevia.world.model.Facility;
import com.dorvevia.world.model.Order;
import com.dorvevia.world.model.Store;
import com.dorvevia.world.model.TurnService;
import com.dorvevia.world.model.Vehicle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.model.DirectionsLeg;
import com.google.maps.model.DirectionsRoute;
import com.google.maps.model.DirectionsStep;
import com.inqbarna.tablefixheaders.TableFixHeaders;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ViewOrderActivity extends com.dorvevia.world.MapActivity {
	
	/**
	 * Hidden while the first offer's status is 1 and shown for every other status.
	 */
	private Button moreButton;
	private Button pickupButton;
	private Button deliverButton;
	/**
	 * Stays null until the first refreshOrderView with an offer, so its null check makes tab setup
	 * and the form binding run once per activity.
	 */
	private TabHost tabHost;
	
	/**
	 * Item and slot adapters are created by the bind*Form methods only when the product has
	 * schedule entries or slots; otherwise they stay null.
	 */
	private OrderItemAdapter itemTableAdapter;
	private OrderSlotAdapter slotTableAdapter;
	
	/**
	 * Holds the booking tables view found by bindStoreForm or bindFacilityForm.
	 */
	private View bookTablesView = null;
	private TextView totalTextView = null;
	/**
	 * Used both as the detail tab's label and as its tag in the TabHost.
	 */
	private String detailTabTitle;
	/**
	 * The rent controls are looked up by whichever bind*Form method ran. hasDriverCheckBox is set
	 * only by the transport form, and rentTimeEditText only by the transport and accommodation
	 * forms, so each stays null for the other forms.
	 */
	private EditText rentTimeEditText;
	private Spinner rentTimeUnitSpinner;
	private CheckBox rentToOwnCheckBox;
	private CheckBox hasDriverCheckBox;
	
	/**
	 * Divisor that turns stored amounts into dollars, e.g. 2,500,000 becomes 2.5.
	 */
	private final double microScale = 1000000.0d;
	/**
	 * Exchange rate of the first offer; formatUnits also uses it to choose how many decimals local
	 * amounts get.
	 */
	private double unitValue;
	/**
	 * microScale / unitValue. With a rate of 4000 it is 250, so a stored 2,500,000 is 10,000 local
	 * units, which equals 2.5 dollars times 4000.
	 */
	private double unitsPerPrice;
	
	/**
	 * Static, so a Booking set before this screen starts is shown directly by handleIntent without
	 * a new request, and it outlives this activity.
	 */
	public static Booking currentOrder = null;
	/**
	 * Zero means no order is known; checkInOrPickUp does nothing while it is zero, and
	 * refreshOrderView treats the order as inactive.
	 */
	int orderId = 0;
	/**
	 * Choice texts that showRouteInstructions puts into its dialog.
	 */
	String[] routeSteps = null;
	/**
	 * Handed to every Booking parsed here, and swapped into an existing Booking's listenerHolder
	 * by handleIntent.
	 */
	private Callback<Booking> orderListener = new OrderRefreshListener(this);
	/**
	 * The listener the Booking had before this screen took it over; onDestroy puts it back.
	 */
	private Callback<Booking> previousListener;
	
	/**
	 * Multiplies the service's base fare for the offer's time unit by the rent time. For example,
	 * fares[1] = 3,000,000 with unit 1 and rent time 4 gives 12,000,000, which displays as
	 * "$12.0". The rent cost view is written only if the current layout has one, and the raw
	 * scaled total is returned. rentTimeUnit must be a valid index into the fares array.
	 */
	private double updateServiceCost(final TurnService service) {
		final Order order = currentOrder.offers.get(0);
		final double totalUnits = order.rentTime;
		final double totalPrice = service.getBaseFares()[order.rentTimeUnit] * totalUnits;
		final TextView totalTextView = (TextView)this.findViewById(R.id.rentCostTextView);
		if (totalTextView != null) {
			final String[] priceTexts = projectLatitude(totalPrice);
			totalTextView.setText("$" + priceTexts[0]);
		}
		return totalPrice;
	}
	
	/**
	 * Builds a plain white, centred label for a tab. In landscape it is 72 dp wide with wrapped
	 * height; in portrait it has wrapped width and is 54 dp high. Weight 1 lets the labels share
	 * the tab bar equally.
	 */
	private View createTabIndicator(final CharSequence labelText, final boolean landscape) {
		final TextView textView = new TextView(this);
		final Resources resources = getResources();
		final DisplayMetrics metrics = resources.getDisplayMetrics();
		final int width = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabIconSizeDp, metrics));
		final int height = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 54, metrics));
		final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(landscape ? width : LinearLayout.LayoutParams.WRAP_CONTENT, landscape ? LinearLayout.LayoutParams.WRAP_CONTENT : height, 1);
		textView.setLayoutParams(layoutParams);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(Color.WHITE);
		textView.setText(labelText);
		
		return textView;
	}
	
	/**
	 * Request codes passed to NetworkUtils.requestUrl, which come back with each reply so
	 * requestHandler can tell the replies apart. Code 101 is kept for the login result in
	 * onActivityResult.
	 */
	private final int viewOrderRequest = 102;
	private final int takeOrderRequest = 103;
	private final int pickOrderRequest = 104;
	private final int ignoreOrderRequest = 105;
	private final int deliverRequest = 106;
	private final int rateRequest = 107;

	/**
	 * Each template takes the order id through %d. The code variant also takes the entered
	 * check-in code as a string, and the rating variant takes the rating as a second integer.
	 */
	private final String viewOrderUrl = "https://orders.example/client/view_order.php?id=%d";
	private final String takeOrderUrl = "https://orders.example/client/take_order.php?id=%d";
	private final String pickOrderUrl = "https://orders.example/client/pick_order.php?id=%d";
	private final String ignoreOrderUrl = "https://orders.example/client/ignore_order_sent.php?id=%d";
	private final String pickOrderCodeUrl = "https://orders.example/client/pick_order.php?id=%d&code=%s";
	private final String deliverOrderUrl = "https://orders.example/client/deliver_order.php?id=%d";
	private final String rateBuyerUrl = "https://orders.example/client/rate_buyer.php?orderID=%d&rate=%d";
	
	/**
	 * Width of a tab label in landscape, and the shared size used again by updateTabOrientation.
	 */
	private static final int tabIconSizeDp = 72;
	
	/**
	 * Built on the first marker draw and reused by every later redraw.
	 */
	private com.google.android.gms.maps.model.a_2 sourceIcon = null;
	private com.google.android.gms.maps.model.a_2 destinationIcon = null;
	/**
	 * Destination route results saved by drawRoute. Later calls to requestRoute redraw from this
	 * cache instead of fetching again. It is volatile so that a write made on another thread is
	 * seen by the next read.
	 */
	private volatile DirectionsRoute[] cachedRoutes = null;
	/**
	 * The route line last drawn on the map; the order replies show it or hide it.
	 */
	com.google.android.gms.maps.model.Polyline routeOverlay = null;
	/**
	 * Opened in onCreate; it holds the real-time flag written by refreshOrderView and the language
	 * index read by requestRoute.
	 */
	private SharedPreferences preferences;
	
	/**
	 * Set by the bind*Form methods only when the product has items or slots.
	 */
	private TableFixHeaders orderItemsTable = null;
	private TableFixHeaders orderSlotsTable = null;
	
	/**
	 * Parses the reply body as a JSON object and replaces currentOrder with a new Booking wired to
	 * orderListener, then redraws. On a JSONException the trace is printed, and both currentOrder
	 * and the view stay as they were.
	 */
	void handleOrderResponse(final HttpResult result) {
		final String responseText = result.body;
		try {
			final JSONObject jsonObject = (JSONObject)new JSONTokener(responseText).nextValue();
			currentOrder = new Booking(jsonObject, orderListener, null);
			refreshOrderView();
		}
		catch (final JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Every value here is taken from offer 0 of currentOrder, so currentOrder must be non-null
	 * when this is called.
	 */
	final void refreshOrderView() {
		// An empty offers list leaves the view as it is.
		if (currentOrder.offers.size() == 0) {
			return;
		}
		final Order order = currentOrder.offers.get(0);
		// The rate is set before the tabs, whose service form divides by unitsPerPrice.
		unitValue = order.exchangeRate;
		unitsPerPrice = microScale / unitValue;
		// On the first call the tabs are built and the detail form is bound. Later calls only
		// update the summary views, so the detail tab keeps the values from the first reply.
		if (tabHost == null) {
			tabHost = (TabHost)findViewById(R.id.tabHost);
			tabHost.setup();
			setupTabs();
			tabHost.setOnTabChangedListener(new OrderTabChangeListener(this));
		}
		// A schedule time of 0 means the order is real time. The flag is saved to preferences and
		// passed to the bound location service when there is one.
		final boolean realTime = (currentOrder.scheduleTime == 0);
		final SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(getString(R.string.preferences_course_realTime), realTime);
		// commit writes synchronously, so the flag is stored before the service is told.
		editor.commit();
		if (service != null) {
			service.setRealTime(realTime);
		}
		final int status = order.offerStatus;
		// Status 1 is treated as new: the take button shows and the more button hides.
		final boolean isNew = status == 1;
		moreButton.setVisibility(isNew ? View.GONE : View.VISIBLE);
		// The order counts as not started while its pickup time is null or zero. This decides
		// whether the start-related views or the actual-trip views are shown.
		final boolean notStarted = (order.pickupTime == null) || (order.pickupTime.longValue() == 0L);
		// orders with status 2 to 4 are in progress
		final boolean isActive = (((status > 1) && (status < 5)) ? orderId : 0) > 0;
		final TextView classTextView = (TextView)findViewById(R.id.classTextView);
		final View timeRow = findViewById(R.id.timeRow);
		final View toStartLayout = findViewById(R.id.toStartLayout);
		final View actualLayout = findViewById(R.id.actualLayout);
		final View viewOrderControl = findViewById(R.id.viewOrderControl);
		final View takeButton = findViewById(R.id.takeButton);
		final View activeOrderControl = findViewById(R.id.activeOrderControl);
		final TextView costTextView = (TextView)findViewById(R.id.costTextView);
		final String categoryName = currentOrder.getProductName();
		final String subcategoryName = currentOrder.getClassName();
		// Gives ": Category Subclass", or ": Category" when there is no class name.
		final String classText = ": " + categoryName;
		classTextView.setText((subcategoryName != null) ? classText + " " + subcategoryName : classText);
		timeRow.setVisibility(notStarted ? View.VISIBLE : View.GONE);
		final long scheduledTime = currentOrder.scheduleTime;
		// The schedule time is read as minutes, shown as hours and zero-padded minutes. For
		// example, 545 gives floor(545/60) = 9 and 545 % 60 = 5, which shows as "9h05".
		final long minutes = scheduledTime % 60L;
		final String timeText = ": " + ((scheduledTime == 0L) ? "As soon as possible"
				: (int)Math.floor(scheduledTime / 60L) + "h" + ((minutes < 10L) ? "0" : "") + minutes);
		((TextView)findViewById(R.id.timeTextView)).setText(timeText);
		toStartLayout.setVisibility(notStarted ? View.VISIBLE : View.GONE);
		actualLayout.setVisibility(notStarted ? View.GONE : View.VISIBLE);
		if (!notStarted) {
			// Travel distance is divided by 1000 and rounded to one decimal, and travel time is
			// divided by 60 and rounded. For example, 12,345 gives round(123.45) / 10 = 12.3 km,
			// and 1530 gives round(25.5) = 26 mins.
			final double distance = order.travelDistance;
			final int durationMinutes = Math.round(order.travelTime / 60.0f);
			((TextView)findViewById(R.id.actualTextView))
					.setText(": " + (Math.round(distance / 100.0d) / 10.0d) + " km " + durationMinutes + " mins");
		}
		viewOrderControl.setVisibility(isActive ? View.GONE : View.VISIBLE);
		takeButton.setVisibility(isNew ? View.VISIBLE : View.GONE);
		// Across this file, lookupType 0 is read as hire, 1 as booking, 2 as rent and 3 as buy.
		// Here it switches button labels between pick up/deliver and check in/check out.
		final boolean isHire = currentOrder.lookupType == 0;
		activeOrderControl.setVisibility(isActive ? View.VISIBLE : View.GONE);
		pickupButton.setVisibility(notStarted ? View.VISIBLE : View.GONE);
		pickupButton.setText(isHire ? R.string.pick_up : R.string.check_in);
		final String currency = order.currency;
		// The cost is rounded to cents: 12.345 becomes round(1234.5) / 100 = 12.35.
		final double dollars = Math.round(100.0d * order.costUsd) / 100.0d;
		final String unitText = formatUnits(order.costCurrency);
		costTextView.setVisibility(notStarted ? View.GONE : View.VISIBLE);
		costTextView.setText("$" + dollars + " ~ " + unitText + " " + currency);
		deliverButton.setVisibility(notStarted ? View.GONE : View.VISIBLE);
		deliverButton.setText(isHire ? R.string.deliver : R.string.check_out);
		// Statuses below 5 redraw the map; any status of 5 or more closes the screen.
		if (status < 5) {
			updateLocationMarker(true);
		}
		else {
			finish();
		}
	}
	
	/**
	 * The reply arrives at requestHandler as viewOrderRequest.
	 */
	private void requestOrderDetails() {
		final String requestUrl = String.format(viewOrderUrl, orderId);
		NetworkUtils.requestUrl(requestHandler, requestUrl, viewOrderRequest);
	}
	
	final void ignoreOrder() {
		final String requestUrl = String.format(ignoreOrderUrl, orderId);
		NetworkUtils.requestUrl(requestHandler, requestUrl, ignoreOrderRequest);
	}
	
	final void takeOrder() {
		final String requestUrl = String.format(takeOrderUrl, orderId);
		NetworkUtils.requestUrl(requestHandler, requestUrl, takeOrderRequest);
	}
	
	/**
	 * Destination routes are fetched once and then drawn from cachedRoutes. Pickup routes start at
	 * the provider's current position, so they are fetched on every call. A language index outside
	 * UDE.supportedLanguages falls back to "en".
	 */
	private void requestRoute(final com.google.android.gms.maps.model.LatLng source, final com.google.android.gms.maps.model.LatLng destination, final boolean isPickup) {
		if (!isPickup && (cachedRoutes != null)) {
			drawRoute(cachedRoutes, isPickup);
		}
		else {
			final int currentLanguage = preferences.getInt(getString(R.string.preferences_user_language), 0);
			final String countryCode = ((currentLanguage > -1) && (currentLanguage < UDE.supportedLanguages.length)) ? UDE.supportedLanguages[currentLanguage] : "en";
			MapsHelper.fetchDirections(this, source, destination, countryCode, new OrderPickupCallback(this, isPickup, isPickup));
		}
	}
	
	/**
	 * Asks for a text booking code; OrderPickConfirmListener handles what is entered.
	 */
	private void showCheckInDialog() {
		AppUtils.showEditDialog(ViewOrderActivity.this, "Check in", "Enter book code", InputType.TYPE_CLASS_TEXT, "", new OrderPickConfirmListener(this));
	}
	
	/**
	 * Booking orders (lookupType 1) need a check-in code first. Every other type sends the pick
	 * request at once, using the first offer's orderId rather than the activity's orderId. Nothing
	 * happens without an order id or an offer.
	 */
	final void checkInOrPickUp() {
		if (orderId != 0) {
			if ((currentOrder != null) && (currentOrder.offers.size() != 0)) {
				switch (currentOrder.lookupType) {
				case 1:
					showCheckInDialog();
					break;
					
				default:
					final Order order = currentOrder.offers.get(0);
					final String requestUrl = String.format(pickOrderUrl, order.orderId);
					NetworkUtils.requestUrl(requestHandler, requestUrl, pickOrderRequest);
				}
			}
		}
	}
	
	/**
	 * Needs a bound location service, a known location and a usable network. The current position
	 * is reverse geocoded, and OrderDeliveryTask continues with the result.
	 */
	final void showRouteFromHere() {
		if (service != null) {
			final LatLng currentLocation = location;
			if ((currentLocation != null) && NetworkUtils.isNetworkUsable(this, true)) {
				MapsHelper.reverseGeocode(this, currentLocation, new OrderDeliveryTask(this, currentLocation));
			}
		}
	}

	/**
	 * Returns {total, price per unit}; both stay 0 when the rent time is below 1. The driver fare
	 * table is used when the order rents with a driver, otherwise the base fares. For example, a
	 * base of 1,000,000 with rtoPercent 20 and rent-to-own gives 200,000 + 1,000,000 = 1,200,000
	 * per unit, and 3 units make 3,600,000, shown as "$3.6".
	 */
	private double[] updateStoreCost(final Asset asset) {
		final double[] totalCosts = new double[2];
		final Order order = currentOrder.offers.get(0);
		final double totalUnits = order.rentTime;
		if (totalUnits >= 1) {
			final double[] costs = order.rentDriver ? asset.getFareTable() : asset.getBaseFares();
			final double basePrice = costs[order.rentTimeUnit];
			// rent-to-own adds the asset's ownership rate on top of the base price
			final double pricePerUnit = (order.rentToOwn ? basePrice : 0.0d) * asset.rtoPercent / 100.0d + basePrice;
			final double totalCost = totalCosts[0] = pricePerUnit * totalUnits;
			totalCosts[1] = pricePerUnit;
			final TextView rentPriceTextView = (TextView)this.findViewById(R.id.rentPriceTextView);
			if (rentPriceTextView != null) {
				final String[] priceTexts = projectLatitude(pricePerUnit);
				rentPriceTextView.setText("$" + priceTexts[0]);
			}
			final TextView rentCostTextView = (TextView)this.findViewById(R.id.rentCostTextView);
			if (rentCostTextView != null) {
				final String[] priceTexts = projectLatitude(totalCost);
				rentCostTextView.setText("$" + priceTexts[0]);
			}
		}
		return totalCosts;
	}

	/**
	 * Chooses the decimals by exchange rate: below 10 gives two, below 100 gives one, and anything
	 * higher gives a whole number. For example, at rate 4000, 10,000.4 units shows as "10000".
	 */
	private String formatUnits(final double units) {
		final String unitText = unitValue < 10 ? String.valueOf(Math.round(units * 100) / 100d) : ((unitValue < 100) ? String.valueOf(Math.round(units * 10) / 10d) : String.valueOf(Math.round(units)));
		return unitText;
	}
	
	/**
	 * Returns {dollar text, local-unit text} for a scaled amount. 2,500,000 gives "2.5" dollars
	 * and, with unitsPerPrice 250, "10000" units. unitsPerPrice must already be set by
	 * refreshOrderView, otherwise the division uses 0.
	 */
	private String[] projectLatitude(final double usd) {
		final String dolarText = String.valueOf(Math.round(usd * 100 / microScale) / 100d);
		final double units = usd / unitsPerPrice;
		final String unitText = formatUnits(units);
		
		return new String[] {dolarText, unitText};
	}
	
	/**
	 * The item table is shown, and its adapter built, only for a booking whose product has
	 * schedule entries.
	 */
	private void bindStoreForm() {
		final FrameLayout tabContent = (FrameLayout)tabHost.getTabContentView();
		bookTablesView = tabContent.findViewById(R.id.bookTablesLayout);
		final boolean isBooking = currentOrder.lookupType == 1;
		final Order order = currentOrder.offers.get(0);
		final boolean hasItems = order.product.schedule.size() > 0;
		final boolean hasSlots = isBooking && hasItems;
		bookTablesView.setVisibility(hasSlots ? View.VISIBLE : View.GONE);
		if (hasSlots) {
			orderItemsTable = (TableFixHeaders)tabContent.findViewById(R.id.orderItemsTable);
			itemTableAdapter = new OrderItemAdapter(this, false, orderItemsTable, order.product.schedule, order.product.reviews);
			itemTableAdapter.setItems(order.orderItems, true);
		}
	}
	
	/**
	 * setupTabs calls this only when the product is a Vehicle, so the cast holds. The form only
	 * displays the order: the trip type spinner is disabled, and the fields are filled from
	 * currentOrder and its first offer.
	 */
	private void bindTransportForm() {
		final Order order = currentOrder.offers.get(0);
		final Vehicle vehicle = (Vehicle)order.product;
		final FrameLayout tabContent = (FrameLayout)tabHost.getTabContentView();
		final View bookTableLayout = tabContent.findViewById(R.id.bookTableLayout);
		final View bookTableRow = tabContent.findViewById(R.id.bookTableRow);
		final boolean isBooking = currentOrder.lookupType == 1;
		bookTableLayout.setVisibility(vehicle.isLandVehicle() && isBooking ? View.VISIBLE : View.GONE);
		bookTableRow.setVisibility(currentOrder.localTime != null && isBooking ? View.VISIBLE : View.GONE);
		// The slot adapter is built whenever the vehicle has slots, even when the table stays
		// hidden because the order is not a booking.
		final boolean hasSlots = vehicle.slots.size() > 0;
		orderSlotsTable = (TableFixHeaders)tabContent.findViewById(R.id.orderSlotsTable);
		orderSlotsTable.setVisibility(hasSlots && isBooking ? View.VISIBLE : View.GONE);
		if (hasSlots) {
			slotTableAdapter = new OrderSlotAdapter(this, false, orderSlotsTable, order.product);
			slotTableAdapter.setItems(order.orderSlots, true);
		}
		final Spinner tripTypeSpinner = (Spinner)tabContent.findViewById(R.id.tripTypeSpinner);
		tripTypeSpinner.setEnabled(false);
		final EditText personsEditText = (EditText)tabContent.findViewById(R.id.personsEditText);
		final EditText luggageEditText = (EditText)tabContent.findViewById(R.id.luggageEditText);
		final EditText cargoEditText = (EditText)tabContent.findViewById(R.id.cargoEditText);
		final TextView cargoUnitTextView = (TextView)tabContent.findViewById(R.id.cargoUnitTextView);
		final EditText dimensionEditText = (EditText)tabContent.findViewById(R.id.dimensionEditText);
		final TextView dimensionUnitTextView = (TextView)tabContent.findViewById(R.id.dimensionUnitTextView);
		final CheckBox sharedTripCheckBox = (CheckBox)tabContent.findViewById(R.id.sharedTripCheckBox);
		final TextView hireCostTextView = (TextView)tabContent.findViewById(R.id.hireCostTextView);
		final TextView bookCostTextView = (TextView)tabContent.findViewById(R.id.bookCostTextView);
		final TextView rentCostTextView = (TextView)tabContent.findViewById(R.id.rentCostTextView);
		final TextView buyCostTextView = (TextView)tabContent.findViewById(R.id.buyCostTextView);
		tripTypeSpinner.setSelection(currentOrder.tripType);
		personsEditText.setText(String.valueOf(currentOrder.seatCount));
		luggageEditText.setText(String.valueOf(currentOrder.luggage));
		cargoEditText.setText(String.valueOf(currentOrder.payload));
		dimensionEditText.setText(String.valueOf(currentOrder.dimension));
		sharedTripCheckBox.setChecked(currentOrder.sharedTrip);
		final View hireTableRow = tabContent.findViewById(R.id.hireTableRow);
		final boolean isHire = currentOrder.lookupType == 0;
		hireTableRow.setVisibility(vehicle.negotiable && isHire ? View.VISIBLE : View.GONE);
		final View rentTableRow = tabContent.findViewById(R.id.rentTableRow);
		final boolean isRent = currentOrder.lookupType == 2;
		rentTableRow.setVisibility(vehicle.forRent && isRent ? View.VISIBLE : View.GONE);
		
		hasDriverCheckBox = (CheckBox)tabContent.findViewById(R.id.hasDriverCheckBox);
		rentTimeEditText = (EditText)tabContent.findViewById(R.id.rentTimeEditText);
		rentTimeUnitSpinner = (Spinner)tabContent.findViewById(R.id.rentTimeUnitSpinner);
		rentToOwnCheckBox = (CheckBox)tabContent.findViewById(R.id.rentToOwnCheckBox);
		hasDriverCheckBox.setChecked(order.rentDriver);
		rentTimeEditText.setText(String.valueOf(order.rentTime));
		rentTimeUnitSpinner.setSelection(order.rentTimeUnit);
		rentToOwnCheckBox.setChecked(order.rentToOwn);
		// The rent cost view is first filled with a computed total and then overwritten below with
		// the server's costUsd for rentable vehicles.
		if (vehicle.forRent) {
			updateStoreCost(vehicle);
		}
		final View buyTableRow = tabContent.findViewById(R.id.buyTableRow);
		final boolean isBuy = currentOrder.lookupType == 3;
		buyTableRow.setVisibility(vehicle.forSale && isBuy ? View.VISIBLE : View.GONE);
		// The passenger and payload rows appear only for negotiable vehicles or orders with a
		// local time. Large types show their units as ton and meter; other types use kg and dm.
		final boolean hasItem = vehicle.negotiable || (currentOrder.localTime != null);
		if (hasItem) {
			boolean isLandVehicle = vehicle.isLandVehicle();
			boolean isSpecial = vehicle.isSpecialVehicle();
			boolean isLarge = vehicle.isLargeType();
			cargoUnitTextView.setText(isLarge ? "ton, " : "kg, ");
			dimensionUnitTextView.setText(isLarge ? "meter" : "dm");
			final View passengerRow = tabContent.findViewById(R.id.passengerRow);
			passengerRow.setVisibility(isSpecial ? View.GONE : View.VISIBLE);
			final View payloadRow = tabContent.findViewById(R.id.payloadRow);
			payloadRow.setVisibility(isLandVehicle ? View.GONE : View.VISIBLE);
		}
		else {
			final View passengerRow = tabContent.findViewById(R.id.passengerRow);
			passengerRow.setVisibility(View.GONE);
			final View payloadRow = tabContent.findViewById(R.id.payloadRow);
			payloadRow.setVisibility(View.GONE);
		}
		if (vehicle.negotiable) {
			final double hireCost = vehicle.firstKmFare();
			hireCostTextView.setText("$" + projectLatitude(hireCost)[0]);
		}
		if ((currentOrder.localTime != null) && (order.pickupTime != null) && (order.arrivalTime != null)) {
			bookCostTextView.setText("$" + order.costUsd);
		}
		if (vehicle.forRent) {
			rentCostTextView.setText("$" + order.costUsd);
		}
		if (vehicle.forSale) {
			buyCostTextView.setText("$" + order.costUsd);
		}
	}
	
	/**
	 * The slot table is shown whenever the accommodation has slots, whatever the lookup type. The
	 * rent and buy area appears only when the lookup type matches and the accommodation allows
	 * renting or selling.
	 */
	private void bindAccommodationForm() {
		final Order order = currentOrder.offers.get(0);
		final FrameLayout tabContent = (FrameLayout)tabHost.getTabContentView();
		
		final Accommodation accommodation = (Accommodation)order.product;
		final View bookTableLayout = tabContent.findViewById(R.id.bookTableLayout);
		final boolean isBooking = currentOrder.lookupType == 1;
		bookTableLayout.setVisibility(accommodation.forBook && isBooking ? View.VISIBLE : View.GONE);
		final boolean hasSlots = order.product.slots.size() > 0;
		orderSlotsTable = (TableFixHeaders)tabContent.findViewById(R.id.orderSlotsTable);
		orderSlotsTable.setVisibility(hasSlots ? View.VISIBLE : View.GONE);
		if (hasSlots) {
			slotTableAdapter = new OrderSlotAdapter(this, false, orderSlotsTable, order.product);
			slotTableAdapter.setItems(order.orderSlots, true);
		}
		final EditText personsEditText = (EditText)tabContent.findViewById(R.id.personsEditText);
		final EditText luggageEditText = (EditText)tabContent.findViewById(R.id.luggageEditText);
		personsEditText.setText(String.valueOf(currentOrder.seatCount));
		luggageEditText.setText(String.valueOf(currentOrder.luggage));
		final boolean isRent = (currentOrder.lookupType == 2) && accommodation.forRent;
		final boolean isBuy = (currentOrder.lookupType == 3) && accommodation.forSale;
		final View rentBuyScrollView = tabContent.findViewById(R.id.rentBuyScrollView);
		rentBuyScrollView.setVisibility((isRent || isBuy) ? View.VISIBLE : View.GONE);
		final View rentTableRow = tabContent.findViewById(R.id.rentTableRow);
		rentTableRow.setVisibility(isRent ? View.VISIBLE : View.GONE);
		rentTimeEditText = (EditText)tabContent.findViewById(R.id.rentTimeEditText);
		rentTimeUnitSpinner = (Spinner)tabContent.findViewById(R.id.rentTimeUnitSpinner);
		rentToOwnCheckBox = (CheckBox)tabContent.findViewById(R.id.rentToOwnCheckBox);
		rentTimeEditText.setText(String.valueOf(order.rentTime));
		rentTimeUnitSpinner.setSelection(order.rentTimeUnit);
		rentToOwnCheckBox.setChecked(order.rentToOwn);
		if (accommodation.forRent) {
			updateStoreCost(accommodation);
		}
		final View buyTableRow = tabContent.findViewById(R.id.buyTableRow);
		buyTableRow.setVisibility(isBuy ? View.VISIBLE : View.GONE);
		if (accommodation.forSale) {
			final TextView buyCostTextView = (TextView)tabContent.findViewById(R.id.buyCostTextView);
			buyCostTextView.setText("$" + order.costUsd);
		}
	}

	/**
	 * Both adapters are built whenever their data exists, but the tables view shows only for
	 * bookings. The total divides the order's total price by 1E6 and uses Locale.US so the decimal
	 * mark is always a dot: 12,500,000 shows as "$12.50".
	 */
	private void bindFacilityForm() {
		final Order order = currentOrder.offers.get(0);
		final Facility facility = (Facility)order.product;
		final FrameLayout tabContent = (FrameLayout)tabHost.getTabContentView();
		final boolean isBooking = currentOrder.lookupType == 1;
		final boolean hasItems = order.product.schedule.size() > 0;
		final boolean hasSlots = order.product.slots.size() > 0;
		bookTablesView = tabContent.findViewById(R.id.bookTablesLayout);
		bookTablesView.setVisibility(isBooking && (hasItems || hasSlots) ? View.VISIBLE : View.GONE);
		if (hasItems) {
			orderItemsTable = (TableFixHeaders)tabContent.findViewById(R.id.orderItemsTable);
			itemTableAdapter = new OrderItemAdapter(this, false, orderItemsTable, order.product.schedule, order.product.reviews);
			itemTableAdapter.setItems(order.orderItems, true);
		}
		if (hasSlots) {
			orderSlotsTable = (TableFixHeaders)tabContent.findViewById(R.id.orderSlotsTable);
			slotTableAdapter = new OrderSlotAdapter(this, false, orderSlotsTable, order.product);
			slotTableAdapter.setItems(order.orderSlots, true);
		}
		final View bookControlLayout = tabContent.findViewById(R.id.bookControlLayout);
		bookControlLayout.setVisibility(isBooking && facility.forBook ? View.VISIBLE : View.GONE);
		final EditText personsEditText = (EditText)tabContent.findViewById(R.id.personsEditText);
		personsEditText.setText(String.valueOf(currentOrder.seatCount));
		totalTextView = (TextView)tabContent.findViewById(R.id.totalTextView);
		totalTextView.setText(String.format(Locale.US, "$%.2f", order.getTotalPrice() / 1E6));
	}

	/**
	 * All controls are read-only. The hire and book prices come from the service's fare per turn,
	 * which is also written into the in-memory order's costUsd and costCurrency, replacing the
	 * values parsed from the reply.
	 */
	private void bindServiceForm() {
		final Order order = currentOrder.offers.get(0);
		final TurnService service = (TurnService)order.product;
		final FrameLayout tabContent = (FrameLayout)tabHost.getTabContentView();
		final TextView beServedTextView = (TextView)tabContent.findViewById(R.id.beServedTextView);
		final TextView hireCostTextView = (TextView)tabContent.findViewById(R.id.hireCostTextView);
		final TextView bookCostTextView = (TextView)tabContent.findViewById(R.id.bookCostTextView);
		final TextView rentCostTextView = (TextView)tabContent.findViewById(R.id.rentCostTextView);
		final CheckBox sharedCheckBox = (CheckBox)tabContent.findViewById(R.id.sharedCheckBox);
		beServedTextView.setText(String.valueOf(currentOrder.seatCount));
		final boolean isHire = currentOrder.lookupType == 0;
		final boolean isBooking = currentOrder.lookupType == 1;
		final boolean isRent = (currentOrder.lookupType == 2);
		final View hireTableRow = tabContent.findViewById(R.id.hireTableRow);
		hireTableRow.setVisibility(isHire ? View.VISIBLE : View.GONE);
		sharedCheckBox.setChecked(currentOrder.sharedTrip);
		sharedCheckBox.setEnabled(false);
		final View bookTableRow = tabContent.findViewById(R.id.bookTableRow);
		bookTableRow.setVisibility(isBooking ? View.VISIBLE : View.GONE);
		final View rentTableRow = tabContent.findViewById(R.id.rentTableRow);
		rentTableRow.setVisibility(isRent ? View.VISIBLE : View.GONE);
		final TextView rentTimeTextView = (TextView)tabContent.findViewById(R.id.rentTimeTextView);
		rentTimeUnitSpinner = (Spinner)tabContent.findViewById(R.id.rentTimeUnitSpinner);
		rentTimeTextView.setText(String.valueOf(order.rentTime));
		rentTimeUnitSpinner.setSelection(order.rentTimeUnit);
		rentTimeUnitSpinner.setEnabled(false);
		updateServiceCost(service);
		
		final int usdIndex = 0;
		hireCostTextView.setText("$" + projectLatitude(service.farePerTurnRate)[usdIndex]);
		final double totalCost = service.farePerTurnRate;
		order.costUsd = totalCost / microScale;
		order.costCurrency = totalCost / unitsPerPrice;
		bookCostTextView.setText("$" + projectLatitude(totalCost)[usdIndex]);
		final double rentCost = updateServiceCost(service);
		rentCostTextView.setText("$" + projectLatitude(rentCost)[usdIndex]);
	}	
	
	/**
	 * The first tab uses the static tab1 layout. The detail layout is chosen by the product's
	 * runtime type, tested in the order service, store, vehicle, accommodation, facility, and the
	 * first match wins. Any other type gets no detail tab.
	 */
	private void setupTabs() {
		final boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		final String title_main = getString(R.string.title_activity_order); 
		final TabHost.TabSpec tabSpec1 = tabHost.newTabSpec(title_main);
		tabSpec1.setContent(R.id.tab1);
		tabSpec1.setIndicator(createTabIndicator(title_main, landscape));
		tabHost.addTab(tabSpec1);
		
		final FrameLayout tabContent = (FrameLayout)findViewById(android.R.id.tabcontent);
		View detailTab;
		if (currentOrder.offers.size() != 0) {
			final Order order = currentOrder.offers.get(0);
			final boolean isStoreOrder = (order.product instanceof Store);
			final boolean isVehicleOrder = (order.product instanceof Vehicle);
			final boolean isAccommodationOrder = (order.product instanceof Accommodation);
			final boolean isFacilityOrder = (order.product instanceof Facility);
			final boolean isServiceOrder = (order.product instanceof TurnService);
			int resLayoutId = 0;
			if (isServiceOrder) {
				resLayoutId = R.layout.order_service_options;
			}
			else if (isStoreOrder) {
				resLayoutId = R.layout.order_store_options;
			}
			else if (isVehicleOrder) {
				resLayoutId = R.layout.order_transport_options;
			}
			else if (isAccommodationOrder) {
				resLayoutId = R.layout.order_accommo_options;
			}
			else if (isFacilityOrder) {
				resLayoutId = R.layout.order_facility_options;
			}
			if (resLayoutId != 0) {
				detailTabTitle = getString(R.string.tab_detail);
				final TabHost.TabSpec tabSpec3 = tabHost.newTabSpec(detailTabTitle);
				final LayoutInflater inflater = getLayoutInflater();
				detailTab = inflater.inflate(resLayoutId, null);
				tabContent.addView(detailTab);
				tabSpec3.setContent(new OrderTabContentFactory(this, detailTab));
				tabSpec3.setIndicator(createTabIndicator(detailTabTitle, landscape));
				tabHost.addTab(tabSpec3);
				// Selecting the detail tab by tag and then tab 0 leaves the first tab showing once
				// both tabs exist.
				tabHost.setCurrentTabByTag(detailTabTitle);
				tabHost.setCurrentTab(0);
				// Binding runs after the detail view has been inflated and added, because the bind
				// methods look up their views through the tab content.
				if (isServiceOrder) {
					bindServiceForm();
				}
				else if (isStoreOrder) {
					bindStoreForm();
				}
				else if (isVehicleOrder) {
					bindTransportForm();
				}
				else if (isAccommodationOrder) {
					bindAccommodationForm();
				}
				else if (isFacilityOrder) {
					bindFacilityForm();
				}
			}
		}
	}
	
	/**
	 * In landscape the tab bar becomes a vertical column beside the content; in portrait it is a
	 * row above it. Each tab's size is recomputed the same way as in createTabIndicator, and the
	 * selected tab is coloured blue while the others are dark grey.
	 */
	private void updateTabOrientation() {
		final boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		final LinearLayout mainTabLayout = (LinearLayout)findViewById(R.id.mainTabLayout);
		mainTabLayout.setOrientation(landscape ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
		if (tabHost != null) {
			final TabWidget tabWidget = tabHost.getTabWidget();
			final LinearLayout.LayoutParams tabWidgetParams = new LinearLayout.LayoutParams(landscape ? LinearLayout.LayoutParams.WRAP_CONTENT : LinearLayout.LayoutParams.MATCH_PARENT, landscape ? LinearLayout.LayoutParams.MATCH_PARENT : LinearLayout.LayoutParams.WRAP_CONTENT);
			tabWidget.setLayoutParams(tabWidgetParams);
			tabWidget.setOrientation(landscape ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
			final int currentIndex = tabHost.getCurrentTab();
			final int tabPixelSize = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabIconSizeDp, getResources().getDisplayMetrics()));
			final int tabWheight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 54, getResources().getDisplayMetrics()));
			for (int i = 0; i < tabWidget.getChildCount(); i++) {
				final View tab = tabWidget.getChildAt(i);
				tab.setBackgroundColor((i == currentIndex) ? Color.BLUE : Color.DKGRAY);
				tab.setLayoutParams(new LinearLayout.LayoutParams(landscape ? tabPixelSize : LinearLayout.LayoutParams.WRAP_CONTENT, landscape ? LinearLayout.LayoutParams.WRAP_CONTENT : tabWheight, 1));
			}
		}
	}

	@Override
	protected void refreshMapSize() {
		// Tabs are laid out first, so the superclass sizes the map against the updated layout.
		updateTabOrientation();
		super.refreshMapSize();
	}
	
	@Override
	public void setLocation(final Location location) {
		// Every location update runs handleIntent again. With a loaded order this redraws the view
		// and markers; without one, and with order extras present, it sends the order request
		// again.
		super.setLocation(location);
		handleIntent();
	}
	
	@Override
	public void onMapReady(final com.google.android.gms.maps.c_2 googleMap) {
		super.onMapReady(googleMap);
		googleMap.c().b(true);
	}
	
	/**
	 * Shows routeSteps as a choice dialog.
	 */
	final void showRouteInstructions() {
		AppUtils.showChoiceDialog(this, "Route instructions", routeSteps);
	}

	/**
	 * Finishing after starting the main screen keeps this screen off the back stack.
	 */
	final void goToMain() {
		final Intent thisIntent = new Intent(this, MainActivity.class);
		startActivity(thisIntent);
		finish();
	}
	
	/**
	 * OrderRatingDialogListener receives the rate dialog's result.
	 */
	final void showRateDialog() {
		AppUtils.showLayoutDialog(this, "Rate the caller", R.layout.rate_dialog, new OrderRatingDialogListener(this));
	}

	/**
	 * Messaging is always offered; audio and video calls are added only when the order has a
	 * caller id. The same array goes to the listener so it can map a chosen index to its action.
	 */
	public void showMessageMenu(final String phoneNumber) {
		if (currentOrder != null) {
			final ArrayList<String> actionTexts = new ArrayList<String>();
			actionTexts.add(getString(R.string.action_message));
			if (currentOrder.callerId != null) {
				actionTexts.add(getString(R.string.action_audio_call));
				actionTexts.add(getString(R.string.action_video_call));
			}
			final String[] actionArray = new String[actionTexts.size()];
			actionTexts.toArray(actionArray);
			AppUtils.showListDialog(this, phoneNumber, actionArray, new OrderContactDialogListener(this, actionArray));
		}
	}
	
	@Override
	protected void updateLocationMarker(final boolean animate) {
		super.updateLocationMarker(animate);
		// The map can be ready before the order has loaded; the loaded order draws it then.
		if (mapReady && currentOrder != null) {
			// Offer 0 must exist here. The pickup latitude and longitude are unboxed, so they must
			// not be null.
			final Order order = currentOrder.offers.get(0);
			final int status = order.offerStatus;
			final boolean isUnassigned = (order.pickupTime == null) || (order.pickupTime.longValue() == 0L);
			final boolean updateBounds = status < 5;
			if (updateBounds) {
				// The bounds collect the provider's location when it is known, the pickup point,
				// and the destination when both of its coordinates exist.
				com.google.android.gms.maps.model.d boundsBuilder = LatLngBounds.a();
				if (location != null) {
					markerIcon = com.google.android.gms.maps.model.b_2.a(R.drawable.taxi_marker);
					locationMarker = map.a(new MarkerOptions().a(location).a(getString(R.string.user_location)).a(markerIcon));
					boundsBuilder = boundsBuilder.a(location);
				}
				final Double sourceLatitude = currentOrder.pickupLat;
				final Double sourceLongitude = currentOrder.pickupLng;
				final com.google.android.gms.maps.model.LatLng sourceLatLng = new com.google.android.gms.maps.model.LatLng(sourceLatitude, sourceLongitude);
				final String sourceName = (currentOrder.pickupAddress == null) ? "Pickup location" : currentOrder.pickupAddress;
				System.out.println("Source: " + sourceName);
				final TextView sourceTextView = (TextView)this.findViewById(R.id.sourceTextView);
				sourceTextView.setText(": " + sourceName);
				if (sourceIcon == null) {
					sourceIcon = com.google.android.gms.maps.model.b_2.a(0.0f);
				}
				final com.google.android.gms.maps.model.e sourceMarker = map.a(new MarkerOptions().a(sourceLatLng).a(sourceName).a(sourceIcon));
				boundsBuilder = boundsBuilder.a(sourceLatLng);
				final Double destinationLatitude = (currentOrder.destLat == null) ? null : currentOrder.destLat;
				final Double destinationLongitude = (currentOrder.destLng == null) ? null : currentOrder.destLng;
				com.google.android.gms.maps.model.e destinationMarker = null;
				if ((destinationLatitude != null) && (destinationLongitude != null)) {
					final com.google.android.gms.maps.model.LatLng destinationLocation = new com.google.android.gms.maps.model.LatLng(destinationLatitude, destinationLongitude);
					if (destinationIcon == null) {
						destinationIcon = com.google.android.gms.maps.model.b_2.a(120.0f);
					}
					destinationMarker = map.a(new MarkerOptions().a(destinationLocation).a("Destination").a(destinationIcon));
					boundsBuilder = boundsBuilder.a(destinationLocation);
				}
				if (currentOrder.destination != null) {
					final String destinationName = currentOrder.destination;
					System.out.println("Destination: " + destinationName);
					if (destinationName != null) {
						final TextView destinationTextView = (TextView)this.findViewById(R.id.destTextView);
						destinationTextView.setText(": " + destinationName);
					}
				}
				// If the collected points lie within 100 metres according to
				// Location.distanceBetween, the camera centres on the pickup at zoom 15; otherwise
				// it fits the bounds.
				final LatLngBounds bounds = boundsBuilder.a();
				final float[] metersBetween = new float[1];
				Location.distanceBetween(bounds.a.a, bounds.a.b, bounds.b.a, bounds.b.b, metersBetween);
				if (metersBetween[0] < 100) {
					moveCamera(map, sourceMarker.b(), 15f);
				}
				else {
					fitBounds(bounds, true);
				}
				// The route to the pickup is requested only while the order has no pickup time and
				// the provider's marker exists. The pickup-to-destination route is requested
				// whenever there is a destination.
				if (isUnassigned && (locationMarker != null)) {
					requestRoute(locationMarker.b(), sourceMarker.b(), true);
				}
				if (destinationMarker != null) {
					requestRoute(sourceMarker.b(), destinationMarker.b(), false);
				}
			}
		}
	}
	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// 101 is the login started from onCreate. Cancelling the login closes this screen;
		// success loads the order.
		case 101:
			// The location service is bound whatever the login's outcome.
			bindLocService();
			if (resultCode != Activity.RESULT_OK) {
				finish();
			}
			else {
				requestOrderDetails();
			}
			break;
			
		default:
			break;
		}
		
	}
	
	/**
	 * Only the first leg of the first route is used, so the results must hold at least one route
	 * with one leg. The decoded points of every step are added to one line, 6 wide. Red is used
	 * for the pickup route and green for the destination; clearing the top bit halves the alpha,
	 * so red 0xFFFF0000 becomes 0x7FFF0000. The distance and duration go to the pickup view or the
	 * estimation view.
	 */
	public void drawRoute(final DirectionsRoute[] routeResults, final boolean isPickup) {
		if (!isPickup) {
			cachedRoutes = routeResults;
		}
		final DirectionsLeg leg = routeResults[0].legs[0];
		final com.google.android.gms.maps.model.PolylineOptions polylineOptions = new com.google.android.gms.maps.model.PolylineOptions();
		final DirectionsStep[] steps = leg.steps;
		for (int i = 0; i < steps.length; i++) {
			final List<com.google.maps.model.LatLng> points = steps[i].polyline.decodePath();
			final List<com.google.android.gms.maps.model.LatLng> pathPoints = new ArrayList<com.google.android.gms.maps.model.LatLng>();
			for (int j = 0; j < points.size(); j++) {
				final com.google.maps.model.LatLng point = points.get(j);
				pathPoints.add(new com.google.android.gms.maps.model.LatLng(point.lat, point.lng));
			}
			polylineOptions.a(pathPoints);
		}
		polylineOptions.a(6.0f);
		polylineOptions.a((isPickup ? Color.RED : Color.GREEN) & 0x7fffffff);
		routeOverlay = map.a(polylineOptions);
		String estimationText = ": " + leg.distance.humanReadable + " " + leg.duration.humanReadable;
		final TextView estimationTextView = (TextView)findViewById(isPickup ? R.id.toPickupTextView : R.id.estimationTextView);
		estimationTextView.setText(estimationText);
	}
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// System.gc only asks the runtime to collect.
		System.gc();
	}
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature is removed before setContentView, as Android requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_view_order);
		preferences = getSharedPreferences(getString(R.string.com_dorvevia_world_preferences), MODE_PRIVATE);
		// With no server config a login is started. Its result returns as request 101, and
		// onActivityResult then loads the order.
		if (AppUtils.serverConfig == null) {
			LauncherActivity.startLogin(ViewOrderActivity.this);
		}
		moreButton = (Button)findViewById(R.id.moreButton);
		moreButton.setOnClickListener(new OrderRefreshClickListener(this));
		
		final Button detailButton = (Button)findViewById(R.id.detailButton);
		detailButton.setOnClickListener(new OrderPrimaryActionListener(this));
		final Button takeButton = (Button)findViewById(R.id.takeButton);
		takeButton.setOnClickListener(new OrderSecondaryActionListener(this));
		final Button ignoreButton = (Button)findViewById(R.id.ignoreButton);
		ignoreButton.setOnClickListener(new OrderTertiaryActionListener(this));
		
		pickupButton = (Button)findViewById(R.id.pickupButton);
		pickupButton.setOnClickListener(new OrderResetClickListener(this));
		
		deliverButton = (Button)findViewById(R.id.deliverButton);
		deliverButton.setOnClickListener(new OrderDeliverClickListener(this));
		
		// The map fragment is bound before handleIntent, so a preloaded order can draw its markers
		// once the map is ready.
		bindMapFragment(R.id.map);
		handleIntent();
  }
	
	/**
	 * A Booking already in currentOrder takes precedence over the intent extras.
	 */
	final void handleIntent() {
		final Bundle arguments = getIntent().getExtras();
		if ((arguments != null) || (currentOrder != null)) {
			if (currentOrder != null) {
				orderId = currentOrder.id;
				// The identity check stops a repeat call from saving this screen's own listener as
				// the previous one, which would leave onDestroy nothing else to restore.
				if (currentOrder.listenerHolder != orderListener) {
					previousListener = currentOrder.listenerHolder;
					currentOrder.listenerHolder = orderListener;
				}
				refreshOrderView();
			}
			else {
				// A push bundle is preferred over a context bundle. Only the four order commands
				// load an order, and their orderId string must be numeric, otherwise parseInt
				// throws.
				final Bundle pushBundle = arguments.getBundle("pushBundle");
				boolean handled = pushBundle != null;
				final Bundle bundle = handled ? pushBundle : arguments.getBundle("contextBundle");
				handled = bundle != null;
				if (handled) {
					final String bundleCommand = bundle.getString("command");
					final boolean isViewOrder = "viewOrder".equalsIgnoreCase(bundleCommand);
					final boolean isOrderAccepted = "orderAccepted".equalsIgnoreCase(bundleCommand);
					final boolean isOrderPicked = "orderCheckedIn".equalsIgnoreCase(bundleCommand);
					final boolean isOrderReceived = "orderPaid".equalsIgnoreCase(bundleCommand);
					if (isViewOrder || isOrderAccepted || isOrderPicked || isOrderReceived) {
						final String orderIdString = bundle.getString("orderId");
						orderId = Integer.parseInt(orderIdString);
						// Without a server config, the user logs in first: onCreate has started
						// the login, whose result comes back as request 101 and loads the order.
						if (AppUtils.serverConfig != null) {
							AppUtils.serverConfig.setBalance(bundle.getDouble("balance", 0.0d));
							requestOrderDetails();
						}
					}
				}
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		if (currentOrder != null) {
			// Puts the earlier listener back, so the shared Booking stops reporting changes to
			// this destroyed screen.
			currentOrder.listenerHolder = previousListener;
		}
		super.onDestroy();
	}
	
	/**
	 * Receives the reply to every request this screen sends, told apart by request code.
	 */
	ApiCallback requestHandler = new OrderResponseHandler(this, this);
	
}
