/*
 * Shows one offer made for a booking request and lets the user act on it: pay, book, rent or buy,
 * contact the provider, and follow it on a map. The caller sets the static `selectedOffer` and
 * `request` before starting the activity, and `onCreate` reads them to bind views. It then works
 * out the currency factor, builds the tabs for the product type, fills the price rows and starts
 * the map, street view and photo loading. Prices are held in micro-dollars (1,000,000 per dollar)
 * and shown through `splitAmount` and `formatAmount`. `updateLocationMarker` draws the pickup,
 * destination, provider and route markers and asks for directions, and `onDestroy` hands the
 * driver device back its earlier listener and frees bitmaps.
 */
package com.dorvevia.world.consumer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvevia.shared.CryptoHelper;
import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.AppUtils;
import com.dorvevia.world.Callback;
import com.dorvevia.world.NetworkUtils;
import com.dorvevia.world.HttpResult;
import com.dorvevia.world.ImageLoader;
import com.dorvevia.world.LauncherActivity;
import com.dorvevia.world.MainActivity;
import com.dorvevia.world.MapActivity;
import com.dorvevia.world.MapsHelper;
import com.dorvevia.world.PhotoSlot;
import com.dorvevia.world.R;
import com.dorvevia.world.UDE;
import com.dorvevia.world.consumer.adapter.OrderItemAdapter;
import com.dorvevia.world.consumer.adapter.OrderSlotAdapter;
import com.dorvevia.world.model.Accommodation;
import com.dorvevia.world.model.Asset;
import com.dorvevia.world.model.Booking;
import com.dorvevia.world.model.DeviceTracker;
import com.dorvevia.world.model.Facility;
import com.dorvevia.world.model.ItemType;
import com.dorvevia.world.model.Order;
import com.dorvevia.world.model.Photo;
import com.dorvevia.world.model.PhotoKey;
import com.dorvevia.world.model.Property;
import com.dorvevia.world.model.SlotClass;
import com.dorvevia.world.model.Store;
import com.dorvevia.world.model.TurnService;
import com.dorvevia.world.model.Vehicle;
import com.dorvevia.world.route.Route;
import com.dorvevia.world.route.RoutedStation;
import com.dorvevia.world.tour.Tour;
import com.dorvevia.world.tour.TourSchedule;
import com.dorvevia.world.tour.TourStop;
import com.dorvevia.world.view.PlaceMapList;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.model.TravelMode;
import com.inqbarna.tablefixheaders.TableFixHeaders;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Extends MapActivity, so `map`, `mapReady`, `fitBounds`, `bindMapFragment`, `releaseMap` and the
 * base `updateLocationMarker`/`refreshMapSize` come from the parent. Almost every method here
 * reads the static `selectedOffer` and needs it to be non-null. In practice they only run after
 * `onCreate` has passed its null guard.
 */
public class ViewOfferActivity extends MapActivity {

	/**
	 * The offer and request are handed over through static fields, not intent extras. If either is
	 * null when `onCreate` runs, the activity shows an error toast and finishes.
	 */
	public static Order selectedOffer = null;
	public static Booking request = null;

	/**
	 * `currencyRate` is local units per dollar, from the offer. `microPerUnit` is micro-dollars
	 * per local unit, which is 1e6 / rate. With rate 4000, `microPerUnit` is 250, so a price of
	 * 2,500,000 micro-dollars ($2.50) divided by 250 gives 10,000 local units.
	 */
	String currencyCode;
	private double currencyRate;
	double microPerUnit;
	/**
	 * `fillSchedule` reads this as the chosen booking time when the schedule spinner is not on its
	 * first entry, and `showDateTimePicker` passes it to the dialog as the starting value.
	 */
	Date scheduledDate;
	Button dateTimeButton;
	private Spinner scheduleSpinner;
	private TabHost tabHost;
	private String optionsTabTag;

	/**
	 * Templates take the offer id through `%d`, and callers format them with `Locale.US` so the id
	 * is written with ASCII digits.
	 */
	private final String orderItemsUrl = "http://market.example/client/getOrderItems.php?offer_id=%d";
	private final String orderSlotsUrl = "http://market.example/client/getOrderSlots.php?offer_id=%d";

	private TextView scheduleTextView;
	TextView toStartTextView, toDestTextView, costTextView, estimationTextView;
	private TextView destTextView;
	private TextView providerNameTextView;
	private TextView providerAddressTextView;
	private TextView ratingTextView, assetDescTextView;
	private LinearLayout bCostLineLayout;
	private View offerTableLayout, estimationRow, costTableLayout;
	private View hireCostRow;
	private View rentCostRow;
	private View buyCostRow;
	private TextView hireCostView;
	private TextView bookCostView;
	private TextView rentCostView;
	private TextView buyCostView;
	private TableLayout tourCostLayout;
	private TableRow destinationRow;
	private TableRow costTableRow;
	private View landRow;
	private View housingRow;
	private TextView designDescTextView;
	private TextView floorNoTextView;
	private TextView landAreaTextView;
	private TextView areaUsedTextView;
	private TextView directionTextView;
	private LinearLayout photosLinearLayout;
	private ImageView providerImageView;
	ImageButton cancelOfferButton;
	private TextView openingTextView;
	private TextView sourceTextView;
	Button moreButton;
	Button payCashButton, payWalletButton;
	private CheckBox parkingLotCheckBox;
	Button streetViewButton;
	private Button routeDetailButton;
	private Button phoneCallButton;
	private LinearLayout menuItemsLayout;
	List<String> menuLabels;
	private WebView streetViewWebView;
	private String streetViewHtml;
	/**
	 * Put into the street view HTML in place of its `#radius#` placeholder when `onCreate` loads
	 * the page.
	 */
	private final int streetViewRadius = 150;
	EditText rentTimeEditText;
	Spinner rentTimeUnitSpinner;
	private CheckBox rentToOwnCheckBox;
	private CheckBox hasDriverCheckBox;

	private View bookTablesLayout = null;
	private TextView totalTextView = null;
	private final int hireRequestCode = 101, bookRequestCode = 102,
			rentRequestCode = 103, buyRequestCode = 104, rateRequestCode = 105;

	SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yy.MM.dd HH:mm");
	private TableFixHeaders orderItemsTable = null, orderSlotsTable = null;
	OrderItemAdapter orderItemsAdapter;
	OrderSlotAdapter orderSlotsAdapter;

	/**
	 * Icons and bitmaps are decoded in `onCreate`. `baseBitmap` is the transparent canvas that
	 * `rotateBitmap` copies before drawing a rotated car or bike onto it.
	 */
	private BitmapDescriptor pickupIcon = null;
	private BitmapDescriptor destIcon = null;
	BitmapDescriptor ownerMarkerIcon = null;
	private Bitmap baseBitmap = null;
	private Bitmap carBitmap = null;
	private Bitmap bikeBitmap = null;
	/**
	 * `providerLatLng` starts as the product or place position. `updateLocationMarker` may replace
	 * it with the live driver position or the route's pickup station. While it is null, the
	 * provider marker and the pickup directions are skipped.
	 */
	private LatLng providerLatLng = null;
	private LatLng pickupLatLng = null;
	private LatLng destLatLng = null;
	/**
	 * Cleared the first time the camera is moved to the route's pickup station, so later marker
	 * refreshes do not pull the camera back there.
	 */
	private boolean firstMarkerPending = true;
	/**
	 * Installed on the offer's driver device in `onCreate`. `providerSubscription` keeps the
	 * listener that was there before, and `onDestroy` puts it back, so the device goes on
	 * notifying its earlier owner once this screen closes.
	 */
	private Callback<DeviceTracker> providerListener = new OfferMarkerCallback(
			this);
	private Callback<DeviceTracker> providerSubscription;
	/**
	 * Filled by `route.drawRoute` and searched by `findMarkerFor`. It is cleared before each route
	 * redraw, on destroy and on low memory, so it only holds markers from the latest drawing.
	 */
	private LinkedList<Marker> routeMarkers = new LinkedList<Marker>();
	/**
	 * When `updateLocationMarker` runs without `redrawRoutes`, these cached lines are added to the
	 * map again instead of requesting directions. While they are null, nothing is drawn for that
	 * leg.
	 */
	PolylineOptions destRouteLine = null;
	PolylineOptions pickupRouteLine = null;
	List<String> optionLabels = null;
	CryptoHelper lineItems = new CryptoHelper();
	private ArrayList<PhotoSlot> photoItems = new ArrayList<PhotoSlot>();
	ApiCallback mapHandler = new OfferResponseHandler(this, this);
	private final int tabIconSize = 64;
	/**
	 * Places whose photos are already shown in the tour list. `addTourCostRows` checks and adds to
	 * it under a lock on the list itself. Nothing here clears it, so a second pass over the same
	 * tour shows no photos for places seen before.
	 */
	private PlaceMapList bookedSlots = new PlaceMapList();

	private final String hireOfferUrl = "http://market.example/client/hire_offer.php";
	private final String bookOfferUrl = "http://market.example/client/book_offer.php";
	private final String bookStoreUrl = "http://market.example/client/book_store.php";
	private final String bookAccommoUrl = "http://market.example/client/book_accommo.php";
	private final String bookFacilityUrl = "http://market.example/client/book_facility.php";
	private final String rentOfferUrl = "http://market.example/client/rent_offer.php";
	private final String buyOrderUrl = "http://market.example/client/buy_order.php";
	private final String cancelOfferUrl = "http://market.example/client/cancel_offer.php?offer_id=%d";
	private final String payOfferUrl = "http://market.example/client/pay_offer.php?data=%s";
	private final String payWalletUrl = "http://market.example/client/pay_wallet.php?data=%s";
	private final String rateSellerUrl = "http://market.example/client/rate_seller.php?offer_id=%d&rate=%d";
	/**
	 * One dollar in the micro-dollar units that all prices in this class use.
	 */
	private final double microScale = Math.pow(10, 6);

	/**
	 * Reloads the slot table after the slot screen returns (request code 1009). Offers from a
	 * place search have no slots. The request is only sent when a tab setup created
	 * `orderSlotsAdapter`, that is, when the product had slots to show.
	 */
	private void refreshOrderSlots() {
		if (selectedOffer.hasPlaceResult())
			return;

		String slotsUrl = String.format(Locale.US, orderSlotsUrl,
				selectedOffer.offerId);

		if (orderSlotsAdapter != null)
			NetworkUtils.requestUrl(new OrderSlotsLoadCallback(this, this), slotsUrl, 0);
	}

	/**
	 * `getTotalPrice` is in micro-dollars, so dividing by 1E6 gives dollars: 12,340,000 prints
	 * "$12.34". `totalTextView` is only looked up in `setupFacilityTab`, so for other products
	 * this does nothing.
	 */
	final void updateTotalText() {
		if (totalTextView != null)
			totalTextView.setText(String.format(Locale.US, "$%.2f",
					selectedOffer.getTotalPrice() / 1E6));
	}

	/**
	 * Returns 1 when the wallet balance does not cover the cost and fee, otherwise 0. It passes
	 * false so that no deposit dialog appears while checking.
	 */
	final int getBalanceState() {
		return !checkBalance(false) ? 1 : 0;
	}

	/**
	 * Uses the same choice of number as `getContactPhone`. A null or blank number does nothing,
	 * otherwise the number goes to `LauncherActivity.dialPhone`.
	 */
	final void openMessage() {
		String recipient = getContactPhone();
		boolean gotPhone = recipient != null && !recipient.trim().isEmpty();

		if (gotPhone)
			LauncherActivity.dialPhone(this, recipient);
	}

	/**
	 * Shared by `onDestroy` and `onLowMemory`. It drops the map and clears `ImageLoader`'s cache,
	 * while the activity's own views stay in place.
	 */
	private void releaseResources() {
		releaseMap();
		ImageLoader.clear();
	}

	/**
	 * Rent price for a turn-based service, returned in micro-dollars. The rent time field must be
	 * empty or parse as an int. If it is empty, 0 is returned and the offer is not touched. A time
	 * below 1 is stored on the offer but leaves the price and cost at 0. Example: time 3 with a
	 * unit fare of 2,000,000 gives 6,000,000, so `costUsd` is 6.0 and the label reads "$6.0". The
	 * unit spinner position is used directly as the index into `getBaseFares()`.
	 */
	double updateRentCost(TurnService service) {
		double price = 0;
		String timeText = AppUtils.getTrimmedText(rentTimeEditText);

		if (!timeText.isEmpty()) {
			selectedOffer.rentTime = Integer.parseInt(timeText);

			if (selectedOffer.rentTime >= 1) {
				selectedOffer.rentTimeUnit = rentTimeUnitSpinner
						.getSelectedItemPosition();
				double hourPrice = service.getBaseFares()[selectedOffer.rentTimeUnit];

				price = selectedOffer.rentTime * hourPrice;
				selectedOffer.costUsd = price / 1000000;
				selectedOffer.costCurrency = price / microPerUnit;

				TextView rentCostTextView = (TextView) findViewById(R.id.rentCostTextView);

				if (rentCostTextView != null) {
					String[] amount = splitAmount(price);
					rentCostTextView.setText("$" + amount[0]);
				}
			}
		}

		return price;
	}

	/**
	 * Returns a new mutable ARGB_8888 copy of `baseBitmap` with the image drawn rotated about its
	 * own centre and centred on the copy. `baseBitmap` itself is never changed. `(angle + 360) %
	 * 360` turns -90 into 270. For a 40x40 base and a 20x30 image the offsets are 10 and 5, using
	 * integer division. Each call makes a new bitmap, which the caller owns and must recycle.
	 */
	private Bitmap rotateBitmap(Bitmap tyre, double angle) {
		Bitmap bitmap = baseBitmap.copy(Bitmap.Config.ARGB_8888, true);
		Canvas tmpCanvas = new Canvas(bitmap);

		AppUtils.drawRotatedBitmap(tyre, (angle + 360) % 360,
				tyre.getWidth() / 2, tyre.getHeight() / 2, tmpCanvas,
				(baseBitmap.getWidth() - tyre.getWidth()) / 2,
				(baseBitmap.getHeight() - tyre.getHeight()) / 2);

		return bitmap;
	}

	/**
	 * Builds a plain text tab label. In landscape the tabs stack down the side, so each is a fixed
	 * `tabIconSize` dp wide and wraps its height. In portrait each is 54 dp tall and wraps its
	 * width. At density 2.0, 64 dp becomes 128 px. The weight of 1 shares the spare space evenly
	 * among the tabs.
	 */
	private View createTabIndicator(CharSequence tabText, boolean horizontal) {
		TextView tabView = new TextView(this);

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int tabSize = Math.round(TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, tabIconSize, metrics));
		int tabHeight = Math.round(TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 54, metrics));

		// Landscape tabs are fixed in width, portrait tabs in height
		tabSize = horizontal ? tabSize : -2;
		tabHeight = horizontal ? -2 : tabHeight;
		tabView.setLayoutParams(new LinearLayout.LayoutParams(tabSize, tabHeight, 1));

		tabView.setGravity(Gravity.CENTER);
		tabView.setTextColor(Color.WHITE);
		tabView.setText(tabText);

		return tabView;
	}

	/**
	 * Finds the route marker tagged with exactly this station object, compared by identity and not
	 * by `equals`. Returns null when the route has no marker for it, for example before
	 * `drawRoute` has filled `routeMarkers`.
	 */
	private Marker findMarkerFor(RoutedStation mStation) {
		Marker rMarker;
		Object rObject;

		for (int m = 0; m < routeMarkers.size(); m++) {
			rMarker = routeMarkers.get(m);
			rObject = rMarker.getTag();

			if (rObject != null && rObject instanceof RoutedStation
					&& rObject == mStation)
				return rMarker;
		}

		return null;
	}

	/**
	 * Reads the whole stream as text in the platform's default charset. It appends "\n" after
	 * every line, so `\r\n` endings come out as "\n" and any non-empty result ends with a newline.
	 * The reader is closed, and with it the stream, after the last line.
	 */
	public static String readStream(InputStream is) throws IOException {
		BufferedReader br = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;

		while ((line = br.readLine()) != null) {
			sb.append(line).append("\n");
		}

		br.close();
		return sb.toString();
	}

	/**
	 * Adds one store or facility item to the menu list: a label with the item price plus service
	 * fare, then a horizontal strip that fills with the item's photos in the background. Example:
	 * 1,500,000 + 250,000 micro-dollars shows "$1.75". Only the dollar half of `splitAmount` is
	 * used.
	 */
	private void addMenuItemRow(ItemType item) {
		TextView itemLabel = new TextView(this);
		itemLabel.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		itemLabel.setTextSize(16);
		String[] prices = splitAmount(item.itemPrice + item.serviceFare);
		itemLabel.setText(item.toString() + ": $" + prices[0]);
		menuItemsLayout.addView(itemLabel);

		HorizontalScrollView scrollView = new HorizontalScrollView(this);
		LinearLayout.LayoutParams scrollLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
		scrollLayoutParams.bottomMargin = 8;
		scrollView.setLayoutParams(scrollLayoutParams);
		LinearLayout scrollLayout = new LinearLayout(this);
		scrollLayout.setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		scrollLayout.setOrientation(LinearLayout.HORIZONTAL);
		scrollView.addView(scrollLayout);
		menuItemsLayout.addView(scrollView);

		// Set up extra photos
		ArrayList<PhotoSlot> photoSlots = new ArrayList<PhotoSlot>();
		for (int e = 0; e < item.photos.size(); e++) {
			PhotoKey extraImage = item.photos.get(e);
			PhotoSlot gImage = new PhotoSlot(this, ImageLoader.itemPhotoUrl);
			gImage.sourceKey = extraImage.getFileName();
			photoSlots.add(gImage);
		}

		AppUtils.loadImagesInBackground(photoSlots, scrollLayout, null);
	}

	/**
	 * Same layout as `addMenuItemRow`, but for a vehicle or accommodation option class. It goes
	 * into `bCostLineLayout` priced by `farePerTurn`, and its photos come from the slot photo
	 * source.
	 */
	private void addOptionRows(SlotClass option) {
		TextView optionLabel = new TextView(this);
		optionLabel.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		optionLabel.setTextSize(16);
		String[] prices = splitAmount(option.farePerTurn);
		optionLabel.setText(option.toString() + ": $" + prices[0]);
		bCostLineLayout.addView(optionLabel);

		HorizontalScrollView scrollView = new HorizontalScrollView(this);
		LinearLayout.LayoutParams scrollLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
		scrollLayoutParams.bottomMargin = 8;
		scrollView.setLayoutParams(scrollLayoutParams);
		LinearLayout scrollLayout = new LinearLayout(this);
		scrollLayout.setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		scrollLayout.setOrientation(LinearLayout.HORIZONTAL);
		scrollView.addView(scrollLayout);
		bCostLineLayout.addView(scrollView);

		// Set up extra photos
		ArrayList<PhotoSlot> photoSlots = new ArrayList<PhotoSlot>();
		for (int e = 0; e < option.photos.size(); e++) {
			PhotoKey extraImage = option.photos.get(e);
			PhotoSlot gImage = new PhotoSlot(this, ImageLoader.slotPhotoUrl);
			gImage.sourceKey = extraImage.getFileName();
			photoSlots.add(gImage);
		}

		AppUtils.loadImagesInBackground(photoSlots, scrollLayout, null);
	}

	/**
	 * Only slots that already have a file are shown. `providerImageView` is resized to a 96 dp
	 * square, shows thumbnail `i`, and opens the full photo when tapped. A slot without a file
	 * leaves the view as it was.
	 */
	void bindPhoto(PhotoSlot gPriceImage, int i) {
		if (gPriceImage.hasFile()) {
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			int maxImageDimension = Math.round(TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 96, metrics));
			TableRow.LayoutParams priceImgLayoutParams = new TableRow.LayoutParams(
					maxImageDimension, maxImageDimension);

			providerImageView.setLayoutParams(priceImgLayoutParams);
			providerImageView
					.setOnClickListener(new OpenPhotoClickListener(this, gPriceImage));
			providerImageView.setImageBitmap(gPriceImage.getThumbnail(i));
		}
	}

	void showMessage(HttpResult result) {
		showToast(result.message);
	}

	/**
	 * The dialog listener handles confirmation, so this only opens the dialog with the given title
	 * and HTML text.
	 */
	void showConfirm(final String title, final String html) {
		AppUtils.showTextInputDialog(this, title, html, new PayOfferDialogListener(this));
	}

	/**
	 * Adds "localTime" (device millis) and, for a valid choice, "scheduledMins" to the request
	 * data. Spinner position 0 means "now" and stores 0. Otherwise the chosen time must be no more
	 * than 10 minutes in the past: at 12:00, 11:55 passes because 11:45 is not before 12:00, and
	 * 11:40 is refused. On refusal only a toast appears and "scheduledMins" is left out, so
	 * callers must check for the key. The stored value is epoch millis, not minutes.
	 */
	void fillSchedule(HashMap<String, Object> data) {
		long localTime = System.currentTimeMillis();
		data.put("localTime", localTime);

		if (scheduleSpinner.getSelectedItemPosition() == 0)
			data.put("scheduledMins", 0);
		else if (scheduledDate.getTime() - 10 * 60000 < localTime) {
			showToast("Selected date time in past");
		} else
			data.put("scheduledMins", scheduledDate.getTime());
	}

	/**
	 * Recomputes the rent price for an asset from the current controls and returns {total,
	 * per-unit}, both in micro-dollars. The driver checkbox picks `getFareTable()` over
	 * `getBaseFares()`, and rent-to-own adds `rtoPercent` of the unit fare. Example: unit fare
	 * 10,000,000, rtoPercent 20, rent-to-own on gives 12,000,000 per unit; three units give
	 * 36,000,000, so `costUsd` is 36.0. An empty time field returns {0, 0} and only `rentDriver`
	 * is updated.
	 */
	double[] updateRentPrices(Asset asset) {
		double price = 0;
		double unitPrice = 0;

		if (hasDriverCheckBox != null)
			selectedOffer.rentDriver = hasDriverCheckBox.isChecked();

		String timeText = AppUtils.getTrimmedText(rentTimeEditText);

		if (!timeText.isEmpty()) {
			selectedOffer.rentTime = Integer.parseInt(timeText);

			if (selectedOffer.rentTime >= 1) {
				selectedOffer.rentTimeUnit = rentTimeUnitSpinner
						.getSelectedItemPosition();
				selectedOffer.rentToOwn = rentToOwnCheckBox != null
						&& rentToOwnCheckBox.isChecked();

				double[] prices = selectedOffer.rentDriver ? asset.getFareTable() : asset
						.getBaseFares();
				double hourPrice = prices[selectedOffer.rentTimeUnit];
				// Rent-to-own adds a percentage of the unit price
				double rentPrice = asset.rtoPercent * (selectedOffer.rentToOwn ? hourPrice : 0) / 100;
				unitPrice = hourPrice + rentPrice;
				price = selectedOffer.rentTime * unitPrice;
				selectedOffer.costUsd = price / 1e6;
				selectedOffer.costCurrency = price / microPerUnit;

				// Update price rate label
				final int rentLabelId = R.id.rentPriceTextView;
				TextView rentPriceLabel = (TextView) findViewById(rentLabelId);

				if (rentPriceLabel != null) {
					String[] amount = splitAmount(unitPrice);
					rentPriceLabel.setText("$" + amount[0]);
				}

				final int rentCostLabelId = R.id.rentCostTextView;
				TextView rentCostLabel = (TextView) findViewById(rentCostLabelId);

				if (rentCostLabel != null) {
					String[] amount = splitAmount(price);
					rentCostLabel.setText("$" + amount[0]);
				}
			}
		}

		return new double[] { price, unitPrice };
	}

	/**
	 * Converts micro-dollars to display strings: index 0 is dollars rounded to cents, index 1 is
	 * the local currency amount through `formatAmount`. Example with rate 4000: 1,234,567 gives
	 * 123 cents, so "1.23", and 1,234,567 / 250 = 4938.27, so "4938". `String.valueOf` on a double
	 * drops trailing zeros, so 1,500,000 gives "1.5", not "1.50".
	 */
	String[] splitAmount(double price) {
		double usdCents = Math.round(price * 100 / 1e6);
		double usdAmount = usdCents / 100;
		String usdText = String.valueOf(usdAmount);
		double zAmount = price / microPerUnit;
		String zText = formatAmount(zAmount);

		return new String[] { usdText, zText };
	}

	/**
	 * Linear scan by `entityId` under the list's lock. A null result means the place's photos have
	 * not been shown yet.
	 */
	private com.dorvevia.world.model.Place findBookedSlot(int storeId) {
		synchronized (bookedSlots) {
			for (int s = 0; s < bookedSlots.size(); s++) {
				com.dorvevia.world.model.Place taken = bookedSlots.get(s);

				if (taken.entityId == storeId)
					return taken;
			}
		}

		return null;
	}

	/**
	 * Picks the decimals from the exchange rate. Below 10 it keeps two decimals, below 100 one,
	 * and from 100 up it rounds to a whole number. So 12.345 shows as "12.35", "12.3" or "12" in
	 * turn. The last case is a long and prints with no ".0".
	 */
	private String formatAmount(double zAmount) {
		return currencyRate < 10 ? String
				.valueOf(Math.round(zAmount * 100) / 100d) : currencyRate < 100 ? String
				.valueOf(Math.round(zAmount * 10) / 10d) : String.valueOf(Math
				.round(zAmount));
	}

	/**
	 * Fills `tourCostLayout` with one row per tour schedule (description, dollar cost, and the
	 * local cost unless the currency is USD). Under each schedule it lists every stop with its
	 * time and place name. A stop's time is schedule start + stop offset + transit time, in
	 * seconds. One-time schedules format that as an epoch clock time, and repeating ones as a time
	 * of day. A place's photo strip is added only at its first stop across all schedules.
	 */
	final void addTourCostRows() {
		SimpleDateFormat am5m = new SimpleDateFormat("h:mm a", Locale.US);
		// The local amount column is left out when the offer is priced in USD, since it would
		// repeat the dollar figure.
		boolean enableRate = !"USD".equalsIgnoreCase(currencyCode);
		final Tour vTour = (Tour) ViewOfferActivity.selectedOffer.product;

		for (int sch = 0; sch < vTour.allSchedules.size(); sch++) {
			TableLayout.LayoutParams tp = new TableLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

			int margin = 4;

			tp.setMargins(margin, margin, margin, margin);

			TableRow.LayoutParams slotParams = new TableRow.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
			TourSchedule cSch = vTour.allSchedules.get(sch);
			TableRow schTableRow = new TableRow(this);
			TextView schLabel = new TextView(this);
			schTableRow.addView(schLabel);
			schTableRow.setLayoutParams(tp);
			schLabel.setGravity(Gravity.RIGHT);
			schLabel.setSingleLine();
			schLabel.setPadding(4, 0, 4, 0);

			schLabel.setLayoutParams(slotParams);
			String schDesc = cSch.getScheduleText();
			schLabel.setText(schDesc);

			String[] amount = splitAmount(cSch.tourCost);
			String label = "$" + amount[0];

			TextView pLabel = new TextView(this);
			schTableRow.addView(pLabel);
			pLabel.setGravity(Gravity.RIGHT);
			pLabel.setSingleLine();
			pLabel.setPadding(4, 0, 4, 0);
			pLabel.setText(label);

			if (enableRate) {
				String pLabel3Text = amount[1] + currencyCode;
				TextView pLabel3 = new TextView(this);
				schTableRow.addView(pLabel3);
				pLabel3.setGravity(Gravity.RIGHT);
				pLabel3.setSingleLine();
				pLabel3.setPadding(4, 0, 4, 0);
				pLabel3.setText(pLabel3Text);
			}

			tourCostLayout.addView(schTableRow);

			for (int c = 0; c < cSch.stops.size(); c++) {
				TourStop stop = cSch.stops.get(c);
				LinearLayout stopLayout = new LinearLayout(this);
				stopLayout.setOrientation(LinearLayout.HORIZONTAL);

				long slotTime = cSch.startTime + stop.startTime + stop.transitTime;
				String slotText = cSch.isOneTime() ? am5m.format(new Date(
						slotTime * 1000)) : AppUtils.formatTimeOfDay(slotTime);
				TextView stopTimeLabel = new TextView(this);
				stopTimeLabel.setText(slotText);
				stopTimeLabel.setPadding(0, 0, 16, 0);
				stopLayout.addView(stopTimeLabel);
				String stopName = stop.place.toString();
				TextView stopNameLabel = new TextView(this);
				stopNameLabel.setSingleLine();
				stopNameLabel.setText(stopName);
				stopLayout.addView(stopNameLabel);

				tourCostLayout.addView(stopLayout);

				// Photos are shown only once per place
				if (findBookedSlot(stop.place.entityId) == null) {
					HorizontalScrollView pScrollView = new HorizontalScrollView(
							this);
					// This local list shadows the `photoItems` field, so stop photos go only into
					// this strip and not into the main photo row.
					ArrayList<PhotoSlot> photoItems = new ArrayList<PhotoSlot>();

					for (int s = 0; s < stop.photos.size(); s++) {
						PhotoKey stopImage = stop.photos.get(s);
						PhotoSlot stopSlot = new PhotoSlot(this,
								ImageLoader.stopPhotoUrl);
						stopSlot.sourceKey = stopImage.getFileName();
						photoItems.add(stopSlot);
					}

					TableLayout.LayoutParams pScrollParams = new TableLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					pScrollParams.bottomMargin = 8;
					pScrollView.setLayoutParams(pScrollParams);

					LinearLayout photoLayout = new LinearLayout(this);
					pScrollView.addView(photoLayout);
					photoLayout.setLayoutParams(new FrameLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
					photoLayout.setOrientation(LinearLayout.HORIZONTAL);

					tourCostLayout.addView(pScrollView);

					// The place is recorded before its photos load, so a later stop at the same
					// place skips the strip even while loading is still running.
					synchronized (bookedSlots) {
						bookedSlots.add(stop.place);
					}

					MapsHelper.loadPlaceItems(photoItems, stop.place, photoLayout,
							this, ImageLoader.assetPhotoUrl, ImageLoader.placeholderUrl);
				}
			}
		}
	}

	/**
	 * Loads the image named by `recipient` into a new photo slot through `PhotoLoadCallback`.
	 * Offers from a place search use `deviceLoader` keyed by the place's `clientId`, and other
	 * offers use `offerLoader`. `onCreate` calls it only with a non-blank name.
	 */
	private void startPayment(final String recipient) {
		PhotoSlot xSlot = new PhotoSlot(this);
		PhotoLoadCallback promptHandler = new PhotoLoadCallback(
				this, this, xSlot);

		if (selectedOffer.hasPlaceResult())
			ImageLoader.deviceLoader.load(promptHandler,
					recipient, selectedOffer.placeResult.clientId);
		else
			ImageLoader.offerLoader.load(this,
					promptHandler, recipient);
	}

	private void showInfoDialog(String title, String html) {
		AppUtils.showTextInputDialog(this, title, html,
				new ExitDialogListener(this));
	}

	/**
	 * Balance is enough only when the configured wallet balance is strictly greater than the offer
	 * cost plus fee, all in dollars. Balance 10.00 with cost 9.50 and fee 0.50 is not enough. When
	 * short and `showPayment` is true, the user is offered a deposit, with the balance shown
	 * rounded to cents.
	 */
	boolean checkBalance(boolean showPayment) {
		double currentBalance = 0; // the user model keeps no reserved amount
		double worthBalance = AppUtils.serverConfig.getBalance();
		double microInc = selectedOffer.costUsd + selectedOffer.getFee();
		boolean enough = worthBalance > currentBalance + microInc;

		if (!enough) {
			String balanceText = String.valueOf(Math.round(worthBalance * 100) / 100.0);
			final String text = "Not enough balance";
			String message = "Your current balance $" + balanceText
					+ " is not enough for payment.\nDeposit your wallet?";

			if (showPayment)
				showInfoDialog(text, message);
		}

		return enough;
	}

	/**
	 * Each call returns a new rotated bitmap. `updateLocationMarker` hands it to the driver device
	 * and recycles the one before.
	 */
	Bitmap getCarBitmap(double angle) {
		return rotateBitmap(carBitmap, angle);
	}

	/**
	 * The page is loaded under a fixed base URL so its relative references and script origin
	 * resolve against that host. If the asset could not be read, `streetViewHtml` is null and the
	 * call does nothing.
	 */
	final void loadStreetView() {
		if (streetViewHtml != null)
			streetViewWebView.loadDataWithBaseURL(
					"http://market.example/", streetViewHtml, "text/html",
					"UTF-8", "http://market.example/");
	}

	/**
	 * The message is also printed to standard output, so it shows in the device log as well as on
	 * screen.
	 */
	void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();

		System.out.println(message);
	}

	final void showRequestDialog(String title, String html) {
		AppUtils.showTextInputDialog(this, title, html, new PayWalletDialogListener(this));
	}

	/**
	 * `BookCodeActivity` receives the offer and the mode through its static fields, so they must
	 * be set before `startActivity`.
	 */
	void openBookCodeScreen(boolean editMode) {
		Intent bookCodeIntent = new Intent(this, BookCodeActivity.class);
		BookCodeActivity.order = selectedOffer;
		BookCodeActivity.autoEmail = editMode;

		startActivity(bookCodeIntent);
	}

	Bitmap getBikeBitmap(double angle) {
		return rotateBitmap(bikeBitmap, angle);
	}

	/**
	 * The offer and map tabs are always added. An options tab is added only for offers that are
	 * not from a place search and whose product matches one of the known types. `payLayoutId`
	 * stays 0 for any other type, and then no options tab appears. The inflated layout goes
	 * straight into the tab content frame and is also wrapped by `TabContentViewFactory`, so the
	 * per-type setup methods can find their views through `getTabContentView()`. The screen ends
	 * on tab 0, the offer tab.
	 */
	private void setupTabs() {
		Resources res = getResources();
		int orientation = res.getConfiguration().orientation;
		boolean horizontal = orientation == Configuration.ORIENTATION_LANDSCAPE;

		String OFFER_TAG = getString(R.string.tab_offer);
		TabSpec offerSpec = tabHost.newTabSpec(OFFER_TAG);
		offerSpec.setContent(R.id.tab1);
		offerSpec.setIndicator(createTabIndicator(OFFER_TAG, horizontal));
		tabHost.addTab(offerSpec);

		String MAP_TAG = getString(R.string.tab_map);
		TabSpec routeSpec = tabHost.newTabSpec(MAP_TAG);
		routeSpec.setContent(R.id.tab2);
		routeSpec.setIndicator(createTabIndicator(MAP_TAG, horizontal));
		tabHost.addTab(routeSpec);

		FrameLayout tabWidget = (FrameLayout) findViewById(android.R.id.tabcontent);

		if (!selectedOffer.hasPlaceResult()) {
			final boolean isPropertyAsset = selectedOffer.product instanceof Property;
			final boolean isStoreAsset = selectedOffer.product instanceof Store;
			final boolean isAccomoAsset = selectedOffer.product instanceof Accommodation;
			final boolean isFacilityAsset = selectedOffer.product instanceof Facility;
			final boolean isBookableType = isStoreAsset || isAccomoAsset
					|| isFacilityAsset;
			final boolean isVehicleAsset = selectedOffer.product instanceof Vehicle;
			final boolean isTourType = selectedOffer.product instanceof Tour;
			final boolean isServiceType = selectedOffer.product instanceof TurnService;

			// The parking checkbox only appears for stores, accommodations and facilities that are
			// bookable.
			parkingLotCheckBox
					.setVisibility(isBookableType
							&& selectedOffer.product.bookable ? View.VISIBLE
							: View.GONE);

			// Extra tab content
			int payLayoutId = isServiceType ? R.layout.offer_service_options
					: isTourType ? R.layout.offer_tour_options
							: isVehicleAsset ? R.layout.offer_transport_options
									: isStoreAsset ? R.layout.offer_store_options
											: isAccomoAsset ? R.layout.offer_accommo_options
													: isFacilityAsset ? R.layout.offer_facility_options
															: isPropertyAsset ? R.layout.offer_property_options
																	: 0;

			if (payLayoutId != 0) {
				optionsTabTag = getString(R.string.tab_options);
				TabSpec payTabSpec = tabHost.newTabSpec(optionsTabTag);
				View payTabLayout = getLayoutInflater().inflate(
						payLayoutId, null);
				tabWidget.addView(payTabLayout);
				payTabSpec.setContent(new TabContentViewFactory(this,
						payTabLayout));
				payTabSpec.setIndicator(createTabIndicator(optionsTabTag,
						horizontal));
				tabHost.addTab(payTabSpec);

				tabHost.setCurrentTabByTag(optionsTabTag);
				tabHost.setCurrentTab(0);

				FrameLayout tabView = tabHost.getTabContentView();

				// The schedule controls are shared by every options layout, so they are bound here
				// before the per-type setup. Each options layout must contain `scheduleSpinner`
				// and `dateTimeButton`.
				scheduleSpinner = (Spinner) tabView
						.findViewById(R.id.scheduleSpinner);
				dateTimeButton = (Button) tabView
						.findViewById(R.id.dateTimeButton);
				dateTimeButton.setOnClickListener(new ReloadClickListener(
						this));
				scheduleSpinner
						.setOnItemSelectedListener(new TimeSlotSelectionListener(
								this));

				if (isServiceType)
					setupServiceTab();
				else if (isTourType)
					setupTourTab();
				else if (isPropertyAsset)
					setupPropertyTab();
				else if (isStoreAsset)
					setupStoreTab();
				else if (isVehicleAsset)
					setupTransportTab();
				else if (isAccomoAsset)
					setupAccommodationTab();
				else if (isFacilityAsset)
					setupFacilityTab();
			}
		}
	}

	/**
	 * Switches between the portrait layout (tab bar across the top) and the landscape one (tab bar
	 * down the side), then resizes each tab label to match `createTabIndicator` and colours the
	 * current tab blue and the others dark grey. When a rent or buy table is showing, the current
	 * tab's own layout is flipped so the tables sit side by side in landscape. Otherwise, for a
	 * facility with an items table, only the book tables layout is flipped.
	 */
	void updateLayoutOrientation() {
		Resources res = getResources();
		int orient = res.getConfiguration().orientation;
		boolean horizontal = orient == Configuration.ORIENTATION_LANDSCAPE;

		LinearLayout tabLayout = (LinearLayout) findViewById(R.id.mainTabLayout);
		tabLayout.setOrientation(horizontal ? LinearLayout.HORIZONTAL
				: LinearLayout.VERTICAL);

		if (tabHost != null) {
			TabWidget tabBar = tabHost.getTabWidget();
			tabBar.setLayoutParams(new LinearLayout.LayoutParams(
					horizontal ? LayoutParams.WRAP_CONTENT
							: LayoutParams.MATCH_PARENT,
					horizontal ? LayoutParams.MATCH_PARENT
							: LayoutParams.WRAP_CONTENT));
			tabBar.setOrientation(horizontal ? LinearLayout.VERTICAL
					: LinearLayout.HORIZONTAL);

			int tabIndex = tabHost.getCurrentTab();
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			int tabSize = Math.round(TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, tabIconSize, metrics));
			int tabHeight = Math.round(TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 54, metrics));

			for (int c = 0; c < tabBar.getChildCount(); c++) {
				View childView = tabBar.getChildAt(c);
				int bkColor = c == tabIndex ? Color.BLUE : Color.DKGRAY;
				childView.setBackgroundColor(bkColor);
				childView.setLayoutParams(new LinearLayout.LayoutParams(
						horizontal ? tabSize : LayoutParams.WRAP_CONTENT,
						horizontal ? LayoutParams.WRAP_CONTENT : tabHeight, 1));
			}

			if (!selectedOffer.hasPlaceResult()) {
				boolean isFacilityAsset = selectedOffer.product instanceof Facility;

				TabHost tabContainer = tabHost;
				FrameLayout contentLayout = tabContainer.getTabContentView();
				View rentView = contentLayout
						.findViewById(R.id.rentTableLayout);
				View buyView = contentLayout
						.findViewById(R.id.bookTableLayout);

				if (rentView != null && rentView.isShown()
						|| buyView != null && buyView.isShown()) {
					// This cast assumes the current tab's root is a LinearLayout, which holds for
					// layouts that contain a visible rent or book table.
					LinearLayout tabView = (LinearLayout) tabHost
							.getCurrentView();
					tabView.setOrientation(horizontal ? LinearLayout.HORIZONTAL
							: LinearLayout.VERTICAL);
				} else if (bookTablesLayout != null && orderItemsTable != null
						&& isFacilityAsset) {
					LinearLayout layout = (LinearLayout) bookTablesLayout;
					layout.setOrientation(horizontal ? LinearLayout.HORIZONTAL
							: LinearLayout.VERTICAL);
				}
			}
		}
	}

	/**
	 * Picks the number to contact, in this order. An offer from a place search always uses the
	 * place's phone. Otherwise it uses the driver's phone if it is non-empty, then the
	 * passenger's, and finally the offer's own `phoneNo`. The result may still be null or blank,
	 * so callers check it.
	 */
	final String getContactPhone() {
		String recipient = null;

		if (selectedOffer.driverDevice != null
				&& selectedOffer.driverDevice.phoneNo != null
				&& selectedOffer.driverDevice.phoneNo.length() > 0)
			recipient = selectedOffer.driverDevice.phoneNo;

		String bookPhone = null;

		if (selectedOffer.passengerDevice != null
				&& selectedOffer.passengerDevice.phoneNo != null
				&& selectedOffer.passengerDevice.phoneNo.length() > 0)
			bookPhone = selectedOffer.passengerDevice.phoneNo;

		if (selectedOffer.hasPlaceResult())
			recipient = selectedOffer.placeResult.phoneNo;
		else if (recipient == null) {
			if (bookPhone != null)
				recipient = bookPhone;
			else
				recipient = selectedOffer.phoneNo;
		}

		return recipient;
	}

	/**
	 * With no usable number, the button keeps whatever text it already had.
	 */
	void updatePhoneButton() {
		final String contactPhone = getContactPhone();
		boolean gotPhone = contactPhone != null
				&& !contactPhone.trim().isEmpty();

		if (gotPhone)
			phoneCallButton.setText(contactPhone);
	}

	final void showAcceptedToast() {
		Toast.makeText(this, R.string.offer_accept_message, Toast.LENGTH_LONG)
				.show();
	}

	final void showDateTimePicker() {
		AppUtils.showDateTimeDialog(this, "Select scheduled date & time",
				scheduledDate, new DateTimeDialogListener(this));
	}

	/**
	 * Shows the property's buy and rent rows. The buy price sets the offer cost first. Then, for
	 * rentals, the controls are filled from the offer's saved values and `updateRentPrices` runs,
	 * and it overwrites the cost whenever the rent time is at least 1. So when both are offered,
	 * the rent cost is the one left. Listeners are attached after the initial `setText`, so
	 * filling the field does not start a text-changed recalculation.
	 */
	private void setupPropertyTab() {
		FrameLayout tabWidget = tabHost.getTabContentView();
		final Property asset = (Property) selectedOffer.product;
		if (asset.forSale) {
			double[] prices = asset.getPriceBreakdown();
			selectedOffer.costUsd = prices[0] / 1e6;
			selectedOffer.costCurrency = prices[0] / microPerUnit;

			String[] moneys = splitAmount(prices[0]);
			String payMoney = moneys[0];
			TextView buyPriceTextView = (TextView) tabWidget
					.findViewById(R.id.buyCostTextView);
			buyPriceTextView.setText("$" + payMoney);
		}
		tabWidget.findViewById(R.id.rentTableRow).setVisibility(
				asset.forRent ? View.VISIBLE : View.GONE);
		if (asset.forRent) {
			// Rent selection controls
			rentTimeEditText = (EditText) tabWidget
					.findViewById(R.id.rentTimeEditText);
			rentTimeUnitSpinner = (Spinner) tabWidget
					.findViewById(R.id.rentTimeUnitSpinner);
			rentToOwnCheckBox = (CheckBox) tabWidget
					.findViewById(R.id.rentToOwnCheckBox);

			rentTimeEditText.setText(String.valueOf(selectedOffer.rentTime));
			rentTimeUnitSpinner.setSelection(selectedOffer.rentTimeUnit);
			rentToOwnCheckBox.setChecked(selectedOffer.rentToOwn);
			updateRentPrices(asset);

			// Add listeners
			rentTimeEditText.addTextChangedListener(new RentTimeTextWatcher(
					this, asset));
			rentTimeUnitSpinner.setOnItemSelectedListener(new OfferSpinnerListener(
					this, asset));
			rentToOwnCheckBox.setOnCheckedChangeListener(new OfferCheckListener(
					this, asset));

			Button rentButton = (Button) tabWidget
					.findViewById(R.id.rentButton);

			rentButton.setOnClickListener(new RentOfferClickListener(this,
					asset));
		}

		tabWidget.findViewById(R.id.buyTableRow).setVisibility(
				asset.forSale ? View.VISIBLE : View.GONE);

		if (asset.forSale) {
			// Pay button
			Button bookButton = (Button) tabWidget.findViewById(R.id.buyButton);
			bookButton.setOnClickListener(new BuyOrderClickListener(this));
		}
	}

	/**
	 * Store options: an order-items table when the product's `schedule` list is non-empty, a slot
	 * table for large-format stores that have slots, and rent and buy rows. The rent unit spinner
	 * starts at index 1 and the rent time field is not pre-filled here. `bookTablesLayout` is kept
	 * for `updateLayoutOrientation`.
	 */
	private void setupStoreTab() {
		final Store store = (Store) selectedOffer.product;
		FrameLayout tabWidget = tabHost.getTabContentView();
		bookTablesLayout = tabWidget.findViewById(R.id.bookTablesLayout);
		boolean hasItems = selectedOffer.product.schedule
				.size() > 0;
		bookTablesLayout.setVisibility(hasItems ? View.VISIBLE : View.GONE);

		if (hasItems) {
			orderItemsTable = (TableFixHeaders) tabWidget
					.findViewById(R.id.orderItemsTable);
			OrderItemClickListener itemsCallback = new OrderItemClickListener(this);
			orderItemsAdapter = new OrderItemAdapter(this, true, orderItemsTable,
					selectedOffer.product.schedule, selectedOffer.product.reviews);

			// The adapters start from the offer's current `orderItems`/`orderSlots`. The footer
			// button's listener is what opens the editing screen whose result `onActivityResult`
			// reloads.
			orderItemsAdapter.setItems(selectedOffer.orderItems, true);
			orderItemsAdapter.addFooterButton(itemsCallback);
		}

		// Retrieve time slots
		boolean hasSlots = Store.isLargeFormat(store.assetClass)
				&& store.hasSlots();

		orderSlotsTable = (TableFixHeaders) tabWidget
				.findViewById(R.id.orderSlotsTable);
		orderSlotsTable.setVisibility(hasSlots ? View.VISIBLE : View.GONE);

		if (hasSlots) {
			OrderSlotClickListener slotsCallback = new OrderSlotClickListener(this);
			orderSlotsAdapter = new OrderSlotAdapter(this, true,
					orderSlotsTable, selectedOffer.product);

			orderSlotsAdapter
					.setItems(selectedOffer.orderSlots, true);
			orderSlotsAdapter.addFooterButton(slotsCallback);
		}

		// Rent/Buy
		Button bookButton = (Button) tabWidget.findViewById(R.id.bookButton);
		bookButton.setOnClickListener(new BookStoreClickListener(this));
		tabWidget.findViewById(R.id.rentBuyScrollView).setVisibility(
				store.forRent || store.forSale ? View.VISIBLE : View.GONE);
		tabWidget.findViewById(R.id.rentTableLayout).setVisibility(
				store.forRent ? View.VISIBLE : View.GONE);

		rentTimeEditText = (EditText) tabWidget
				.findViewById(R.id.rentTimeEditText);
		rentTimeUnitSpinner = (Spinner) tabWidget
				.findViewById(R.id.rentTimeUnitSpinner);
		rentTimeUnitSpinner.setSelection(1);

		rentTimeEditText.addTextChangedListener(new OrderDetailTextWatcher(
				this, store));
		rentTimeUnitSpinner
				.setOnItemSelectedListener(new OrderDetailSpinnerListener(this,
						store));

		Button rentButton = (Button) tabWidget.findViewById(R.id.rentButton);
		rentButton.setOnClickListener(new RentOfferClickListener2(this));

		tabWidget.findViewById(R.id.buyTableRow).setVisibility(
				store.forSale ? View.VISIBLE : View.GONE);
		Button buyButton = (Button) tabWidget.findViewById(R.id.buyButton);

		buyButton.setOnClickListener(new BuyOrderCashListener(this));

		// Runs last, so for a store on sale the buy price is what stays in the offer cost.
		if (store.forSale) {
			double[] prices = store.getPriceBreakdown();
			selectedOffer.costUsd = prices[0] / 1e6;
			selectedOffer.costCurrency = prices[0] / microPerUnit;
			String[] moneys = splitAmount(prices[0]);
			String payMoney = moneys[0];
			TextView buyPriceTextView = (TextView) tabWidget
					.findViewById(R.id.buyCostTextView);
			buyPriceTextView.setText("$" + payMoney);
		}
	}

	// vehicle pay tab
	private void setupTransportTab() {
		final Vehicle vehicle = (Vehicle) selectedOffer.product;
		FrameLayout tabWidget = tabHost.getTabContentView();
		boolean hasSlots = vehicle.routeInfoId != null
				&& vehicle.slots.size() > 0;
		orderSlotsTable = (TableFixHeaders) tabWidget
				.findViewById(R.id.orderSlotsTable);
		orderSlotsTable.setVisibility(hasSlots ? View.VISIBLE : View.GONE);

		if (hasSlots) {
			OrderSlotFullListener slotsCallback = new OrderSlotFullListener(
					this);
			orderSlotsAdapter = new OrderSlotAdapter(this, true,
					orderSlotsTable, selectedOffer.product);

			orderSlotsAdapter
					.setItems(selectedOffer.orderSlots, true);
			orderSlotsAdapter.addFooterButton(slotsCallback);
		}

		Spinner timeSpinner = (Spinner) tabWidget
				.findViewById(R.id.tripTypeSpinner);
		// The trip type spinner is shown but locked, and its current value is still passed to the
		// hire and book listeners.
		timeSpinner.setEnabled(false);
		EditText personsEditText = (EditText) tabWidget
				.findViewById(R.id.personsEditText);
		EditText luggageEditText = (EditText) tabWidget
				.findViewById(R.id.luggageEditText);
		EditText cargoEditText = (EditText) tabWidget
				.findViewById(R.id.cargoEditText);
		TextView cargoUnitLabel = (TextView) tabWidget
				.findViewById(R.id.cargoUnitTextView);
		EditText dimensionEditText = (EditText) tabWidget
				.findViewById(R.id.dimensionEditText);
		TextView dimensionLabel = (TextView) tabWidget
				.findViewById(R.id.dimensionUnitTextView);
		View passengerRow = tabWidget.findViewById(R.id.passengerRow);
		View payloadRow = tabWidget.findViewById(R.id.payloadRow);
		// Booking info
		TextView hirePriceTextView = (TextView) tabWidget
				.findViewById(R.id.hireCostTextView);
		TextView bookPriceTextView = (TextView) tabWidget
				.findViewById(R.id.bookCostTextView);
		TextView rentPriceTextView = (TextView) tabWidget
				.findViewById(R.id.rentCostTextView);
		TextView buyPriceTextView = (TextView) tabWidget
				.findViewById(R.id.buyCostTextView);
		CheckBox sharedTripCheckBox = (CheckBox) tabWidget
				.findViewById(R.id.sharedTripCheckBox);

		tabWidget.findViewById(R.id.hireTableRow).setVisibility(
				vehicle.forBook ? View.VISIBLE : View.GONE);

		// Pay button
		Button hireButton = (Button) tabWidget.findViewById(R.id.hireButton);
		hireButton.setOnClickListener(new HireOfferClickListener(this,
				timeSpinner, personsEditText, luggageEditText, cargoEditText,
				dimensionEditText, sharedTripCheckBox, vehicle));

		tabWidget.findViewById(R.id.bookTableRow).setVisibility(
				selectedOffer.transportRoute == null ? View.GONE : View.VISIBLE);

		Button bookButton = (Button) tabWidget.findViewById(R.id.bookButton);
		bookButton.setOnClickListener(new BookOfferClickListener(this,
				timeSpinner, personsEditText, luggageEditText, cargoEditText,
				dimensionEditText));

		// Rent
		tabWidget.findViewById(R.id.rentTableRow).setVisibility(
				vehicle.forRent ? View.VISIBLE : View.GONE);
		hasDriverCheckBox = (CheckBox) tabWidget
				.findViewById(R.id.hasDriverCheckBox);
		rentTimeEditText = (EditText) tabWidget
				.findViewById(R.id.rentTimeEditText);
		rentTimeUnitSpinner = (Spinner) tabWidget
				.findViewById(R.id.rentTimeUnitSpinner);
		rentToOwnCheckBox = (CheckBox) tabWidget
				.findViewById(R.id.rentToOwnCheckBox);

		hasDriverCheckBox.setChecked(selectedOffer.rentDriver);
		rentTimeEditText.setText(String.valueOf(selectedOffer.rentTime));
		rentTimeUnitSpinner.setSelection(selectedOffer.rentTimeUnit);
		rentToOwnCheckBox.setChecked(selectedOffer.rentToOwn);

		if (vehicle.forRent)
			updateRentPrices(vehicle);

		// Add listeners
		hasDriverCheckBox
				.setOnCheckedChangeListener(new PriceCheckedChangeListener(
						this, vehicle));
		rentTimeEditText.addTextChangedListener(new PriceTextWatcher(this,
				vehicle));
		rentTimeUnitSpinner
				.setOnItemSelectedListener(new PriceSpinnerListener(this,
						vehicle));
		rentToOwnCheckBox.setOnCheckedChangeListener(new PriceCheckListener(
				this, vehicle));

		Button rentButton2 = (Button) tabWidget
				.findViewById(R.id.rentButton);
		rentButton2.setOnClickListener(new RentToOwnClickListener(this,
				vehicle));

		// Buy
		tabWidget.findViewById(R.id.buyTableRow).setVisibility(
				vehicle.forSale ? View.VISIBLE : View.GONE);

		Button buyButton = (Button) tabWidget.findViewById(R.id.buyButton);
		buyButton.setOnClickListener(new BuyPriceClickListener(this, vehicle));

		// Cargo vehicles default to 1 ton and 1x1x1 metre, the others to 20 kg and 5x5x5 dm.
		// Special vehicles hide the passenger row. When the vehicle can neither be hired nor
		// booked on a route, both rows are hidden.
		boolean showTransportFields = vehicle.forBook
				|| selectedOffer.transportRoute != null;
		if (showTransportFields) {
			boolean aerialVehicle = vehicle.isSpecialVehicle();
			boolean cargoVehicle = vehicle.isLargeType();
			cargoEditText.setText(cargoVehicle ? "1" : "20");
			cargoUnitLabel.setText(cargoVehicle ? "ton, " : "kg, ");
			dimensionEditText.setText(cargoVehicle ? "1x1x1" : "5x5x5");
			dimensionLabel.setText(cargoVehicle ? "meter" : "dm");

			passengerRow.setVisibility(aerialVehicle ? View.GONE
					: View.VISIBLE);
			payloadRow.setVisibility(cargoVehicle ? View.VISIBLE : View.GONE);
		} else {
			passengerRow.setVisibility(View.GONE);
			payloadRow.setVisibility(View.GONE);
		}

		if (vehicle.forBook) {
			String[] hirePrices = splitAmount(vehicle.firstKmFare());
			hirePriceTextView.setText("$" + hirePrices[0]);
		}

		// The booking price covers only the part of the route between the pickup and destination
		// stations. `distanceBetween` gives kilometres and `bookingFare` takes metres, so 12.5 km
		// is passed as 12,500.
		if (selectedOffer.transportRoute != null
				&& selectedOffer.pickupStationId != null
				&& selectedOffer.destinationStationId != null) {
			int isFrom = selectedOffer.transportRoute
					.indexOfStation(selectedOffer.pickupStationId);
			int isTo = selectedOffer.transportRoute.indexOfStation(
					selectedOffer.destinationStationId);
			double routeKms = selectedOffer.transportRoute.distanceBetween(isFrom,
					isTo);
			double bookCost = vehicle.bookingFare(1000.0 * routeKms);
			selectedOffer.costUsd = bookCost / 1e6;
			selectedOffer.costCurrency = bookCost / microPerUnit;
			String[] prices = splitAmount(bookCost);
			String payUsd = prices[0];
			bookPriceTextView.setText("$" + payUsd);
		}

		if (vehicle.forRent) {
			// `updateRentPrices` also writes `costUsd`/`costCurrency`. Its total, index 0, is what
			// the rent label shows.
			String[] payRiel = splitAmount(updateRentPrices(vehicle)[0]);
			String payUsd = payRiel[0];
			rentPriceTextView.setText("$" + payUsd);
		}

		if (vehicle.forSale) {
			double[] prices = vehicle.getPriceBreakdown();
			selectedOffer.costUsd = prices[0] / 1e6;
			selectedOffer.costCurrency = prices[0] / microPerUnit;
			String[] moneys = splitAmount(prices[0]);
			String payMoney = moneys[0];
			buyPriceTextView.setText("$" + payMoney);
		}
	}

	/**
	 * Accommodation options: a slot table when the product has slots, booking with persons and
	 * luggage, and rent and buy rows. As with property, the buy price runs after the rent price
	 * when both apply, so the sale price is left in the offer cost.
	 */
	private void setupAccommodationTab() {
		FrameLayout tabWidget = tabHost.getTabContentView();
		final Accommodation accommo = (Accommodation) selectedOffer.product;
		boolean hasSlots = selectedOffer.product.slots.size() > 0;
		orderSlotsTable = (TableFixHeaders) tabWidget
				.findViewById(R.id.orderSlotsTable);
		orderSlotsTable.setVisibility(hasSlots ? View.VISIBLE : View.GONE);

		if (hasSlots) {
			OrderSlotAltClickListener slotsCallback = new OrderSlotAltClickListener(
					this);
			orderSlotsAdapter = new OrderSlotAdapter(this, true,
					orderSlotsTable, selectedOffer.product);

			orderSlotsAdapter
					.setItems(selectedOffer.orderSlots, true);
			orderSlotsAdapter.addFooterButton(slotsCallback);
		}

		// Booking
		EditText personsEditText = (EditText) tabWidget
				.findViewById(R.id.personsEditText);
		EditText luggageEditText = (EditText) tabWidget
				.findViewById(R.id.luggageEditText);

		Button bookButton = (Button) tabWidget.findViewById(R.id.bookButton);
		bookButton.setOnClickListener(new BookAccommoClickListener(this,
				personsEditText, luggageEditText));

		// Rent/Buy
		tabWidget.findViewById(R.id.rentBuyScrollView).setVisibility(
				accommo.forRent || accommo.forSale ? View.VISIBLE : View.GONE);

		tabWidget.findViewById(R.id.rentTableRow).setVisibility(
				accommo.forRent ? View.VISIBLE : View.GONE);

		rentTimeEditText = (EditText) tabWidget
				.findViewById(R.id.rentTimeEditText);
		rentTimeUnitSpinner = (Spinner) tabWidget
				.findViewById(R.id.rentTimeUnitSpinner);
		rentToOwnCheckBox = (CheckBox) tabWidget
				.findViewById(R.id.rentToOwnCheckBox);

		rentTimeEditText.setText(String.valueOf(selectedOffer.rentTime));
		rentTimeUnitSpinner.setSelection(selectedOffer.rentTimeUnit);
		rentToOwnCheckBox.setChecked(selectedOffer.rentToOwn);

		if (accommo.forRent)
			updateRentPrices(accommo);

		// Add listeners
		rentTimeEditText.addTextChangedListener(new SlotTextWatcher(this,
				accommo));
		rentTimeUnitSpinner.setOnItemSelectedListener(new SlotSpinnerListener(
				this, accommo));
		rentToOwnCheckBox.setOnCheckedChangeListener(new SlotCheckedChangeListener(
				this, accommo));

		Button rentButton = (Button) tabWidget.findViewById(R.id.rentButton);
		rentButton.setOnClickListener(new RentSlotClickListener(this, accommo));

		tabWidget.findViewById(R.id.buyTableRow).setVisibility(
				accommo.forSale ? View.VISIBLE : View.GONE);
		Button buyButton = (Button) tabWidget.findViewById(R.id.buyButton);
		buyButton.setOnClickListener(new BuyOrderClickListener2(this));

		// Buy
		if (accommo.forSale) {
			double[] prices = accommo.getPriceBreakdown();
			selectedOffer.costUsd = prices[0] / 1e6;
			selectedOffer.costCurrency = prices[0] / microPerUnit;

			String[] moneys = splitAmount(prices[0]);
			String payMoney = moneys[0];
			TextView buyPriceTextView = (TextView) tabWidget
					.findViewById(R.id.buyCostTextView);
			buyPriceTextView.setText("$" + payMoney);
		}
	}

	/**
	 * Facility options: items and slot tables, each shown only when non-empty, with their shared
	 * container hidden when both are empty. This is the only setup that binds `totalTextView`, so
	 * `updateTotalText` has an effect only for facilities.
	 */
	private void setupFacilityTab() {
		FrameLayout tabWidget = tabHost.getTabContentView();
		bookTablesLayout = tabWidget.findViewById(R.id.bookTablesLayout);
		boolean hasItems = selectedOffer.product.schedule
				.size() > 0;
		orderItemsTable = (TableFixHeaders) tabWidget
				.findViewById(R.id.orderItemsTable);
		orderItemsTable.setVisibility(hasItems ? View.VISIBLE : View.GONE);

		if (hasItems) {
			OrderItemClickListener2 itemsCallback = new OrderItemClickListener2(
					this);
			orderItemsAdapter = new OrderItemAdapter(this, true,
					orderItemsTable, selectedOffer.product.schedule,
					selectedOffer.product.reviews);

			orderItemsAdapter.setItems(selectedOffer.orderItems, true);
			orderItemsAdapter.addFooterButton(itemsCallback);
		}

		// Retrieve time slots
		boolean hasSlots = selectedOffer.product.slots.size() > 0;

		orderSlotsTable = (TableFixHeaders) tabWidget
				.findViewById(R.id.orderSlotsTable);
		orderSlotsTable.setVisibility(hasSlots ? View.VISIBLE : View.GONE);

		if (hasSlots) {
			OrderSlotOneClickListener slotsCallback = new OrderSlotOneClickListener(
					this);
			orderSlotsAdapter = new OrderSlotAdapter(this, true,
					orderSlotsTable, selectedOffer.product);

			orderSlotsAdapter
					.setItems(selectedOffer.orderSlots, true);
			orderSlotsAdapter.addFooterButton(slotsCallback);
		}

		bookTablesLayout.setVisibility(hasItems
				|| hasSlots ? View.VISIBLE : View.GONE);

		EditText personsEditText = (EditText) tabWidget
				.findViewById(R.id.personsEditText);
		totalTextView = (TextView) tabWidget
				.findViewById(R.id.totalTextView);
		Button bookButton = (Button) tabWidget.findViewById(R.id.bookButton);
		bookButton.setOnClickListener(new BookFacilityClickListener(this,
				personsEditText));
	}

	/**
	 * Turn-based service options: hire, book and rent rows are always shown. Hire and book both
	 * show `farePerTurnRate`, which also becomes the offer cost. The second `updateRentCost` call,
	 * in the rent label line, comes after that assignment, so a rent time of at least 1 leaves the
	 * rent price as the offer cost. The first call only sets up the field before its listeners are
	 * attached.
	 */
	private void setupServiceTab() {
		final TurnService service = (TurnService) selectedOffer.product;
		FrameLayout tabWidget = tabHost.getTabContentView();
		EditText personsEditText = (EditText) tabWidget
				.findViewById(R.id.beServedEditText);
		// Booking info
		TextView hirePriceTextView = (TextView) tabWidget
				.findViewById(R.id.hireCostTextView);
		TextView bookPriceTextView = (TextView) tabWidget
				.findViewById(R.id.bookCostTextView);
		TextView rentPriceTextView = (TextView) tabWidget
				.findViewById(R.id.rentCostTextView);
		CheckBox sharedCheckBox = (CheckBox) tabWidget
				.findViewById(R.id.sharedCheckBox);

		tabWidget.findViewById(R.id.hireTableRow).setVisibility(View.VISIBLE);

		// Pay button
		Button hireButton = (Button) tabWidget.findViewById(R.id.hireButton);
		hireButton.setOnClickListener(new HireOfferClickListener2(this,
				personsEditText, sharedCheckBox, service));

		tabWidget.findViewById(R.id.bookTableRow).setVisibility(View.VISIBLE);

		Button bookButton = (Button) tabWidget.findViewById(R.id.bookButton);
		bookButton.setOnClickListener(new BookOfferClickListener2(this,
				personsEditText, service));

		tabWidget.findViewById(R.id.rentTableRow).setVisibility(View.VISIBLE);

		rentTimeEditText = (EditText) tabWidget
				.findViewById(R.id.rentTimeEditText);
		rentTimeUnitSpinner = (Spinner) tabWidget
				.findViewById(R.id.rentTimeUnitSpinner);
		rentTimeEditText.setText(String.valueOf(selectedOffer.rentTime));
		rentTimeUnitSpinner.setSelection(selectedOffer.rentTimeUnit);

		updateRentCost(service);
		rentTimeEditText.addTextChangedListener(new PriceUpdateTextWatcher(
				this, service));
		rentTimeUnitSpinner
				.setOnItemSelectedListener(new PriceUpdateItemSelectedListener(
						this, service));

		Button rentButton2 = (Button) tabWidget
				.findViewById(R.id.rentButton);
		rentButton2.setOnClickListener(new RentOfferClickListener3(this,
				service));

		String[] priceArray = splitAmount(service.farePerTurnRate);
		String payRiel = priceArray[0];
		hirePriceTextView.setText("$" + payRiel);
		double priceDollar = service.farePerTurnRate;
		selectedOffer.costUsd = priceDollar / 1e6;
		selectedOffer.costCurrency = priceDollar / microPerUnit;

		payRiel = splitAmount(priceDollar)[0];
		bookPriceTextView.setText("$" + payRiel);

		// Render rent cost
		rentPriceTextView.setText("$" + splitAmount(updateRentCost(service))[0]);
	}

	/**
	 * Tour options: the booking table and slot table appear only when the tour has at least one
	 * schedule. The book button gets the persons and luggage fields.
	 */
	private void setupTourTab() {
		FrameLayout tabWidget = tabHost.getTabContentView();
		boolean hasSchedules = ((Tour) selectedOffer.product).allSchedules
				.size() > 0;
		tabWidget.findViewById(R.id.bookTableLayout).setVisibility(
				hasSchedules ? View.VISIBLE : View.GONE);

		// Retrieve time schedules
		orderSlotsTable = (TableFixHeaders) tabWidget
				.findViewById(R.id.orderSlotsTable);
		orderSlotsTable
				.setVisibility(hasSchedules ? View.VISIBLE : View.GONE);

		if (hasSchedules) {
			OrderSlotTwoClickListener slotsCallback = new OrderSlotTwoClickListener(this);
			orderSlotsAdapter = new OrderSlotAdapter(this, true,
					orderSlotsTable, selectedOffer.product);

			orderSlotsAdapter
					.setItems(selectedOffer.orderSlots, true);
			orderSlotsAdapter.addFooterButton(slotsCallback);
		}

		EditText personsEditText = (EditText) tabWidget
				.findViewById(R.id.personsEditText);
		EditText luggageEditText = (EditText) tabWidget
				.findViewById(R.id.luggageEditText);

		Button moreButton = (Button) tabWidget.findViewById(R.id.bookButton);
		moreButton.setOnClickListener(new BookAccommodationClickListener(this,
				personsEditText, luggageEditText));
	}

	final void showRateDialog() {
		AppUtils.showLayoutDialog(this, "Rate the driver",
				R.layout.rate_dialog, new RateDriverDialogListener(this));
	}

	/**
	 * Finishes after starting the main screen, so Back does not return to this offer.
	 */
	final void goToMain() {
		Intent mainIntent = new Intent(ViewOfferActivity.this,
				MainActivity.class);
		startActivity(mainIntent);

		finish();
	}

	/**
	 * Reloads the items table after the items screen returns (request code 1008). It is skipped
	 * for offers from a place search and when no items adapter was created.
	 */
	private void refreshOrderItems() {
		if (selectedOffer.hasPlaceResult())
			return;

		if (orderItemsAdapter != null) {
			String itemsUrl = String.format(Locale.US, orderItemsUrl,
					selectedOffer.offerId);

			NetworkUtils.requestUrl(new OrderItemsLoadCallback(this, this),
					itemsUrl, 0);
		}
	}

	/**
	 * Tabs are re-laid out first so the parent sizes the map against the new arrangement.
	 */
	@Override
	protected void refreshMapSize() {
		updateLayoutOrientation();
		super.refreshMapSize();
	}

	/**
	 * Builds the contact menu in a fixed order: message always; audio and video call only with a
	 * `skypeId`; SMS and phone call only with a non-blank number from `getContactPhone`; book code
	 * only when `bookCode` is non-empty, and it must not be null. The same `choices` array goes to
	 * the listener so it can map the tapped index back to its label.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void showContactOptions(final String title) {
		ArrayList contactOptions = new ArrayList<String>();
		contactOptions.add(getString(R.string.action_message));

		if (selectedOffer.skypeId != null) {
			contactOptions.add(getString(R.string.action_audio_call));
			contactOptions.add(getString(R.string.action_video_call));
		}

		final String contactPhone = getContactPhone();
		boolean gotPhone = contactPhone != null
				&& !contactPhone.trim().isEmpty();

		if (gotPhone) {
			contactOptions.add(getString(R.string.action_sms));
			contactOptions.add(getString(R.string.action_phone_call));
		}

		if (!selectedOffer.bookCode.isEmpty())
			contactOptions.add(getString(R.string.action_book_code));

		String[] choices = new String[contactOptions.size()];
		contactOptions.toArray(choices);
		AppUtils.showListDialog(this, title, choices,
				new ContactOptionsDialogListener(this, choices));
	}

	/**
	 * The parent is always asked for a full refresh. `redrawRoutes` only decides whether new
	 * directions are requested or the cached polylines are re-added. Nothing is drawn until the
	 * map is ready. Pickup is a red marker, destination green. The provider marker and its route
	 * only appear while the offer status is below 4 and a provider position is known, and the
	 * camera is fitted to every point drawn.
	 */
	@Override
	protected void updateLocationMarker(boolean redrawRoutes) {
		super.updateLocationMarker(true);

		if (mapReady) {
			LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
			map.addMarker(new MarkerOptions().position(pickupLatLng)
					.title("Pickup location").icon(pickupIcon));
			LatLngBounds.Builder bounds = boundsBuilder.include(pickupLatLng);

			if (destLatLng != null) {
				map.addMarker(new MarkerOptions().position(destLatLng)
						.title("Destination").icon(destIcon));
				bounds = bounds.include(destLatLng);
			}

			// Walking directions are used for lookup type 1 and for fixed-route transport, where
			// the user goes to and from stations. Everything else uses driving.
			boolean walking = request.lookupType == 1
					|| selectedOffer.transportRoute != null;
			int offerState = selectedOffer.offerStatus;

			if (offerState < 4 && providerLatLng != null) {
				if (selectedOffer.hasPlaceResult()) {
					LatLng deviceLatLng = new LatLng(selectedOffer.placeResult.latitude,
							selectedOffer.placeResult.longitude);

					// A place's icon is fetched once. The `requested` flag stops repeat loads, and
					// until `ownerMarkerIcon` arrives, `MarkerIconCallback` is responsible for the
					// marker.
					if (selectedOffer.placeResult.requested && ownerMarkerIcon != null) {
						map.addMarker(new MarkerOptions().position(deviceLatLng)
								.title(selectedOffer.placeResult.name + " at "
										+ selectedOffer.placeResult.address)
								.icon(ownerMarkerIcon));
					} else {
						selectedOffer.placeResult.requested = true;
						MarkerIconCallback iconCallback = new MarkerIconCallback(
								this, this, deviceLatLng);
						ImageLoader.deviceLoader.load(iconCallback,
								selectedOffer.placeResult.icon,
								selectedOffer.placeResult.clientId);
					}
				} else if (selectedOffer.product instanceof TurnService) {
					String title = selectedOffer.product.toString() + " at "
							+ selectedOffer.product.address;
					BitmapDescriptor icon = BitmapDescriptorFactory.defaultMarker(30.0f);
					map.addMarker(new MarkerOptions().position(providerLatLng)
							.title(title).icon(icon));
				} else if (selectedOffer.product instanceof Vehicle) {
					Vehicle vehicle = (Vehicle) selectedOffer.product;
					String title = selectedOffer.fullName + " on " + vehicle;
					int vehicleType = vehicle.assetClass;
					// Cars and bikes are drawn from their live position
					boolean tracked = (vehicleType == 0 || vehicleType == 6)
							&& selectedOffer.driverDevice != null;

					if (tracked && selectedOffer.driverDevice.latitude != null
							&& selectedOffer.driverDevice.longitude != null)
						providerLatLng = new LatLng(selectedOffer.driverDevice.latitude,
								selectedOffer.driverDevice.longitude);

					int markerRes = vehicleType == 1 ? R.drawable.bus_marker
							: vehicleType >= 8 && vehicleType <= 12 ? R.drawable.ship_marker
							: vehicleType > 12 ? R.drawable.airport
							: R.drawable.taxi_marker;
					float bearing = tracked && selectedOffer.driverDevice.course != null
							? selectedOffer.driverDevice.course : 0.0f;

					Bitmap markerBitmap;
					if (vehicleType == 0)
						markerBitmap = getCarBitmap(bearing);
					else if (vehicleType == 6)
						markerBitmap = getBikeBitmap(bearing);
					else
						markerBitmap = null;

					BitmapDescriptor icon = markerBitmap == null
							? BitmapDescriptorFactory.fromResource(markerRes)
							: BitmapDescriptorFactory.fromBitmap(markerBitmap);
					MarkerOptions options = new MarkerOptions().position(providerLatLng)
							.title(title).icon(icon);

					// Rotated car and bike icons lie flat and are anchored at their centre, so the
					// heading stays true to the map and the icon turns about the vehicle's
					// position.
					if (markerBitmap != null)
						options.flat(true).anchor(0.5f, 0.5f);

					Marker vehicleMarker = map.addMarker(options);

					if (selectedOffer.driverDevice != null) {
						selectedOffer.driverDevice.stateCode = vehicleType;
						selectedOffer.driverDevice.marker = vehicleMarker;

						// The driver device owns the marker bitmap. The previous one is recycled
						// before the new one is stored, so each refresh does not keep an extra
						// bitmap in memory.
						if (selectedOffer.driverDevice.icon != null)
							selectedOffer.driverDevice.icon.recycle();

						selectedOffer.driverDevice.icon = markerBitmap;
					}
				} else if (selectedOffer.product != null) {
					String title = selectedOffer.product + " at "
							+ selectedOffer.product.address;
					BitmapDescriptor icon = selectedOffer.product instanceof Store
							? BitmapDescriptorFactory.fromResource(R.drawable.store_marker)
							: BitmapDescriptorFactory.defaultMarker(30.0f);
					map.addMarker(new MarkerOptions().position(providerLatLng)
							.title(title).icon(icon));
				}

				bounds = bounds.include(providerLatLng);
			}

			fitBounds(bounds.build(), true);

			Route route = selectedOffer.transportRoute;

			if (route != null) {
				// For route transport the provider point becomes the route's pickup station, so
				// the pickup directions below lead to that station and not to the vehicle.
				RoutedStation currentStation = route.pickupStop;

				if (currentStation != null && currentStation.station != null)
					providerLatLng = new LatLng(currentStation.station.latitude,
							currentStation.station.longitude);

				routeMarkers.clear();
				Vehicle vehicle = (Vehicle) selectedOffer.product;
				// A missing product counts as departure time 0 when drawing the route.
				long routeTime = vehicle == null ? 0L : vehicle.departureTime;
				route.drawRoute(map, routeMarkers, true, true, 1, routeTime, null);

				// Center on the current station once
				if (firstMarkerPending && currentStation != null) {
					firstMarkerPending = false;
					Marker stationMarker = findMarkerFor(currentStation);

					if (stationMarker != null) {
						map.animateCamera(CameraUpdateFactory.newLatLngZoom(
								stationMarker.getPosition(), map.getCameraPosition().zoom));
						stationMarker.showInfoWindow();
					}
				}

				// Status 3 and above shows the stored cost. Below 3, when both stations are known,
				// the cost text is replaced with the fare worked out from the distance between the
				// stations.
				if (offerState > 2) {
					double usdAmount = Math.round(selectedOffer.costUsd * 100.0) / 100.0;
					String localText = formatAmount(selectedOffer.costCurrency);
					costTextView.setText("$" + usdAmount + " ~ " + localText + currencyCode);
				}

				if (selectedOffer.pickupStationId != null && selectedOffer.destinationStationId != null) {
					int fromIndex = route.indexOfStation(selectedOffer.pickupStationId.intValue());
					int toIndex = route.indexOfStation(selectedOffer.destinationStationId.intValue());
					double routeKms = route.distanceBetween(fromIndex, toIndex);

					if (offerState < 3) {
						String[] prices = splitAmount(vehicle.bookingFare(1000.0 * routeKms));
						costTextView.setText("$" + prices[0] + " ~ " + prices[1] + currencyCode);
					}

					// Minutes are rounded up. 45 shows "45 mins", 1 shows "1 min", 0 shows "0
					// min", and 135 shows "2h15m". The distance is rounded to 0.1 km, so 12.34
					// shows "12.3 km".
					long minutes = (long) Math.ceil(route.travelMinutes(fromIndex, toIndex));
					String durationText;

					if (minutes < 60L) {
						durationText = String.valueOf(minutes) + " min";

						if (minutes > 1L)
							durationText += "s";
					} else {
						durationText = minutes / 60L + "h" + minutes % 60L + "m";
					}

					toDestTextView.setText(Math.round(routeKms * 10.0) / 10.0 + " km "
							+ durationText);
				}
			}

			int languageIndex = getSharedPreferences(
					getString(R.string.com_dorvevia_world_preferences), 0)
					.getInt(getString(R.string.preferences_user_language), 0);
			String language;

			// An out-of-range saved language index falls back to "en" for the directions text.
			if (languageIndex > -1 && languageIndex < UDE.supportedLanguages.length)
				language = UDE.supportedLanguages[languageIndex];
			else
				language = "en";

			TravelMode mode = walking ? TravelMode.WALKING : TravelMode.DRIVING;

			if (offerState < 4 && providerLatLng != null) {
				if (redrawRoutes) {
					// Walking users and fixed-location providers (place results, stores,
					// accommodations, facilities, services) get a route from the pickup to the
					// provider. A moving provider gets the route from itself to the pickup. The
					// callback's flag is false only for place results.
					boolean fromPickup = walking
							|| selectedOffer.hasPlaceResult()
							|| selectedOffer.product instanceof Store
							|| selectedOffer.product instanceof Accommodation
							|| selectedOffer.product instanceof Facility
							|| selectedOffer.product instanceof TurnService;

					MapsHelper.requestDirections(this,
							fromPickup ? pickupLatLng : providerLatLng,
							fromPickup ? providerLatLng : pickupLatLng, mode, language,
							new RouteDirectionsCallback(this, !selectedOffer.hasPlaceResult()));
				} else if (pickupRouteLine != null) {
					map.addPolyline(pickupRouteLine);
				}
			}

			if (destLatLng != null) {
				if (redrawRoutes) {
					LatLng startLatLng = null;

					// A walking passenger on a route is guided from the drop-off station to the
					// destination. Otherwise the destination leg starts at the pickup.
					if (walking && route != null) {
						RoutedStation nearestStation = route.dropStop;

						if (nearestStation != null && nearestStation.station != null)
							startLatLng = new LatLng(nearestStation.station.latitude,
									nearestStation.station.longitude);
					}

					MapsHelper.requestDirections(this,
							startLatLng == null ? pickupLatLng : startLatLng, destLatLng,
							mode, language,
							new RouteFareCallback(this, false, walking, offerState));
				} else if (destRouteLine != null) {
					map.addPolyline(destRouteLine);
				}
			}
		}
	}

	/**
	 * 1008 and 1009 are the results of the item and slot editing screens, and each reloads its
	 * table from the server. Other request codes are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		switch (requestCode) {
		case 1008:
			refreshOrderItems();
			break;

		case 1009:
			refreshOrderSlots();
			break;

		default:
			break;
		}
	}

	/**
	 * Only the tab arrangement and map size are updated, so the views and the state already set up
	 * stay as they are.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		refreshMapSize();
	}

	/**
	 * Builds the whole screen from `request` and `selectedOffer`. It binds the views, sets the
	 * currency factor, collects photos and positions, builds the tabs, fills the header and price
	 * rows, shows the action buttons for the offer status, and then starts the map, the provider
	 * image and photo loading. If either static field is null it shows a toast and finishes.
	 */
	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_view_offer);

		pickupIcon = BitmapDescriptorFactory.defaultMarker(0.0f);
		destIcon = BitmapDescriptorFactory.defaultMarker(120.0f);

		baseBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.transparent_41x41);
		carBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.car_tv_20x36);
		bikeBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.bike_tv_20x36);

		// With no server configuration, login is started, but `onCreate` still goes on building
		// this screen.
		if (AppUtils.serverConfig == null)
			LauncherActivity.startLogin(this);

		// Asset & Order Data
		offerTableLayout = findViewById(R.id.offerTableLayout);
		scheduleTextView = ((TextView) findViewById(R.id.scheduleTextView));
		sourceTextView = ((TextView) findViewById(R.id.sourceTextView));
		destinationRow = ((TableRow) findViewById(R.id.destinationRow));
		destTextView = ((TextView) findViewById(R.id.destTextView));
		openingTextView = (TextView) findViewById(R.id.openingTextView);
		parkingLotCheckBox = (CheckBox) findViewById(R.id.parkingLotCheckBox);
		toStartTextView = ((TextView) findViewById(R.id.toStartTextView));
		estimationRow = findViewById(R.id.estimationRow);
		toDestTextView = ((TextView) findViewById(R.id.toDestTextView));
		estimationTextView = ((TextView) findViewById(R.id.estimationTextView));
		providerAddressTextView = ((TextView) findViewById(R.id.providerAddressTextView));
		providerNameTextView = ((TextView) findViewById(R.id.providerNameTextView));
		ratingTextView = ((TextView) findViewById(R.id.ratingTextView));
		providerImageView = (ImageView) findViewById(R.id.providerImageView);
		landRow = findViewById(R.id.landRow);
		housingRow = findViewById(R.id.housingRow);
		designDescTextView = (TextView) findViewById(R.id.designDescTextView);
		floorNoTextView = (TextView) findViewById(R.id.floorNoTextView);
		landAreaTextView = (TextView) findViewById(R.id.landAreaTextView);
		areaUsedTextView = (TextView) findViewById(R.id.areaUsedTextView);
		directionTextView = (TextView) findViewById(R.id.directionTextView);
		assetDescTextView = (TextView) findViewById(R.id.assetDescTextView);
		photosLinearLayout = (LinearLayout) findViewById(R.id.photosLinearLayout);

		streetViewButton = (Button) findViewById(R.id.streetViewButton);
		routeDetailButton = (Button) findViewById(R.id.routeDetailButton);

		// Pay Price Data
		costTableRow = (TableRow) findViewById(R.id.costTableRow);
		costTextView = (TextView) findViewById(R.id.costTextView);
		phoneCallButton = (Button) findViewById(R.id.phoneCallButton);
		menuItemsLayout = (LinearLayout) findViewById(R.id.menuItemsLayout);
		costTableLayout = findViewById(R.id.costTableLayout);

		hireCostRow = findViewById(R.id.hireCostRow);
		hireCostView = (TextView) findViewById(R.id.hireCostView);
		bCostLineLayout = (LinearLayout) findViewById(R.id.bCostLineLayout);
		bookCostView = (TextView) findViewById(R.id.bookCostView);
		tourCostLayout = (TableLayout) findViewById(R.id.tourCostLayout);
		rentCostRow = findViewById(R.id.rentCostRow);
		rentCostView = (TextView) findViewById(R.id.rentCostView);
		buyCostRow = findViewById(R.id.buyCostRow);
		buyCostView = (TextView) findViewById(R.id.buyCostView);

		// Update the view with selected offer data
		if (request != null && selectedOffer != null) {
			// The provider listener is swapped in here, and `onDestroy` swaps the old one back.
			if (selectedOffer.driverDevice != null) {
				providerSubscription = selectedOffer.driverDevice.getListener();
				selectedOffer.driverDevice.setListener(providerListener);
			}

			if (selectedOffer.hasPlaceResult() || selectedOffer.product != null) {
				// The street view page is built from an asset template and loaded into a WebView
				// that is created invisible and not added to a layout here. Its `#lat#`, `#lng#`
				// and `#radius#` placeholders are replaced with the place or product position and
				// `streetViewRadius`. If the asset cannot be read, the HTML stays null and
				// `loadStreetView` skips it.
				streetViewWebView = new WebView(this);
				streetViewWebView.setVisibility(View.INVISIBLE);
				streetViewWebView.getSettings().setJavaScriptEnabled(true);

				MapLocationChromeClient webClient = new MapLocationChromeClient(
						this);
				streetViewWebView.setWebChromeClient(webClient);

				try {
					streetViewHtml = readStream(getAssets().open(
							"streetView.html"));

					LatLng itemPosition = selectedOffer.hasPlaceResult() ? new LatLng(
							selectedOffer.placeResult.latitude,
							selectedOffer.placeResult.longitude) : new LatLng(
							selectedOffer.product.latitude,
							selectedOffer.product.longitude);

					streetViewHtml = streetViewHtml.replace("#lat#",
							String.valueOf(itemPosition.latitude));
					streetViewHtml = streetViewHtml.replace("#lng#",
							String.valueOf(itemPosition.longitude));
					streetViewHtml = streetViewHtml.replace("#radius#",
							String.valueOf(streetViewRadius));
				} catch (IOException e) {
					e.printStackTrace();
				}

				loadStreetView();
			}

			streetViewButton
					.setOnClickListener(new StreetViewClickListener(this));
			routeDetailButton
					.setOnClickListener(new RouteInstructionsClickListener(this));
			phoneCallButton.setOnClickListener(new PhoneCallClickListener(this));

			moreButton = (Button) findViewById(R.id.moreButton);
			moreButton.setOnClickListener(new DismissClickListener(this));
			cancelOfferButton = (ImageButton) findViewById(R.id.cancelOfferButton);
			cancelOfferButton.setOnClickListener(new CancelOfferClickListener(
					this));

			payCashButton = (Button) findViewById(R.id.payCashButton);
			payCashButton.setOnClickListener(new PayCashClickListener(this));
			payWalletButton = (Button) findViewById(R.id.payWalletButton);
			payWalletButton.setOnClickListener(new PayWalletClickListener(
					this));
			currencyCode = selectedOffer.currency;
			currencyRate = selectedOffer.exchangeRate;
			// Must be set before `setupTabs` and the price rows, because every `splitAmount` and
			// `formatAmount` call divides by it.
			microPerUnit = microScale / currencyRate;
			long requestEpoch = request.scheduleTime;
			pickupLatLng = new LatLng(request.pickupLat,
					request.pickupLng);

			if (request.destLat != null && request.destLng != null)
				destLatLng = new LatLng(
						request.destLat,
						request.destLng);

			if (selectedOffer.product != null) {
				if (selectedOffer.product.photos != null && selectedOffer.product.photos.size() > 0) {
					for (int i = 0; i < selectedOffer.product.photos.size(); i++) {
						PhotoKey photoKey = selectedOffer.product.photos.get(i);
						PhotoSlot priceImage = new PhotoSlot(this,
								ImageLoader.assetPhotoUrl);
						priceImage.sourceKey = photoKey.getFileName();
						photoItems.add(priceImage);
					}
				}

				// A product at exactly 0,0 is treated as having no position, so no provider marker
				// or provider route is drawn.
				if (selectedOffer.product.latitude != 0
						|| selectedOffer.product.longitude != 0)
					providerLatLng = new LatLng(
							selectedOffer.product.latitude,
							selectedOffer.product.longitude);
			} else if (selectedOffer.hasPlaceResult()) {
				if (selectedOffer.placeResult.photoList != null
						&& selectedOffer.placeResult.photoList.length > 0) {
					for (int i = 0; i < selectedOffer.placeResult.photoList.length; i++) {
						Photo photo = selectedOffer.placeResult.photoList[i];
						PhotoSlot priceImage = new PhotoSlot(this);
						priceImage.remote = true;
						priceImage.ownerId = selectedOffer.placeResult.clientId;
						priceImage.sourceKey = photo.photoReference;
						priceImage.thumbUrl = photo.photoReference;
						priceImage.caption = selectedOffer.placeResult.name;
						photoItems.add(priceImage);
					}
				}
				providerLatLng = new LatLng(selectedOffer.placeResult.latitude,
						selectedOffer.placeResult.longitude);
			}

			tabHost = (TabHost) findViewById(R.id.tabHost);
			tabHost.setup();
			// The options tab and the price rows price new orders; an ordered offer keeps its cost.
			final double orderedUsd = selectedOffer.costUsd, orderedCurrency = selectedOffer.costCurrency;
			setupTabs();
			if (selectedOffer.offerStatus > 0) {
				selectedOffer.costUsd = orderedUsd;
				selectedOffer.costCurrency = orderedCurrency;
			}
			tabHost.setOnTabChangedListener(new TabChangeListener(this));

			final boolean isPropAsset = selectedOffer.product instanceof Property;
			final boolean isStoreAsset = selectedOffer.product instanceof Store;
			final boolean isAccomoAsset = selectedOffer.product instanceof Accommodation;
			final boolean isFacilityAsset = selectedOffer.product instanceof Facility;
			final boolean isBookableType = isStoreAsset || isAccomoAsset
					|| isFacilityAsset;
			final boolean showLamduong = isPropAsset || isBookableType;
			final boolean isVehicleAsset = selectedOffer.product instanceof Vehicle;
			final boolean isTourType = selectedOffer.product instanceof Tour;
			final boolean isServiceType = selectedOffer.product instanceof TurnService;

			if (selectedOffer.hasPlaceResult()
					&& selectedOffer.placeResult.weeklyHours != null
					&& selectedOffer.placeResult.weeklyHours.length > 0) {
				String openText = android.text.TextUtils.join("\n", selectedOffer.placeResult.weeklyHours);
				if (openText != null)
					openingTextView.setText(openText);
			} else if (selectedOffer.product != null)
				openingTextView.setText(selectedOffer.product.openingHours);

			openingTextView.setVisibility(selectedOffer.hasPlaceResult()
					|| selectedOffer.product != null ? View.VISIBLE : View.GONE);
			offerTableLayout.setVisibility(isVehicleAsset ? View.VISIBLE
					: View.GONE);
			estimationRow.setVisibility(request.tripType == 1 ? View.VISIBLE
					: View.GONE);

			// Trip type 1 shows the schedule, pickup and destination. A schedule time of 0 shows
			// "now". Otherwise `Date.toString` is cut by five characters, removing the space and
			// four-digit year at the end of its format.
			if (request.tripType == 1) {
				if (requestEpoch == 0)
					scheduleTextView.setText(R.string.now);
				else {
					String reqDate = new Date(requestEpoch).toString();
					scheduleTextView.setText(reqDate.substring(0,
							reqDate.length() - 5));
				}

				sourceTextView.setText(request.getPickupLabel());
				destTextView.setText(request.getDestinationLabel());
				destinationRow.setVisibility(selectedOffer.hasPlaceResult() ? View.GONE : View.VISIBLE);
			}

			providerNameTextView.setText(selectedOffer.hasPlaceResult() ? selectedOffer.placeResult.name
					: (selectedOffer.fullName));

			providerAddressTextView.setVisibility(isVehicleAsset ? View.GONE
					: View.VISIBLE);

			if (selectedOffer.product != null || selectedOffer.hasPlaceResult())
				providerAddressTextView.setText(selectedOffer.hasPlaceResult() ? selectedOffer.placeResult.address
						: selectedOffer.product.address);

			int rCount = ViewOfferActivity.selectedOffer.rateTimes, rateSum = ViewOfferActivity.selectedOffer.starsCount;
			// The average of stars over ratings, to one decimal: 23 stars over 5 ratings gives
			// 4.6. With no ratings it shows "No". Place results use the place's own rating
			// instead.
			String rating = rCount == 0 ? "No" : String.valueOf(Math.round(rateSum * 10.0 / rCount) / 10d);

			ratingTextView
					.setText(selectedOffer.hasPlaceResult() ? String
							.valueOf(selectedOffer.placeResult.rating)
							: rating);

			landRow.setVisibility(showLamduong ? View.VISIBLE : View.GONE);
			housingRow.setVisibility(isBookableType ? View.VISIBLE
					: View.GONE);

			if (selectedOffer.product != null) {
				designDescTextView.setText(selectedOffer.product.designDesc);
				String assetLabel = selectedOffer.product.toString();
				assetDescTextView.setText(assetLabel);
			}

			// Stores and facilities list their `reviews` entries as menu items, while vehicles and
			// accommodations list their `roomClasses` as options.
			if (isStoreAsset || isFacilityAsset) {
				for (int e = 0; e < selectedOffer.product.reviews
						.size(); e++)
					addMenuItemRow(selectedOffer.product.reviews.get(e));
			} else if (isVehicleAsset || isAccomoAsset) {
				for (int e = 0; e < selectedOffer.product.roomClasses
						.size(); e++)
					addOptionRows(selectedOffer.product.roomClasses.get(e));
			}

			if (showLamduong) {
				if (selectedOffer.product.landArea != null)
					landAreaTextView.setText(String
							.valueOf(selectedOffer.product.landArea));
				final String[] directionItems = getResources()
						.getStringArray(R.array.land_directions_array);
				// Index 0 counts as undefined, like any index outside the directions array.
				String directionText = selectedOffer.product.direction > 0
						&& selectedOffer.product.direction < directionItems.length ? directionItems[selectedOffer.product.direction]
						: getString(R.string.undefined);
				directionTextView.setText(directionText);
			}

			if (isBookableType) {
				if (selectedOffer.product.areaUsed != null)
					areaUsedTextView.setText(String
							.valueOf(selectedOffer.product.areaUsed));
				floorNoTextView.setText(String
						.valueOf(selectedOffer.product.floorNo));
			}

			if (selectedOffer.transportRoute != null)
				routeDetailButton
						.setText(selectedOffer.transportRoute.routeName);

			final int sellerOfferState = selectedOffer.offerStatus;
			final boolean usdCurrency = "USD".equalsIgnoreCase(currencyCode);
			// Once the seller has accepted (status above 2) in lookup type 0, only the fixed cost
			// row is shown. Otherwise the hire, book, rent and buy price rows are worked out and
			// shown.
			final boolean sellerAccepted = request.lookupType == 0
					&& sellerOfferState > 2;
			costTableRow.setVisibility(sellerAccepted ? View.VISIBLE
					: View.GONE);

			if (sellerAccepted) {
				String payText = "$"
						+ String.valueOf(Math.round(selectedOffer.costUsd * 100.0) / 100.0);

				if (!usdCurrency)
					payText += " ~ "
							+ formatAmount(selectedOffer.costCurrency)
							+ currencyCode;

				costTextView.setText(payText);
			} else {
				// Hiring
				hireCostRow.setVisibility(isVehicleAsset
						&& ((Vehicle) selectedOffer.product).forBook ? View.VISIBLE : View.GONE);

				if (isVehicleAsset) {
					final Vehicle vehicle = (Vehicle) selectedOffer.product;

					if (vehicle.forBook) {
						String[] prices = splitAmount(vehicle
								.firstKmFare());
						String hirePrice = "$" + prices[0];

						if (!usdCurrency)
							hirePrice += " ~ " + prices[1] + currencyCode;

						hireCostView.setText(hirePrice);
					}
				}

				// Booking
				boolean showBookPrice = isVehicleAsset
						&& selectedOffer.transportRoute != null;

				// `&&` binds tighter than `||`, so accommodations and facilities show a book price
				// only when bookable, while stores, tours, services and route vehicles always do.
				showBookPrice = isStoreAsset || showBookPrice || isTourType
						|| isServiceType || isAccomoAsset
						&& selectedOffer.product.bookable || isFacilityAsset
						&& selectedOffer.product.bookable;
				bCostLineLayout
						.setVisibility(showBookPrice ? View.VISIBLE : View.GONE);

				if (showBookPrice) {
					if (isServiceType) {
						String[] prices = splitAmount(selectedOffer.product.farePerTurnRate);
						String bookPrice = "$" + prices[0];
						if (!usdCurrency)
							bookPrice += " ~ " + prices[1] + currencyCode;

						bookCostView.setText(bookPrice);
					} else if (isTourType) {
						bookCostView.setVisibility(View.GONE);
						tourCostLayout.setVisibility(View.VISIBLE);
					} else if (isStoreAsset) {
						Store store = (Store) selectedOffer.product;
						String priceList = "";

						for (int c = 0; c < store.roomClasses.size(); c++) {
							SlotClass item = store.roomClasses.get(c);
							priceList += priceList.isEmpty() ? "" : "\n";
							String[] pricesOnItem = splitAmount(item.farePerTurn);
							priceList += item.toString()
									+ ": $"
									+ pricesOnItem[0];

							if (!usdCurrency)
								priceList += " ~ "
										+ pricesOnItem[1]
										+ currencyCode;
						}

						bookCostView.setText(priceList);
					} else if (isVehicleAsset) {
						Vehicle vehicle = (Vehicle) selectedOffer.product;

						if (selectedOffer.pickupStationId != null
								&& selectedOffer.destinationStationId != null) {
							int fromStation = selectedOffer.transportRoute
									.indexOfStation(selectedOffer.pickupStationId);
							int toStation = selectedOffer.transportRoute.indexOfStation(
									selectedOffer.destinationStationId);
							double routeKms = selectedOffer.transportRoute.distanceBetween(fromStation,
									toStation);
							double bookCost = vehicle.bookingFare(routeKms
									* 1000.0);
							String[] prices = splitAmount(bookCost);
							String payUsd = prices[0];
							String payRiel = prices[1];
							String bookText = "$" + payUsd;

							if (!usdCurrency)
								bookText += " ~ " + payRiel + currencyCode;

							bookCostView.setText(bookText);
						}
					} else if (isAccomoAsset) {
						bookCostView.setVisibility(View.GONE);
					} else if (isFacilityAsset) {
						final Facility store = (Facility) selectedOffer.product;
						String priceList = "";

						for (int c = 0; c < store.roomClasses.size(); c++) {
							SlotClass item = store.roomClasses.get(c);

							priceList += priceList.isEmpty() ? "" : "\n";
							String[] pricesOnItem = splitAmount(item.farePerTurn);
							priceList += item.toString()
									+ ": $"
									+ pricesOnItem[0];

							if (!usdCurrency)
								priceList += " ~ "
										+ pricesOnItem[1]
										+ currencyCode;
						}

						bookCostView.setText(priceList);
					} else
						bookCostView.setText("N/A");
				}

				// Rent
				boolean showRentPrice = selectedOffer.product != null
						&& selectedOffer.product.forRent;
				rentCostRow
						.setVisibility(showRentPrice ? View.VISIBLE : View.GONE);

				// Each rent branch prices the offer's saved rent time and unit. Rent-to-own adds
				// `rtoPercent` of the unit fare: daily 5,000,000 with 10% gives 5,500,000, and for
				// 4 units 22,000,000 ($22.0). The surcharge is always taken on the base fare, even
				// when a vehicle uses its driver fare table.
				if (showRentPrice) {
					if (isServiceType) {
						double[] priceSet = selectedOffer.product.getBaseFares();
						double microPrice = priceSet[selectedOffer.rentTimeUnit]
								* selectedOffer.rentTime;
						selectedOffer.costUsd = microPrice / 1e6;
						selectedOffer.costCurrency = microPrice / microPerUnit;
						String[] prices = splitAmount(microPrice);
						String payUsd = prices[0];
						String payRiel = prices[1];
						String rentText = "$" + payUsd;

						if (!usdCurrency) {
							rentText += " ~ " + payRiel + currencyCode;
						}

						rentCostView.setText(rentText);
					} else if (isPropAsset) {
						Property prop = (Property) selectedOffer.product;
						double[] priceSet = prop.getBaseFares();
						double dailyPrice = priceSet[selectedOffer.rentTimeUnit];
						// Rent-to-own surcharge
						double extraPrice = prop.rtoPercent
								* (selectedOffer.rentToOwn ? priceSet[selectedOffer.rentTimeUnit]
										: 0) / 100;
						dailyPrice += extraPrice;

						double microPrice = dailyPrice * selectedOffer.rentTime;
						selectedOffer.costUsd = microPrice / 1e6;
						selectedOffer.costCurrency = microPrice / microPerUnit;
						String[] prices = splitAmount(microPrice);
						String payUsd = prices[0];
						String payRiel = prices[1];
						String rentText = "$" + payUsd;

						if (!usdCurrency) {
							rentText += " ~ " + payRiel + currencyCode;
						}

						rentCostView.setText(rentText);
					} else if (isStoreAsset) {
						Store prop = (Store) selectedOffer.product;
						double[] priceSet = prop.getBaseFares();
						double dailyPrice = priceSet[selectedOffer.rentTimeUnit];
						// Rent-to-own surcharge
						double extraPrice = prop.rtoPercent
								* (selectedOffer.rentToOwn ? priceSet[selectedOffer.rentTimeUnit]
										: 0) / 100;
						dailyPrice += extraPrice;

						double microPrice = dailyPrice * selectedOffer.rentTime;
						selectedOffer.costUsd = microPrice / 1e6;
						selectedOffer.costCurrency = microPrice / microPerUnit;

						String[] prices = splitAmount(microPrice);
						String payUsd = prices[0];
						String payRiel = prices[1];
						String rentText = "$" + payUsd;

						if (!usdCurrency)
							rentText += " ~ " + payRiel + currencyCode;

						rentCostView.setText(rentText);
					} else if (isVehicleAsset) {
						Vehicle vehicle = (Vehicle) selectedOffer.product;

						double[] priceSet = vehicle.getBaseFares();
						double[] drivePriceSet = vehicle.getFareTable();
						double[] rSet = selectedOffer.rentDriver ? drivePriceSet
								: priceSet;

						double dailyPrice = rSet[selectedOffer.rentTimeUnit];
						double extraPrice = vehicle.rtoPercent
								* (selectedOffer.rentToOwn ? priceSet[selectedOffer.rentTimeUnit]
										: 0) / 100;
						dailyPrice += extraPrice;

						double microPrice = dailyPrice * selectedOffer.rentTime;
						selectedOffer.costUsd = microPrice / 1e6;
						selectedOffer.costCurrency = microPrice / microPerUnit;

						String[] prices = splitAmount(microPrice);
						String payUsd = prices[0];
						String payRiel = prices[1];
						String rentText = "$" + payUsd;

						if (!usdCurrency)
							rentText += " ~ " + payRiel + currencyCode;

						rentCostView.setText(rentText);
					} else if (isAccomoAsset) {
						Accommodation prop = (Accommodation) selectedOffer.product;
						double[] priceSet = prop.getBaseFares();
						double dailyPrice = priceSet[selectedOffer.rentTimeUnit];
						// Rent-to-own surcharge
						double extraPrice = prop.rtoPercent
								* (selectedOffer.rentToOwn ? priceSet[selectedOffer.rentTimeUnit]
										: 0) / 100;
						dailyPrice += extraPrice;

						double microPrice = dailyPrice * selectedOffer.rentTime;
						selectedOffer.costUsd = microPrice / 1e6;
						selectedOffer.costCurrency = microPrice / microPerUnit;

						String[] prices = splitAmount(microPrice);
						String payUsd = prices[0];
						String payRiel = prices[1];
						String rentText = "$" + payUsd;

						if (!usdCurrency)
							rentText += " ~ " + payRiel + currencyCode;

						rentCostView.setText(rentText);
					} else if (isFacilityAsset) {
						Facility prop = (Facility) selectedOffer.product;
						double[] priceSet = prop.getBaseFares();
						double dailyPrice = priceSet[selectedOffer.rentTimeUnit];
						// Rent-to-own surcharge
						double extraPrice = prop.rtoPercent
								* (selectedOffer.rentToOwn ? priceSet[selectedOffer.rentTimeUnit]
										: 0) / 100;
						dailyPrice += extraPrice;

						double microPrice = dailyPrice * selectedOffer.rentTime;
						selectedOffer.costUsd = microPrice / 1e6;
						selectedOffer.costCurrency = microPrice / microPerUnit;
						String[] prices = splitAmount(microPrice);
						String payUsd = prices[0];
						String payRiel = prices[1];
						String rentText = "$" + payUsd;

						if (!usdCurrency)
							rentText += " ~ " + payRiel + currencyCode;

						rentCostView.setText(rentText);
					} else
						rentCostView.setText("N/A");
				}

				// Buy
				boolean showBuyPrice = selectedOffer.product != null
						&& selectedOffer.product.forSale && !isTourType
						&& !isServiceType;
				buyCostRow.setVisibility(showBuyPrice ? View.VISIBLE
						: View.GONE);

				// Tours and services never show a buy price. For other products on sale, the sale
				// price is the last cost written before the restore below.
				if (showBuyPrice) {
					double[] prices = selectedOffer.product.getPriceBreakdown();
					selectedOffer.costUsd = prices[0] / 1e6;
					selectedOffer.costCurrency = prices[0] / microPerUnit;
					final String[] sprice = splitAmount(prices[0]);
					final String payUsd = sprice[0];
					final String payRiel = sprice[1];
					String buyText = "$" + payUsd;

					if (!usdCurrency)
						buyText += " ~ " + payRiel + currencyCode;

					buyCostView.setText(buyText);
				}
			}

			if (selectedOffer.offerStatus > 0) {
				selectedOffer.costUsd = orderedUsd;
				selectedOffer.costCurrency = orderedCurrency;
			}
			updatePhoneButton();
			assetDescTextView.setVisibility(selectedOffer.hasPlaceResult() ? View.GONE
					: View.VISIBLE);

			// Display the confirm bar at the bottom
			final boolean showAcceptance = sellerOfferState == 0
					&& !selectedOffer.hasPlaceResult();

			final boolean showFee = sellerOfferState > 0
					&& sellerOfferState < 3;

			costTableLayout
					.setVisibility(showAcceptance || showFee ? View.VISIBLE
							: View.GONE);
			moreButton.setVisibility(showFee ? View.VISIBLE : View.GONE);
			cancelOfferButton.setVisibility(showFee ? View.VISIBLE : View.GONE);

			final boolean showPayment = sellerOfferState == 4;
			final boolean enablePayment = !selectedOffer.paid;
			payCashButton.setVisibility(showPayment ? View.VISIBLE : View.GONE);
			payCashButton.setEnabled(enablePayment);
			payWalletButton.setVisibility(showPayment ? View.VISIBLE : View.GONE);
			payWalletButton.setEnabled(enablePayment);

			// The map is bound only after the positions and icons above are set, because drawing
			// markers reads them.
			bindMapFragment(R.id.map);

			// The provider image name comes from the place's icon or the offer's photo name. A
			// blank name loads nothing.
			String callUrl = selectedOffer.hasPlaceResult() ? selectedOffer.placeResult.icon : selectedOffer.photoName;

			if (callUrl != null && callUrl.trim().length() > 0)
				startPayment(callUrl);

			AppUtils.loadImagesInBackground(photoItems, photosLinearLayout,
					ImageLoader.placeholderUrl);

			// For tours the refresh is posted to the main looper, so it runs after `onCreate` has
			// returned and the layout is in place.
			if (isTourType)
				new Handler(getMainLooper()).post(new RefreshRunnable(
						this));
		} else {
			Toast.makeText(this, "Error passing data", Toast.LENGTH_SHORT)
					.show();
			finish();
		}

	}

	/**
	 * Hands the driver device back its earlier listener, clears route markers, releases the map
	 * and image cache, then recycles the photo row and provider image bitmaps before the parent is
	 * destroyed.
	 */
	@Override
	protected void onDestroy() {
		if (selectedOffer != null && selectedOffer.driverDevice != null)
			selectedOffer.driverDevice.setListener(providerSubscription);

		routeMarkers.clear();

		releaseResources();

		// Release photos
		for (int i = 0; i < photosLinearLayout.getChildCount(); i++) {
			View photoView = photosLinearLayout.getChildAt(i);

			if (photoView instanceof ImageView)
				AppUtils.recycleImage((ImageView) photoView);
		}

		AppUtils.recycleImage(providerImageView);
		AppUtils.clearCachedImages();

		super.onDestroy();
	}

	/**
	 * Frees the map, route markers and the image cache while the activity stays open, then asks
	 * the VM to collect garbage.
	 */
	@Override
	public void onLowMemory() {
		super.onLowMemory();

		routeMarkers.clear();

		releaseResources();

		System.gc();
	}
}
