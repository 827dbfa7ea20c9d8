/*
 * Runs the customer's map screen. The user picks a product class and sub-type with spinners, and
 * sets a pickup and destination by typing or by tapping the map. performLookup posts these choices
 * to a class-specific endpoint. applyLookupResults merges the returned orders into
 * AppUtils.serverConfig's account view, fills the offers table, and then either closes a fully
 * paid order or starts a places search. updateLocationMarker redraws the pins, offer markers and
 * routes and fits the camera around them. The methods share pickupLatLng, destLatLng,
 * selectedOrder, the pending and editing flags, and SharedPreferences. onCreate must run first,
 * because it binds the views and loads the bitmaps that the other methods read.
 */
package com.dorvevia.world;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvevia.world.consumer.adapter.OrderMenuAdapter;
import com.dorvevia.world.model.Accommodation;
import com.dorvevia.world.model.Booking;
import com.dorvevia.world.model.DeviceTracker;
import com.dorvevia.world.model.Facility;
import com.dorvevia.world.model.Order;
import com.dorvevia.world.model.Store;
import com.dorvevia.world.model.Vehicle;
import com.dorvevia.world.provider.adapter.OfferTable;
import com.dorvevia.world.route.RoutedStation;
import com.dorvevia.world.route.Station;
import com.dorvevia.world.view.AccountList;
import com.dorvevia.world.view.AccountView;
import com.dorvevia.world.view.AutoAlwaysTextView;
import com.dorvevia.world.view.EventSpinner;
import com.dorvevia.world.view.OrderList;
import com.dorvevia.world.view.ServiceListAdapter;
import com.dorvevia.world.view.SpinnerListener;
import com.facebook.AccessToken;
import com.facebook.Profile;
import com.facebook.login.widget.LoginButton;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.inqbarna.tablefixheaders.TableFixHeaders;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Builds on MapActivity. The map, location, locationMarker, mapReady and service fields used below
 * are inherited. refreshMapSize and updateLocationMarker are overridden, and both also run the
 * base version.
 */
public class MainActivity extends MapActivity {

	ImageButton providerRefreshButton;
	ImageButton sideButton;
	ImageButton consumerRefreshButton;
	ImageButton mapToggleButton;
	private ImageButton emergencyButton, personsButton, productsButton, scanButton;
	private Button walletButton;
	private ImageButton recentOrdersButton, settingsButton, socialNetworksButton, logoutButton;
	private TableFixHeaders providerOffersTable;
	OfferTable providerOffersAdapter;
	OrderMenuAdapter customerOrdersAdapter;
	private TableFixHeaders customerOrdersTable;
	private Spinner languageSpinner;
	TabHost tabHost;
	private Spinner productClassSpinner;
	Spinner goodsClassSpinner, toursClassSpinner, servicesClassSpinner, trendClassSpinner;
	private ArrayAdapter<ItemClassEntry> goodsItemsAdapter, servicesAdapter;
	AutoAlwaysTextView goodsItemsAutoText; // ItemClassEntry items
	AutoAlwaysTextView servicesAutoText;
	EventSpinner vehicleTypeSpinner, accommoClassSpinner, facilityClassSpinner;
	View destTableRow;
	EditText otherEditText, sourceEditText, destEditText;
	TextView estimationTextView;
	View homeTabView;
	SharedPreferences preferences;
	/**
	 * These endpoints share one host. performLookup picks a lookup URL by product class index 0–8.
	 * orderStatusUrl is fetched by loadOrderStatus, and closeOrderUrl is requested once every
	 * offer of the selected order is paid.
	 */
	private final String orderStatusUrl = "http://market.example/client/orders_offers_status.php";
	private final String propertiesLookupUrl = "http://market.example/client/properties2lookup.php";
	private final String goodsLookupUrl = "http://market.example/client/goods2lookup.php";
	private final String accommodationsLookupUrl = "http://market.example/client/accommos2lookup.php";
	private final String facilitiesLookupUrl = "http://market.example/client/facilities2lookup.php";
	private final String vehiclesLookupUrl = "http://market.example/client/vehicles2lookup.php";
	private final String toursLookupUrl = "http://market.example/client/tours2lookup.php";
	private final String servicesLookupUrl = "http://market.example/client/services2lookup.php";
	private final String othersLookupUrl = "http://market.example/client/others2lookup.php";
	/**
	 * Holds the same value as othersLookupUrl, so product classes 7 and 8 post to one endpoint.
	 */
	private final String othersLookupAltUrl = othersLookupUrl;
	private final String closeOrderUrl = "http://market.example/client/close_order.php";
	/**
	 * The icons and bitmaps below are built in onCreate and stay null until it has run; every
	 * marker drawn in updateLocationMarker relies on them.
	 */
	private com.google.android.gms.maps.model.a_2 transparentIcon = null;
	/**
	 * Sets the size of each rotated vehicle icon: rotateBitmap copies it and draws onto the copy,
	 * so the template itself is never changed.
	 */
	private Bitmap transparentBitmap = null;
	private Bitmap carBitmap = null;
	private Bitmap bikeBitmap = null;
	private com.google.android.gms.maps.model.a_2 blankIcon = null;
	private com.google.android.gms.maps.model.a_2 destinationIcon = null;
	com.facebook.o callbackManager;
	LoginButton facebookLoginButton, facebookLogoutButton;
	Button shareButton, tweetButton, twitterInstallButton;
	TwitterLoginButton twitterLoginButton, twitterLogoutButton;
	ImageButton profileButton;
	ImageButton helpButton;
	TextView statusTextView;

	/**
	 * findMarkerByOrderId scans this list and reads a MapMarkerHolder from each entry to reuse a
	 * place marker already fetched for an offer.
	 */
	ArrayList<com.google.android.gms.maps.model.e> markers = new ArrayList<>();
	/**
	 * Holds the vehicle markers created in updateLocationMarker, so clearRouteMarkers can drop all
	 * of them before the next redraw.
	 */
	private ArrayList<com.google.android.gms.maps.model.e> routeMarkers = new ArrayList<>();
	private SpinnerListener eventListener = new SpinnerCompleteListener(this);
	ArrayList<String> goodsItemNames = new ArrayList<>();
	ArrayList<String> serviceItemNames = new ArrayList<>();
	/**
	 * Only requestLookup resets this flag, on the empty-address path that looks up by coordinates
	 * alone.
	 */
	boolean pendingSearch = false;
    ServiceListAdapter loadingState = new ServiceListAdapter();

	/**
	 * The caller owns the new bitmap it gets back; updateLocationMarker keeps it on the driver
	 * device and recycles the previous one.
	 */
	Bitmap rotatedCarBitmap(double carBearing) {
		return rotateBitmap(carBitmap, carBearing);
	}

	/**
	 * Needs onCreate to have loaded transparentBitmap and the source. The bearing is normalized to
	 * 0–360 for any input from -360 up: -90 becomes 270 and 450 becomes 90. The source is rotated
	 * about its own center and drawn at an offset that centers it on the template. For example, a
	 * source 20 pixels wide on a canvas 41 wide starts at x = (41 - 20) / 2 = 10, using integer
	 * division.
	 */
	private Bitmap rotateBitmap(Bitmap canvasBitmap, double vehicleBearing) {
		// The copy is mutable ARGB_8888, which a Canvas needs to draw into.
		Bitmap result = transparentBitmap.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(result);
		double bearing = (vehicleBearing + 360) % 360;
		int cx = canvasBitmap.getWidth() / 2, cy = canvasBitmap.getHeight() / 2;
		AppUtils.drawRotatedBitmap(canvasBitmap, bearing, cx, cy, canvas, (result.getWidth() - canvasBitmap.getWidth()) / 2, (result.getHeight() - canvasBitmap.getHeight()) / 2);
		return result;
	}

	/**
	 * Tags the field only while setText runs and clears the tag right after. A listener that
	 * checks getTag() during the change can then tell a geocoded update from typing.
	 * updateLocationMarker also reads this tag on destEditText.
	 */
	void setTextSilently(EditText editText, String address) {
		editText.setTag("changed by geo");
		editText.setText(address);
		editText.setTag(null);
	}

	/**
	 * Shows the raw response body to the user as a short toast.
	 */
	void handleSelection(HttpResult httpResult) {
		String serverResponse = httpResult.body;
		showToast(serverResponse);
	}

	/**
	 * distance[0] holds the metres that Location.distanceBetween reports between the two points
	 * read from bounds. If that is under 100 m and a pickup is known, the camera centers on the
	 * pickup at maxZoomLevel. Otherwise fitBounds takes the whole area, and maxZoomLevel is not
	 * used.
	 */
	private void moveCameraToBounds(LatLngBounds bounds, float maxZoomLevel) {
		float[] distance = new float[2];
		Location.distanceBetween(bounds.a.a, bounds.a.b, bounds.b.a, bounds.b.b, distance);
		if (distance[0] < 100 && pickupLatLng != null) {
			// Too small an area: center on the pickup location instead.
			centerOn(pickupLatLng, maxZoomLevel);
		}
		else
			fitBounds(bounds, false);
	}

	/**
	 * A full response replaces the offers, because sort is true. Any exception, whether from JSON
	 * parsing or thrown inside applyLookupResults, is logged and shown as a toast, so it never
	 * leaves this method.
	 */
	void parseOrders(String responseText) {
		try {
			JSONArray jArray = new JSONArray(responseText);
			applyLookupResults(jArray, true);
		} catch (Exception e) {
			e.printStackTrace();
			showToast(e.toString() + ": " + e.getMessage());
		}
	}

	/**
	 * Callers pass trimmed text. With an empty address the lookup goes ahead at once with the
	 * current coordinates. Otherwise, when the network is usable, the address is geocoded, and
	 * LocationResultTask gets `source` so it knows whether the pickup or the destination field was
	 * resolved. When the network is unusable, nothing happens.
	 */
	void requestLookup(String address, boolean source) {
        if (address.isEmpty()) {
            if (pendingSearch) {
                pendingSearch = false;
            }
            // No address typed in. Submit the look up request based on coordinates only.
            performLookup();
        }
        else {
            if (NetworkUtils.isNetworkUsable(this, true)) {
                MapsHelper.geocodeAddress(this, address, new LocationResultTask(this, source));
            }
        }
	}

	/**
	 * Updates the customer's lookups list which includes the last one and adds the servers results to it.
	 *
	 * @param array The JSON array of the new orders.
     */
	void applyLookupResults(JSONArray array, boolean sort) {
		try {
			// A null array clears the current offers rather than merging anything.
			boolean reset = array == null;
			if (reset)
				resetLookupState();
			else {
				// Without a server config the method returns before refreshMapSize, so the layout
				// is not refreshed either.
				if (AppUtils.serverConfig == null) {
					return;
				}
				AccountView bookings = AppUtils.serverConfig.accountView;
				// addFromJson returns the parsed orders. The newest booking, the last one in the
				// account view, becomes selectedOrder, and its pickup overwrites pickupLatLng.
				OrderList orders = bookings.addFromJson(array);
				if (bookings.size() > 0) {
					selectedOrder = bookings.get(bookings.size() - 1);
					selectedOrder.publish();

					// There was some order. Parse it.
					pickupLatLng = new LatLng(selectedOrder.pickupLat, selectedOrder.pickupLng);
					if (selectedOrder.pickupAddress != null)
						setTextSilently(sourceEditText, selectedOrder.pickupAddress);
					// The destination is only replaced when both coordinates are present;
					// otherwise the previous destLatLng stays.
					if (selectedOrder.destLat != null && selectedOrder.destLng != null) {
						destLatLng = new LatLng(selectedOrder.destLat, selectedOrder.destLng);
						if (selectedOrder.destination != null)
							setTextSilently(destEditText, selectedOrder.destination);
					}

					OrderList activeOffers = selectedOrder.offers;
					// With sort true, the offers list is emptied and holds only the fresh orders.
					// With sort false, offers that already have a place result are kept and the
					// new orders are appended. In both cases the list is then sorted by date and
					// pushed to the offers table.
					clearOrderStops(sort);
					activeOffers.addAll(orders);
					activeOffers.sortByDate();
					providerOffersAdapter.setItems(activeOffers, sort);

					// The flag is cleared before the intent is checked, so a push is handled only
					// once. When both ids are positive and both are found, the offer opens and the
					// method returns. That skips the close check, the places search and
					// refreshMapSize.
					if (pendingPushOpen) {
						pendingPushOpen = false;
						Intent intent = getIntent();
						if (intent.getBooleanExtra("fromPush", false)) {
							int bookingId = intent.getIntExtra("orderId", 0),
									offerId = intent.getIntExtra("offerId", 0);
							if (bookingId > 0 && offerId > 0) {
								Booking booking = bookings.findByOrderId(bookingId);
								Order offer = activeOffers.findByOfferId(offerId);
								if (booking != null && offer != null) {
									OfferTable.openOffer(this, booking, offer);
									return;
								}
							}
						}
					}

					// A single pass finds the highest offerId and whether every offer is paid;
					// closed stays 1 only if no unpaid offer is seen. For example, offers 3 (paid)
					// and 7 (unpaid) give maxOfferId 7 and closed 0.
					int maxOfferId = 0;
					int closed = 1;
					for (int i = 0; i < activeOffers.size(); i++) {
						Order order = activeOffers.get(i);
						if (order.offerId > maxOfferId)
							maxOfferId = order.offerId;
						if (!order.paid)
							closed = 0;
					}
					// An empty offers list never counts as closed, so closeOrderUrl is only
					// requested when at least one offer exists and all are paid.
					if (activeOffers.size() > 0 && closed == 1) {
						// All offers are paid: close the order.
						ErrorResponseHandler errorResponseHandler = new ErrorResponseHandler(this, this);
						NetworkUtils.requestUrl(errorResponseHandler, closeOrderUrl, 0);
						resetLookupState();
					}
					else if (sort) {
						if (selectedOrder.offers.size() == 0)
							showNotFound(getString(R.string.not_found));
						// Search.
						int newOfferId = maxOfferId + 1;
						String lookupText;
						// Builds the search text from the spinner of the chosen class; the indices
						// follow the same class order as performLookup. Classes 2–5 subtract 1
						// from the sub-spinner position, so position 0 gives index -1.
						switch (productClassSpinner.getSelectedItemPosition()) {
							case 0:
								// Property.
								lookupText = getString(R.string.property);
								break;
							case 1:
								// Goods.
								int itemsCategoriesCount = goodsClassSpinner.getCount() - 1;
								int goodsClassIndex = goodsClassSpinner.getSelectedItemPosition();
								lookupText = AppUtils.getGoodsName(goodsClassIndex);
								break;
							case 2:
								// Accommodation.
								goodsClassIndex = accommoClassSpinner.getSelectedItemPosition() - 1;
								lookupText = Accommodation.typeNameOf(goodsClassIndex);
								break;
							case 3:
								// Facility.
								goodsClassIndex = facilityClassSpinner.getSelectedItemPosition() - 1;
								lookupText = Facility.categoryName(goodsClassIndex);
								break;
							case 4:
								// Vehicle:
								goodsClassIndex = vehicleTypeSpinner.getSelectedItemPosition() - 1;
								lookupText = Vehicle.typeName(goodsClassIndex);
								break;
							case 5:
								// Tours.
								goodsClassIndex = toursClassSpinner.getSelectedItemPosition() - 1;
								lookupText = toursClassSpinner.getSelectedItem() + " tours";
								break;
							case 6:
								// Services.
								itemsCategoriesCount = servicesClassSpinner.getCount() - 1;
								int serviceClassIndex = servicesClassSpinner.getSelectedItemPosition();
								lookupText = AppUtils.getServiceName(serviceClassIndex);
								break;
							case 7:
								// Trends
								lookupText = trendClassSpinner.getSelectedItem().toString();
								break;
							case 8:
							default:
								// Other businesses.
								lookupText = AppUtils.getTrimmedText(otherEditText);
								break;
						}
						// Searches around the pickup. PlacesResultTask receives the first free
						// offer id and the list to add its results to.
						MapsHelper.searchPlaces(this, pickupLatLng, lookupText, new PlacesResultTask(this, newOfferId, activeOffers));
					}
				}
				else {
					// No order.
					resetLookupState();
					moveCamera(map, pickupLatLng, 14);
					performLookup();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Update map size
		refreshMapSize();
	}

	/**
	 * Shares the last tried product(s) on Facebook.
	 *
	 * @param searchLabels The labels of the last lookup.
     */
	void shareFacebookLink(String[] searchLabels) {
		// Counts as logged in when either an access token or a profile exists. Otherwise the
		// Facebook login is started, and the method still goes on to the share check in this same
		// call.
		boolean loggedIn = AccessToken.a() != null || Profile.a() != null;
		if (!loggedIn) {
			// Log the user into his/her Facebook account.
            LauncherActivity.loginWithFacebook(this);
		}

		// searchLabels is laid out as collectSearchLabels returns it: [0] is the looking-for
		// sentence and [2] is the " near pickup" suffix. The shared text is [0] followed by [2],
		// and [1] is not used here.
		if (!com.facebook.share.a.a_2.a(ShareLinkContent.class)) {
			showToast("Your Facebook settings did not allow share link content");
		} else {
			String lookedFor = searchLabels[0];

			com.facebook.share.model.e linkBuilder = new com.facebook.share.model.e().
					b("What you guys got?").a(lookedFor).
					a(Uri.parse("http://market.example/")).
					b(Uri.parse("https://lh3.googleusercontent.com/oIHfdCZmlFnAV9-DNFblB-irtbtEAwC6hVX9AT_R7US-nssQ1IgNh-MhhuaXGF4r9ITg=w300"));
			ShareHashtag hashTag = new com.facebook.share.model.c_2().a("#ConnectTheWorld").a();

			String placePickup = searchLabels[2];
			lookedFor += placePickup;

			ShareLinkContent content = linkBuilder.a(hashTag).c(lookedFor).a();
			com.facebook.share.a.a_2 shareDialog = new com.facebook.share.a.a_2(this);
			shareDialog.a(content, com.facebook.share.a.d.FEED);
		}
	}

	Bitmap rotatedBikeBitmap(double riderBearing) {
		return rotateBitmap(bikeBitmap, riderBearing);
	}

	/**
	 * Linear scan over markers. It returns the first holder whose order has a matching offerId,
	 * and null when nothing matches or no entry has a holder.
	 */
	private MapMarkerHolder findMarkerByOrderId(int offerId) {
		for (int i = 0; i < markers.size(); i++) {
			com.google.android.gms.maps.model.e m = markers.get(i);
			MapMarkerHolder holder = (MapMarkerHolder) m.f();
			if (holder != null) {
				Order order = holder.info;
				if (order != null && order.offerId == offerId)
					return holder;
			}
		}
		return null;
	}

	/**
	 * Calls a() on every entry and then empties the list, so no entry is handled twice across
	 * redraws.
	 */
	private void clearRouteMarkers() {
		for (int i = 0; i < routeMarkers.size(); i++)
			routeMarkers.get(i).a();
		routeMarkers.clear();
	}

	/**
	 * Set by map taps, by geocoding results and by applyLookupResults. updateLocationMarker falls
	 * back to the device location when this is still null.
	 */
	LatLng pickupLatLng = null, destLatLng = null;
	private com.google.android.gms.maps.model.e pickupMarker = null, destinationMarker = null;
	/**
	 * While this is null, every updateLocationMarker call is forced to refresh the places.
	 */
	com.google.android.gms.maps.model.f routePolyline = null;

	void showToast(String address) {
		Toast.makeText(this, address, Toast.LENGTH_SHORT).show();
	}

	/**
	 * orderListener wraps offerSource and is registered with the server config in refreshOnResume.
	 * orderList wraps orderSource and backs both the orders table and the booking markers.
	 */
	Callback<Booking> orderSource = new MainLoadCallback(this);
	private Callback<DeviceTracker> offerSource = new MarkerUpdateListener(this);
	AccountList orderListener = new AccountList(offerSource);
	Booking selectedOrder = null; // pickupLatLng matches this order's.
	AccountView orderList = new AccountView(orderSource, null);
	/**
	 * Cleared and refilled with booking pickup markers on each updateLocationMarker call.
	 */
	private Vector<com.google.android.gms.maps.model.e> orderMarkers = new Vector<>();

	/**
	 * When triggered manually, the provider refresh button is disabled before sharing starts. The
	 * callback is handed to ListingShareUtils.share together with the same flag.
	 */
	void setFacebookSharing(boolean manually) {
		if (manually) {
			providerRefreshButton.setEnabled(false);
		}

		final EnableMapButtonCallback callback = new EnableMapButtonCallback(this);
		ListingShareUtils.share(this, callback, manually);
	}

	/**
	 * Adds the four tabs in a fixed order: 0 home, 1 offers, 2 orders, 3 menu. refreshMapSize and
	 * updateLocationMarker test these exact indices, so reordering the tabs changes their
	 * behavior.
	 */
	private void setupTabs() {
		tabHost = (TabHost) findViewById(R.id.tabHost);
		tabHost.setup();

		// Home tab.
		ImageView iconImageView = new ImageView(this);
        iconImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int sizeDip = 48;
        // Converts 48 dp to pixels for both sides; at a display density of 2.0 this gives 96 px.
        // All four icons reuse the same params instance, so each gravity assignment changes the
        // one object they all share.
        int sizeInPixels = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeDip, dm));
        int sizeInPixels2 = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeDip, dm));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(sizeInPixels, sizeInPixels2, 1);
        params.gravity = Gravity.LEFT;
        iconImageView.setLayoutParams(params);
		iconImageView.setImageResource(R.drawable.find_button);
		String indicator = getString(R.string.tab_world);
		TabHost.TabSpec tabSpec = tabHost.newTabSpec(indicator);

		tabSpec.setContent(R.id.tab1);
		tabSpec.setIndicator(iconImageView);
		tabHost.addTab(tabSpec);

		// Received offers tab.
		ImageView offersIcon = new ImageView(this);
        offersIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        params.gravity = Gravity.CENTER;
        offersIcon.setLayoutParams(params);
		offersIcon.setImageResource(R.drawable.offers_button);
		indicator = getString(R.string.tab_offers);
		TabHost.TabSpec offersTabSpec = tabHost.newTabSpec(indicator);
		offersTabSpec.setContent(R.id.tab2);
		offersTabSpec.setIndicator(offersIcon);
		tabHost.addTab(offersTabSpec);

		// Recent orders tab.
		ImageView historyIconImageView = new ImageView(this);
        historyIconImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        params.gravity = Gravity.CENTER;
        historyIconImageView.setLayoutParams(params);
		historyIconImageView.setImageResource(R.drawable.orders_button);
		indicator = getString(R.string.tab_orders);
		TabHost.TabSpec historyTabSpec = tabHost.newTabSpec(indicator);
		historyTabSpec.setContent(R.id.tab3);
		historyTabSpec.setIndicator(historyIconImageView);
		tabHost.addTab(historyTabSpec);

		// Menu tab.
		iconImageView = new ImageView(this);
        iconImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        params.gravity = Gravity.RIGHT;
        iconImageView.setLayoutParams(params);
		iconImageView.setImageResource(R.drawable.menu_button);
		indicator = "Menu";
		TabHost.TabSpec menuTabSpec = tabHost.newTabSpec(indicator);
		menuTabSpec.setContent(R.id.tabMenu);
		menuTabSpec.setIndicator(iconImageView);
		tabHost.addTab(menuTabSpec);

		// Restore home tab index if there was one.
		int homeTabIndex = preferences.getInt(getString(R.string.preferences_home_index), 0);
		tabHost.setCurrentTab(homeTabIndex);
		tabHost.setOnTabChangedListener(new TabChangeListener(this));
		// The home tab's view is disabled during a lookup by performLookup and enabled again by
		// resetLookupState.
		homeTabView = tabHost.getTabWidget().getChildAt(0);
		homeTabView.setOnClickListener(new TabButtonClickListener(this));
	}

	/**
	 * Copies the category labels and puts "any" at position 0, so each label sits one position
	 * later in the adapter than in the category list. performLookup subtracts 1 from the saved
	 * item position for the same reason.
	 */
	void loadGoodsItems(int goodsClassIndex) {
		goodsItemNames = new ArrayList<String>(AppUtils.goodsCategories.get(goodsClassIndex).labels);
		goodsItemNames.add(0, getString(R.string.any));
		goodsItemsAdapter = ListingShareUtils.createAdapter(goodsItemNames);
		goodsItemsAutoText.setAdapter(goodsItemsAdapter);
	}

	/**
	 * Needs selectedOrder to be non-null for its pickup address. The destination is only added for
	 * vehicles (class 4), and the social-networks prompt always follows. The dialog handler gets
	 * both the text and the labels.
	 */
	private void showNotFound(String message) {
		// Tell the customer nothing was found and offer to ask on social networks.
		String[] lookupLabels = collectSearchLabels();
		String notFoundProduct = getString(R.string.not_found_product, lookupLabels[1], selectedOrder.pickupAddress), rawNetworksText = notFoundProduct;
		if (productClassSpinner.getSelectedItemPosition() == 4 && selectedOrder.destination != null)
			rawNetworksText += " " + getString(R.string.not_found_down_to, selectedOrder.destination);
		rawNetworksText += getString(R.string.look_on_social_networks);
		SocialLoginDialogHandler dialogHandler = new SocialLoginDialogHandler(this, rawNetworksText, lookupLabels);
		AppUtils.showLayoutDialogWithClose(this, message, R.layout.search_social_networks_dialog, true, dialogHandler);
	}

	/**
	 * Same pattern as setFacebookSharing, but it disables the consumer refresh button and shares
	 * through ListingShareUtils.shareStores.
	 */
	void setTwitterSharing(boolean manually) {
		if (manually) {
			consumerRefreshButton.setEnabled(false);
		}

		final EnableOrderButtonCallback callback = new EnableOrderButtonCallback(this);
		ListingShareUtils.shareStores(this, callback, manually);
	}

	/**
	 * Does nothing without a selected order. On the keep path, i only advances past a kept offer,
	 * because a removal shifts the later entries down. For example, [A(place), B, C(place)] keeps
	 * A, removes B, then finds C at index 1 and keeps it, leaving [A, C].
	 */
	private void clearOrderStops(boolean noPreset) {
		if (selectedOrder != null) {

			OrderList orderStops = selectedOrder.offers;
			if (noPreset)
				orderStops.clear();
			else {
				// Keep only the offers with a place result.
				int i = 0;
				while (i < orderStops.size()) {
					Order order = orderStops.get(i);
					if (order.hasPlaceResult()) {
						i++;
						continue;
					}
					orderStops.remove(order);
				}
			}
		}
	}

	/**
	 * Stores the chosen entry's own index, not its adapter position, and only when the entry is an
	 * ItemClassEntry. performLookup reads it back as itemIdx. commit() writes synchronously.
	 */
	void saveGoodsItemPreference(int pos) {
		Object itemObj = goodsItemsAutoText.getAdapter().getItem(pos);
		if (itemObj instanceof ItemClassEntry) {
			int itemIndex = ((ItemClassEntry) itemObj).index;

			SharedPreferences.Editor preferences = this.preferences.edit();
			preferences.putInt(getString(R.string.preferences_consumer_goodsItem), itemIndex);
			preferences.commit();
		}
	}

	/**
	 * Same layout as loadGoodsItems: "any" at position 0, followed by the labels of the chosen
	 * service category.
	 */
	final void loadServiceItems(int existingGoodsIndex) {
		serviceItemNames = new ArrayList<String>(AppUtils.serviceCategories.get(existingGoodsIndex).labels);
		serviceItemNames.add(0, getString(com.dorvevia.world.R.string.any));
		servicesAdapter = ListingShareUtils.createAdapter(serviceItemNames);
		servicesAutoText.setAdapter(servicesAdapter);
	}

	/**
	 * Its value is read back by performLookup and sent as serviceIndex, minus 1.
	 */
	final void saveServicePreference(int pos) {
		Object itemObj = servicesAutoText.getAdapter().getItem(pos);
		if (itemObj instanceof ItemClassEntry) {
			int itemIndex = ((ItemClassEntry) itemObj).index;

			SharedPreferences.Editor preferences = this.preferences.edit();
			preferences.putInt(getString(com.dorvevia.world.R.string.preferences_consumer_serviceIndex), itemIndex);
			preferences.commit();
		}
	}

	final void showToastResource(int stringId) {
		Toast.makeText(this, stringId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Sets editingPickup, which onMapClick reads to decide which point a tap moves. Vehicles
	 * (class 4) edit the destination. Class 8 focuses the free-text business field, and every
	 * other class focuses the pickup field.
	 */
	final void focusRelevantField() {
		int selectedProductClass = productClassSpinner.getSelectedItemPosition();
		if (selectedProductClass == 4) {
			editingPickup = false;
			// Vehicle: edit the destination.
			destEditText.requestFocus();
		} else {
			editingPickup = true;
			if (selectedProductClass == 8)
				otherEditText.requestFocus();
			else
				sourceEditText.requestFocus();
		}
	}

	/**
	 * These flags mark typed addresses that are not yet geocoded. performLookup resolves them
	 * before posting anything, and onMapClick clears both because a tap replaces the typed point.
	 */
	boolean pickupPending = false, destPending = false;
	boolean editingPickup = true;

	/**
	 * The flag is cleared before requestLookup runs. An empty address goes back into
	 * performLookup, which would otherwise pick the same pending pickup again and loop.
	 */
	final void runPendingSource() {
		if (pickupPending) {
			pickupPending = false;
			requestLookup(sourceEditText.getText().toString().trim(), true);
		}
	}

	final void runPendingDestination() {
		if (destPending) {
			destPending = false;
			requestLookup(destEditText.getText().toString().trim(), false);
		}
	}

	/**
	 * Looks up of products based on the user-selected UI parameters or market type.
	 */
	final void performLookup() {
		// Stops silently, apart from whatever isNetworkUsable reports, when the network is not
		// usable.
		if (!NetworkUtils.isNetworkUsable(this, true))
			return;

		int selectedProductClass = productClassSpinner.getSelectedItemPosition();
		if (selectedProductClass == 8 && AppUtils.getTrimmedText(otherEditText).isEmpty()) {
			otherEditText.requestFocus();
			showToastResource(R.string.enter_business_to_look_up);
			return;
		}

		// For trends (7) and free text (8), the text is matched against known names in a fixed
		// order: goods, vehicles, accommodation, facilities, services. The first match switches
		// productClassSpinner and the matching sub-spinner. The local selectedProductClass is not
		// read again, so this call still posts as class 7 or 8.
		if (selectedProductClass > 6) {
			String otherText;
			if (selectedProductClass == 7) // Trends.
				otherText = trendClassSpinner.getSelectedItem().toString();
			else
				otherText = AppUtils.getTrimmedText(otherEditText);
			int goodsIndex = AppUtils.indexOfGoods(otherText);
			if (goodsIndex > -1) {
				productClassSpinner.setSelection(1);
				goodsClassSpinner.setSelection(goodsIndex);
			} else {
				int vehicleIndex = Vehicle.typeFromName(otherText);
				if (vehicleIndex > -1) {
					productClassSpinner.setSelection(4);
					vehicleTypeSpinner.setSelection(vehicleIndex);
				} else {
					int accIndex = Accommodation.indexOfType(otherText);
					if (accIndex > -1) {
						productClassSpinner.setSelection(2);
						accommoClassSpinner.setSelection(accIndex);
					} else {
						int facilityIndex = Facility.categoryIndex(otherText);
						if (facilityIndex > -1) {
							productClassSpinner.setSelection(3);
							facilityClassSpinner.setSelection(facilityIndex);
						} else {
							int serviceIndex = AppUtils.indexOfService(otherText);
							if (serviceIndex > -1) {
								productClassSpinner.setSelection(6);
								servicesClassSpinner.setSelection(serviceIndex);
							}
						}
					}
				}
			}
		}
		// Pending geocoding goes first, and only one field is handled per call, pickup before
		// destination; no lookup request is posted in this branch.
		if (pickupPending || destPending) {
            if (pickupPending)
                runPendingSource();
            else
                runPendingDestination();
        }
		else {
			// Disable the home tab while looking up.
			homeTabView.setEnabled(false);
			showToast("Looking up...");

			String otherText;
			HashMap<String, Object> postData = new HashMap<>(); // the product class tells the server what is looked up
			postData.put("productClass", selectedProductClass);
			// Each class adds its own keys. Sub-spinner positions are sent minus 1, so position 0
			// sends -1. For example, goods position 3 sends goodsClass 2 and takes its name from
			// getGoodsName(3). Saved item and service indices are also sent minus 1.
			switch (selectedProductClass) {
				case 0: // Real estate
					otherText = getString(R.string.property);
					break;
				case 1: // Goods
					int goodsClassIndex = goodsClassSpinner.getSelectedItemPosition() - 1;
					postData.put("goodsClass", goodsClassIndex);
					int selectedItemPosition = preferences.getInt(getString(R.string.preferences_consumer_goodsItem), 0);
					postData.put("itemIdx", selectedItemPosition - 1);
					otherText = AppUtils.getGoodsName(goodsClassIndex + 1);
					break;
				case 2: // Accommodation
					goodsClassIndex = accommoClassSpinner.getSelectedItemPosition() - 1;
					postData.put("accommoClass", goodsClassIndex);
					otherText = Accommodation.typeNameOf(goodsClassIndex);
					break;
				case 3: // Facility
					goodsClassIndex = facilityClassSpinner.getSelectedItemPosition() - 1;
					postData.put("facilityClass", goodsClassIndex);
					otherText = Facility.categoryName(goodsClassIndex);
					break;
				case 4:
					goodsClassIndex = vehicleTypeSpinner.getSelectedItemPosition() - 1;
					postData.put("transportClass", goodsClassIndex);
					otherText = Vehicle.typeName(goodsClassIndex);
					break;
				case 5:
					// Tours.
					goodsClassIndex = toursClassSpinner.getSelectedItemPosition() - 1;
					postData.put("tourClass", goodsClassIndex);
                    otherText = getString(R.string.tours_type, toursClassSpinner.getSelectedItem());
					break;
				case 6:
					// Services.
					goodsClassIndex = servicesClassSpinner.getSelectedItemPosition();
                    postData.put("serviceClass", goodsClassIndex - 1);
                    postData.put("serviceIndex", preferences.getInt(getString(R.string.preferences_consumer_serviceIndex), 0) - 1);
					otherText = AppUtils.getServiceName(goodsClassIndex);
					break;
				case 7:
					// Trend.
                    otherText = trendClassSpinner.getSelectedItem().toString();
					break;
				case 8:
				default:
					otherText = AppUtils.getTrimmedText(otherEditText);
					break;
			}
			postData.put("lookupText", otherText);

			// mode and scheduledMins are always 0 here; localTime is the device clock in epoch
			// milliseconds.
			long now = System.currentTimeMillis();
			postData.put("mode", 0);
			postData.put("scheduledMins", 0);
			postData.put("localTime", now);

			// A pickup is required. The coordinate keys come from pickupLatLng's fields, and the
			// address is whatever the pickup box shows. The destination keys are added only when
			// destLatLng is set.
			if (pickupLatLng != null) {
				postData.put("picklat", pickupLatLng.a);
				postData.put("picklng", pickupLatLng.b);
				// Use the same text as displayed in the pickup edit box.
				postData.put("pickup", sourceEditText.getText().toString());
				if (destLatLng != null) {
					postData.put("destlat", destLatLng.a);
					postData.put("destlng", destLatLng.b);
					postData.put("dest", destEditText.getText().toString());
				}

				String baseUrl;
				// Chooses the endpoint for each class; any unknown index falls back to the
				// "others" URL.
				switch (selectedProductClass) {
					case 0: // Real estate
						baseUrl = propertiesLookupUrl;
						break;
					case 1: // Goods
						baseUrl = goodsLookupUrl;
						break;
					case 2: // Accommodation
						baseUrl = accommodationsLookupUrl;
						break;
					case 3: // Facility
						baseUrl = facilitiesLookupUrl;
						break;
					case 4:
						baseUrl = vehiclesLookupUrl;
						break;
					case 5:
						// Tours.
						baseUrl = toursLookupUrl;
						break;
					case 6:
						baseUrl = servicesLookupUrl;
						break;
					case 7:
						baseUrl = othersLookupAltUrl;
						break;
					case 8:
					default:
						baseUrl = othersLookupUrl;
						break;
				}

				// The params array is ordered as the POST map first and the URL second.
				ServerRequestTask ltask = new ServerRequestTask(this);
				Object[] params = {postData, baseUrl};
				ltask.execute(params);
			} else
				showToast("Select a pickup place first");
		}
	}

	private void loadOrderStatus() {
		// Requests the order and offer status from the server; OrdersResponseHandler receives the
		// reply.
		OrdersResponseHandler orderResponseHandler = new OrdersResponseHandler(this, this);
		NetworkUtils.requestUrl(orderResponseHandler, orderStatusUrl, 0);
	}

    final void saveRealTimeSetting() {
        // Saves the real-time setting and, when a service is attached, passes the same value on to
        // it.
        boolean realTime = orderList.isRealTime();
        SharedPreferences.Editor preferences = this.preferences.edit();
        preferences.putBoolean(getString(R.string.preferences_course_realTime), realTime);
        preferences.commit();

        if (service != null)
            service.setRealTime(realTime);
    }

	/**
	 * Used by both onDestroy and onLowMemory, so it must tolerate running while the activity stays
	 * alive.
	 */
	private void releaseResources() {
		releaseMap();
		ListingShareUtils.reset();
	}

	private void updateBalance() {
		// Rounds to cents through double arithmetic: 12.345 becomes round(1234.5) = 1235 and shows
		// as "$12.35". 12.3 shows as "$12.3", and no config shows "$0.0".
		double credits = AppUtils.serverConfig == null ? 0 : AppUtils.serverConfig.getBalance();
		String creditsText = "$" + Math.round(credits * 100.0) / 100.0;
		walletButton.setText(creditsText);
	}

	final void reverseGeocodeLocation() {
		// Needs a known location. Locale.US makes the values in the trends URL follow US number
		// formatting, whatever the device locale.
		if (location != null && NetworkUtils.isNetworkUsable(this, true)) {
			ServicesResponseHandler responseHandler = new ServicesResponseHandler(this, this);
			String url = String.format(Locale.US, ListingShareUtils.trendsUrl, location.a, location.b);
			NetworkUtils.requestUrl(responseHandler, url, 0);
		}
	}

	/**
	 * Locks the offers list, as updateLocationMarker does, so a redraw never sees it half cleared.
	 * Afterwards the home tab is enabled again and all markers are redrawn.
	 */
	private void resetLookupState() {
		if (selectedOrder != null) {
			OrderList activeOffers = selectedOrder.offers;
			synchronized (activeOffers) {
				clearOrderStops(true);
				providerOffersAdapter.setItems(activeOffers, true);
			}
		}
		homeTabView.setEnabled(true);
		updateLocationMarker(true);
	}

	boolean firstLaunch = true;
	/**
	 * Read once and cleared by applyLookupResults, which then opens the offer named in the push
	 * intent.
	 */
	boolean pendingPushOpen = false;

	final void updateFacebookVisibility() {
		// The profile button shows when either an access token or a profile exists, and is hidden
		// otherwise.
		int logControl = (AccessToken.a() == null && Profile.a() == null) ?
				View.GONE : View.VISIBLE;
        profileButton.setVisibility(logControl);
	}

	/**
	 * Registered with AppUtils.init in onCreate and replaced by null in onDestroy.
	 */
	private CompletionCallback appCallback = new SpinnerRestorer(this);

	/**
	 * Returns {looking-for sentence, product name, " near pickup" suffix}; shareFacebookLink and
	 * showNotFound index into this array.
	 */
	private String[] collectSearchLabels() {
		String lookedFor = null, product = null;
		int selectedProduct = productClassSpinner.getSelectedItemPosition();
		switch (selectedProduct) {
			case 0:
				product = getString(com.dorvevia.world.R.string.property);
				break;
			case 1:
				product = goodsClassSpinner.getSelectedItem().toString();
				break;
			case 2:
				product = accommoClassSpinner.getSelectedItem().toString();
				break;
			case 3:
				product = facilityClassSpinner.getSelectedItem().toString();
				break;
			case 4:
				// For vehicles, position 0 maps to the last type index and position p to p - 1.
				// Types below 8 use the driver wording. For example, with 12 entries, position 0
				// gives 11 and the "some transport" text, while position 3 gives 2 and the driver
				// text.
				int vehicleType = vehicleTypeSpinner.getCount() - 1;
				vehicleType = (vehicleTypeSpinner.getSelectedItemPosition() == 0) ? vehicleType :
								vehicleTypeSpinner.getSelectedItemPosition() - 1;
				product = Vehicle.vehicleClassName(vehicleType);
				if (vehicleType < 8)
					product = getString(R.string.vehicle_driver, product);
                else if (vehicleType == vehicleTypeSpinner.getCount() - 1)
					product = getString(com.dorvevia.world.R.string.driver_of_some_transport);
                else if (vehicleType == -1)
                    product = getString(R.string.driver_of_any_transport);
				break;
			case 5:
				product = getString(com.dorvevia.world.R.string.tours_type, toursClassSpinner.getSelectedItem().toString());
				break;
			case 6:
				product = servicesClassSpinner.getSelectedItem().toString();
				break;
			case 7:
				product = trendClassSpinner.getSelectedItem().toString();
				break;
			case 8:
			default:
				product = AppUtils.getTrimmedText(otherEditText);
				break;
		}
		lookedFor = getString(com.dorvevia.world.R.string.looking_for, product, getString(com.dorvevia.world.R.string.nearest));
		// Both fields are trimmed. The destination is added to the suffix only for vehicles, and
		// only when it is not empty.
		String pickup = AppUtils.getTrimmedText(sourceEditText), destination = AppUtils.getTrimmedText(destEditText);
		// The destination is only mentioned for vehicles.
		String addition = (destination.isEmpty() || selectedProduct != 4) ? "" : " " + getString(R.string.not_found_down_to, destination);
		String rawNetworksText = " " + getString(R.string.near) + " " + pickup + addition;
		return new String[] {lookedFor, product, rawNetworksText};
	}

	final void showSocialNetworksDialog() {
		LoginDialogHandler loginDialogHandler = new LoginDialogHandler(this);
		AppUtils.showLayoutDialogWithClose(this, getString(com.dorvevia.world.R.string.social_networks), R.layout.social_networks_dialog, true, loginDialogHandler);
	}

	/**
	 * Listens for order changes when a server config exists. The status fetch is skipped when the
	 * current intent came from a push.
	 */
	final void refreshOnResume() {
		if (AppUtils.serverConfig != null) {
			AppUtils.serverConfig.addOrderListener(orderListener);
		}

		Intent intent = getIntent();
		if (!intent.getBooleanExtra("fromPush", false))
			loadOrderStatus();
	}

	@Override
	protected void refreshMapSize() {
		// Switches the outer layout between horizontal and vertical to follow the orientation.
		LinearLayout outerLayout = (LinearLayout) findViewById(R.id.LinearLayout1);
		boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		outerLayout.setOrientation(landscape ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);

		int currentHomeTab = tabHost.getCurrentTab();

		// Save the new home tab position.
		SharedPreferences.Editor preferences = this.preferences.edit();
		preferences.putInt(getString(R.string.preferences_home_index), currentHomeTab);
		preferences.commit();

		TabWidget tabSpecs = tabHost.getTabWidget();
		for (int i = 0; i < tabSpecs.getChildCount(); i++) {
			View childView = tabSpecs.getChildAt(i);
			childView.setBackgroundColor(i == currentHomeTab ? 0x7F3F3FFF : Color.BLACK);
		}

		if (currentHomeTab == 3) {
			// Menu settings tab.
			updateBalance();
		}

		// In landscape, or on the offers and orders tabs, the tab host takes the remaining space
		// with weight 1; otherwise it wraps its content.
		LinearLayout.LayoutParams kids = null;
		boolean link = currentHomeTab == 1 || currentHomeTab == 2;
		if (landscape || link)
			kids = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
		else
			kids = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		tabHost.setLayoutParams(kids);

		// Runs the base resize first, then redraws the markers with places refreshed.
		super.refreshMapSize();

		updateLocationMarker(true);
	}

	@Override
	public void setLocation(Location location) {
		// Once the base class has stored the location, a trends request is issued for it.
		super.setLocation(location);
		reverseGeocodeLocation();
	}

	@Override
	public void onMapClick(LatLng latLng) {
        // Taps only count on the home tab. The tap moves whichever point editingPickup selects and
        // drops any typed address still pending. Without a usable network, the point still
        // changes, but there is no reverse geocoding and no redraw.
        if (tabHost.getCurrentTab() == 0) {
            // Set the point of the field being edited.
            if (editingPickup)
                pickupLatLng = latLng;
            else
                destLatLng = latLng;

            pickupPending = destPending = false;
            if (NetworkUtils.isNetworkUsable(this, true)) {
                // Look up the place details.
                MapsHelper.reverseGeocode(this, editingPickup ? pickupLatLng : destLatLng, new LookupRunnable(this));
                updateLocationMarker(true);
            }
        }
    }

	/**
	 * Updates the map markers and routes and keeps them in view.
	 *
	 * @param refreshPlaces Tells to redraw the place markers and routes.
     */
	@Override
	protected void updateLocationMarker(boolean refreshPlaces) {
		// Forced to true while no route polyline exists, so the first draw always fetches places.
		refreshPlaces |= routePolyline == null;
		super.updateLocationMarker(refreshPlaces);
		if (mapReady) {
			orderMarkers.clear();
			// codePointCount tracks how many points went into the bounds; only with more than one
			// is the camera fitted to them.
			com.google.android.gms.maps.model.d boundsBuilder = LatLngBounds.a();
			int codePointCount = 0;
			// Move to current location first into view.
			if (location != null) {
				boundsBuilder = boundsBuilder.a(location);
				codePointCount = 1;
			}
			// When no pickup is chosen, the device location becomes the pickup.
			if (pickupLatLng == null && location != null)
				pickupLatLng = location;
			if (pickupLatLng != null) {
				boundsBuilder = boundsBuilder.a(pickupLatLng);
				codePointCount++;

				// Put a pin on the pickup location.
				if (pickupMarker != null)
					pickupMarker.a();
				pickupMarker = map.a(new MarkerOptions().a(pickupLatLng).a("Pickup location").a(blankIcon));
				// If the pickup box is empty, its text is filled in by reverse geocoding.
				if (sourceEditText.getText().length() == 0) {
					MapsHelper.reverseGeocode(this, pickupLatLng, new SearchResultTask(this));
				}
			}
			if (destLatLng != null) {
				if (destinationMarker != null) {
					destinationMarker.a();
					destinationMarker = null;
				}
				// A destination pin, its bounds point and its lookup only exist for vehicles. For
				// other classes an earlier pin is removed and not redrawn.
				if (productClassSpinner.getSelectedItemPosition() == 4) {
					// Put a pin on the destination location.
					destinationMarker = map.a(new MarkerOptions().a(destLatLng).a("Destination").a(destinationIcon));
					boundsBuilder = boundsBuilder.a(destLatLng);
					codePointCount++;
					// The tag is set before the request, so later redraws skip another lookup
					// while it stays set.
					if (destEditText.getText().length() == 0 && destEditText.getTag() == null) {
						destEditText.setTag("changed by geo");
						MapsHelper.reverseGeocode(this, destLatLng, new DestinationResultTask(this));
					}
				}
			}

			// Get the preferred language name.
			String languageName = UDE.languageCode(preferences.getInt(getString(R.string.preferences_user_language), 0));

			clearRouteMarkers();

			// Show the customer's orders.
			if (tabHost.getCurrentTab() > 1) {
				if (orderList != null && orderList.size() > 0) {
					for (int i = 0; i < orderList.size(); i++) {
						Booking entry = orderList.get(i);
						double lat = entry.pickupLat, lng = entry.pickupLng;
						LatLng pickupLatLng = new LatLng(lat, lng);
						boundsBuilder = boundsBuilder.a(pickupLatLng);
						codePointCount++;
						// No pickup time yet: show the route to the pickup place.
						if (location != null && entry.offers.size() > 0) {
							Order offer = entry.offers.get(0);
							boolean pickupInfoMissing = offer.pickupTime == null || offer.pickupTime == 0;
							if (pickupInfoMissing) {
								if (offer.polyline == null) {
									OrderRouteTask routeTask = new OrderRouteTask(this, true, offer);
									MapsHelper.fetchDirections(this, location, pickupLatLng, languageName, routeTask);
								} else
									map.a(offer.polyline);
							}
						}
						com.google.android.gms.maps.model.e m = map.a(new MarkerOptions().a(pickupLatLng).a(entry.getPickupLabel()).a(transparentIcon));
						orderMarkers.add(m);
					}
				}
			}
			// Show the offers for the selected order.
			else if (selectedOrder != null) {
				OrderList activeOffers = selectedOrder.offers;
				synchronized (activeOffers) {
					if (activeOffers.size() > 0) {
						// Once offers exist, the device location marker is taken down.
						if (locationMarker != null) {
							locationMarker.a();
							locationMarker = null;
						}

						int count = 0;
						for (int i = 0; i < activeOffers.size(); i++) {
							Order o = activeOffers.get(i);
							// Offers with status 4 or higher get no marker and add no bounds
							// point.
							if (o.offerStatus >= 4)
							    continue;
							LatLng destination = null;
							// At most 10 place result markers.
							if (o.hasPlaceResult() && count < 10) {
								destination = new LatLng(o.placeResult.latitude, o.placeResult.longitude);
								count++;
								if (refreshPlaces) {
									MapMarkerHolder markerHolder = findMarkerByOrderId(o.offerId);

									if (o.placeResult.requested && markerHolder != null) {
										String label = o.placeResult.name + " at " + o.placeResult.address;
										map.a(new MarkerOptions().a(destination).a(label).a(markerHolder.marker));
									}
									else {
										o.placeResult.requested = true;
										// Fire off the place lookup request.
										OrderMarkerTask placeTask = new OrderMarkerTask(this, this, destination, o);
										ListingShareUtils.placeCache.fetch(placeTask, o.placeResult.icon, o.placeResult.placeId);
									}
								}
								boundsBuilder = boundsBuilder.a(destination);
								codePointCount++;
							}
							else if (o.product != null) {

								// A product at exactly 0,0 counts as having no position and gets
								// no marker. If either coordinate is nonzero, it is used.
								if (o.product.latitude != 0 || o.product.longitude != 0)
									destination = new LatLng(o.product.latitude, o.product.longitude);

								boolean transportation = false;
								if (destination != null) {
									boundsBuilder = boundsBuilder.a(destination);
									codePointCount++;
									// show the vehicle name and its position
									if (o.product != null && o.product instanceof Vehicle) {
										Vehicle v = (Vehicle) o.product;
										int classFlag = v.assetClass;
										// For these transport classes the route runs from the
										// vehicle to the pickup instead of from the pickup to the
										// product.
										transportation = classFlag == 0 || classFlag == 2
													|| classFlag == 3 || classFlag == 4
													|| classFlag == 6 || classFlag == 14;
										String label;
                                        label = o.fullName;
										label += " on " + v;
										// Classes 0 and 6 with a driver device use the device's
										// live position and course. The bounds already hold the
										// product position, though. Icons: class 0 gets the
										// rotated car, class 6 the rotated bike, and the rest use
										// drawables: 1 bus, 8–12 ship, above 12 airport, otherwise
										// taxi. For example, class 10 gets the ship and class 13
										// the airport.
										boolean usableMap = (classFlag == 0 || classFlag == 6) && o.driverDevice != null;
										if (usableMap && o.driverDevice.latitude != null && o.driverDevice.longitude != null) {
											destination = new LatLng(o.driverDevice.latitude, o.driverDevice.longitude);
										}
										int resourceID = classFlag == 1 ? R.drawable.bus_marker
													: (classFlag >= 8 && classFlag <= 12 ? R.drawable.ship_marker :
														(classFlag > 12 ? R.drawable.airport :
														R.drawable.taxi_marker));
										float bearing = usableMap && o.driverDevice.course != null ? o.driverDevice.course : 0;

										Bitmap projectedBitmap = classFlag == 0 ? rotatedCarBitmap(bearing)
												: (classFlag == 6 ? rotatedBikeBitmap(bearing)
													: null);
										com.google.android.gms.maps.model.a_2 icon = projectedBitmap == null ? com.google.android.gms.maps.model.b_2.a(resourceID)
												 : com.google.android.gms.maps.model.b_2.a(projectedBitmap);

										MarkerOptions options = new MarkerOptions().a(destination).a(label).a(icon);
										if (projectedBitmap != null)
                                            options.b(true)
                                                    .a(0.5f, 0.5f);  // Anchor the rotated icon at its center.

                                        com.google.android.gms.maps.model.e m = map.a(options);
										// The driver device keeps the new marker, class and icon.
										// Its previous icon is recycled first, so no other code
										// may still draw that bitmap.
										if (o.driverDevice != null) {
											o.driverDevice.stateCode = classFlag;
											o.driverDevice.marker = m;

											if (o.driverDevice.icon != null)
												o.driverDevice.icon.recycle();
											o.driverDevice.icon = projectedBitmap;
										}
										// Save the marker in the list of markers so we can clear them all at once when refreshing markers.
										routeMarkers.add(m);
									}
									else {
										String label = o.product + " at " + o.product.address;
										com.google.android.gms.maps.model.a_2 icon = o.product instanceof Store ? com.google.android.gms.maps.model.b_2.a(R.drawable.store_marker)
												: com.google.android.gms.maps.model.b_2.a(30.0F);
										map.a(new MarkerOptions().a(destination).a(label).a(icon));
									}
									// Routes for products need a pickup and only apply to offers
									// without a transport route. The direction follows the
									// transportation flag, and a cached polyline is reused rather
									// than fetched again.
									if (pickupLatLng != null) {
										if (o.transportRoute == null) {
											if (o.polyline == null) {
												LatLng source = transportation ? destination : pickupLatLng,
														destCoords = transportation ? pickupLatLng : destination;
												MapsHelper.fetchDirections(this, source, destCoords, languageName, new RouteStyleTask(this,
														false, transportation, o));
											} else
												map.a(o.polyline);
										}
									} // end if (pickupLatLng != null)
								} // end if (destination != null)
							} // end else if (o.product != null)
						} // end for loop
					} // end if (provider's orders > 0)

					// Offers with a transport route must carry a Vehicle product or none, because
					// of the casts. The first such offer is held back and drawn last with index 1,
					// and the others get their 1-based position. For routes on A, B and C, B is
					// drawn with 2, C with 3, then A with 1, and only A's stations go into the
					// bounds.
					if (refreshPlaces) {
						// Draw the transport routes; the first offer with a route is drawn last.
						Order previousOffer = null;
						int markerIndex = 0;
						for (int i = 0; i < activeOffers.size(); i++) {
							Order offer = activeOffers.get(i);

							if (offer.transportRoute == null)
								continue;

							if (previousOffer != null) {
								Vehicle vehicle = ((Vehicle) offer.product);
								long baseTime = vehicle == null ? 0 : vehicle.departureTime;
								offer.transportRoute.drawRoute(map, null, false,
										false, markerIndex + 1, baseTime, null);
								offer = previousOffer;
							}
							previousOffer = offer;
							markerIndex++;
						} // end for (i < offers.size())

						if (previousOffer != null && previousOffer.transportRoute != null) {
							Vehicle vehicle = ((Vehicle) previousOffer.product);
							long baseTime = vehicle == null ? 0 : vehicle.departureTime;
							previousOffer.transportRoute.drawRoute(map, null, false,
									false, 1, baseTime, null);
							int markerIndex2 = 0;
							// Keep the route stations in view.
							while (markerIndex2 < previousOffer.transportRoute.size()) {
								RoutedStation routedStation = (RoutedStation) previousOffer.transportRoute.get(markerIndex2);
								Station station = routedStation.station;
								if (station != null) {
									LatLng stationLatLng = new LatLng(station.latitude, station.longitude);
									boundsBuilder = boundsBuilder.a(stationLatLng);
									codePointCount++;
								}
								markerIndex2++;
							}
						}

						// If no offer has a transport route, the old route and its estimate are
						// cleared. For vehicles with both points set, a fresh
						// pickup-to-destination route is requested.
						if (markerIndex == 0) {
							if (routePolyline != null) {
								routePolyline.a();
								routePolyline = null;
								estimationTextView.setText(null);
							}

							// Draw the route on the map from origin to destination.
							if (productClassSpinner.getSelectedItemPosition() == 4 && pickupLatLng != null
									&& destLatLng != null)
								MapsHelper.fetchDirections(this, pickupLatLng, destLatLng, languageName, new DirectionsRouteTask(this, false));
						}
					}
				}
			}
			// Keep map in view.
			if (codePointCount > 1) {
				moveCameraToBounds(boundsBuilder.a(), 15);
			} else if (location != null) {
				moveCamera(map, location, 15);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results go to the Facebook callback manager and the Twitter button before request code
		// 101 is handled.
		callbackManager.a(requestCode, resultCode, data);
		if (twitterLoginButton != null)
			twitterLoginButton.a(requestCode, resultCode, data);
		switch (requestCode) {
			case 101:
				// On success the refresh runs one second later on the main thread. On failure with
				// no server config yet, the activity closes.
				if (resultCode == RESULT_OK) {
					Handler handler = new Handler(getMainLooper());
					handler.postDelayed(new RefreshRunnable(this), 1000);
				} else if (AppUtils.serverConfig == null) {
					finish();
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here. Bitmaps and icons must exist before any marker is drawn, and
		// preferences before setupTabs and the restores. Spinners are filled before their saved
		// selections are restored.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		transparentIcon = com.google.android.gms.maps.model.b_2.a(0.0F);
		transparentBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.transparent_41x41);
		carBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.car_tv_20x36);
		bikeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bike_tv_20x36);
		blankIcon = com.google.android.gms.maps.model.b_2.a(0.0F);
		destinationIcon = com.google.android.gms.maps.model.b_2.a(120.0F);

		preferences = getSharedPreferences(getString(R.string.com_dorvevia_world_preferences), Activity.MODE_PRIVATE);

		emergencyButton = (ImageButton) findViewById(R.id.emergencyButton);
		emergencyButton.setOnClickListener(new EmptyClickListener(this));

		// Facebook callbacks.
		callbackManager = com.facebook.p.a();
		personsButton = (ImageButton) findViewById(R.id.personsButton);
		productsButton = (ImageButton) findViewById(R.id.productsButton);
		scanButton = (ImageButton) findViewById(R.id.scanButton);
		walletButton = (Button) findViewById(R.id.walletButton);
		recentOrdersButton = (ImageButton) findViewById(R.id.recentOrdersButton);
		settingsButton = (ImageButton) findViewById(R.id.settingsButton);

		socialNetworksButton = (ImageButton) findViewById(R.id.socialNetworksButton);
		logoutButton = (ImageButton) findViewById(R.id.logoutButton);

		scanButton.setOnClickListener(new RequestPermissionClickListener(this));

		personsButton.setOnClickListener(new ProfileClickListener(this));

		recentOrdersButton.setOnClickListener(new LoginClickListener2(this));

		productsButton.setOnClickListener(new LogoutClickListener(this));

		walletButton.setOnClickListener(new ShowLauncherClickListener(this));

		settingsButton.setOnClickListener(new LauncherClickListener(this));

		languageSpinner = (Spinner) findViewById(R.id.languageSpinner);
		int languageCode = preferences.getInt(getString(R.string.preferences_user_language), 0);
		languageSpinner.setSelection(languageCode);
		languageSpinner.setOnItemSelectedListener(new LanguageSpinnerListener(this));

		socialNetworksButton.setOnClickListener(new ShowSearchClickListener(this));

		logoutButton.setOnClickListener(new ClearSearchClickListener(this));

		// Customer's search tab view.
		productClassSpinner = (Spinner) findViewById(R.id.productClassSpinner);

		goodsClassSpinner = (Spinner) findViewById(R.id.goodsClassSpinner);
		goodsItemsAdapter = new ArrayAdapter<ItemClassEntry>(this, R.layout.types_spinner_item);
		goodsItemsAdapter.setDropDownViewResource(R.layout.types_spinner_dropdown_item);
		goodsItemsAutoText = (AutoAlwaysTextView) findViewById(R.id.goodsItemsAutoText);

		vehicleTypeSpinner = (EventSpinner) findViewById(R.id.vehicleTypeSpinner);
		accommoClassSpinner = (EventSpinner) findViewById(R.id.accommoClassSpinner);
		facilityClassSpinner = (EventSpinner) findViewById(R.id.facilityClassSpinner);

		toursClassSpinner = (Spinner) findViewById(R.id.toursClassSpinner);
		servicesClassSpinner = (Spinner) findViewById(R.id.servicesClassSpinner);
		servicesAdapter = new ArrayAdapter<ItemClassEntry>(this, R.layout.types_spinner_item);
		servicesAdapter.setDropDownViewResource(R.layout.types_spinner_dropdown_item);
		servicesAutoText = (AutoAlwaysTextView) findViewById(R.id.servicesAutoText);

		trendClassSpinner = (Spinner) findViewById(R.id.trendClassSpinner);
		otherEditText = (EditText) findViewById(R.id.otherEditText);

		sourceEditText = (EditText) findViewById(R.id.sourceEditText);
		destTableRow = findViewById(R.id.destTableRow);
		destEditText = (EditText) findViewById(R.id.destEditText);
		estimationTextView = (TextView) findViewById(R.id.estimationTextView);

		// Create the tabs.
		setupTabs();

		AppUtils.init(appCallback);
		// Setup the default products' fields.
		productClassSpinner.setOnItemSelectedListener(new ProductClassSpinnerListener(this));

		otherEditText.addTextChangedListener(new OtherTextWatcher(this));

		vehicleTypeSpinner.setOnItemSelectedListener(new VehicleTypeSpinnerListener(this));
		vehicleTypeSpinner.setOnEventsListener(eventListener);
		accommoClassSpinner.setOnItemSelectedListener(new AccommodationSpinnerListener(this));
		accommoClassSpinner.setOnEventsListener(eventListener);
		facilityClassSpinner.setOnItemSelectedListener(new FacilityTypeSpinnerListener(this));
		facilityClassSpinner.setOnEventsListener(eventListener);
		toursClassSpinner.setOnItemSelectedListener(new TourTypeSpinnerListener(this));

		ListingShareUtils.setSpinnerItems(AppUtils.goodsShortNames, goodsClassSpinner);
		ListingShareUtils.fillSpinner(R.array.vehicle_classes_array, false, vehicleTypeSpinner);
		ListingShareUtils.fillSpinner(R.array.accommodation_classes_array, false, accommoClassSpinner);
		ListingShareUtils.fillSpinner(R.array.facility_classes_array, false, facilityClassSpinner);
		ListingShareUtils.fillSpinner(R.array.tour_classes_array, false, toursClassSpinner);

		ListingShareUtils.setSpinnerItems(AppUtils.servicesShortNames, servicesClassSpinner);

		// Restore the last settings.
		int selectedProductClass = preferences.getInt(getString(R.string.preferences_consumer_productClass), 4);
		// The product class defaults to 4 when nothing is saved; saved values outside 0–8 are
		// ignored.
		if (selectedProductClass > -1 && selectedProductClass < 9) {
			productClassSpinner.setSelection(selectedProductClass);
		}
		String otherText = preferences.getString(getString(R.string.preferences_consumer_lookupText), "");
		otherEditText.setText(otherText);

		int goodsClassIndex = preferences.getInt(getString(R.string.preferences_consumer_goodsClass), 0);
		// Every restored index is checked against the spinner's item count, so a shorter list
		// leaves the default. Position 0 for goods or services shows a hint to narrow down.
		if (goodsClassIndex > -1 && goodsClassIndex < goodsClassSpinner.getCount()) {
			goodsClassSpinner.setSelection(goodsClassIndex);
			if (selectedProductClass == 1 && goodsClassIndex == 0)
				showToastResource(R.string.select_goods_to_narrow_down);
		}
		int vehicleTypeIndex = preferences.getInt(getString(R.string.preferences_consumer_vehicleType), 0);
		if (vehicleTypeIndex > -1 && vehicleTypeIndex < vehicleTypeSpinner.getCount())
			vehicleTypeSpinner.setSelection(vehicleTypeIndex);
		int accommoTypeIndex = preferences.getInt(getString(R.string.preferences_consumer_accommoType), 0);
		if (accommoTypeIndex > -1 && accommoTypeIndex < accommoClassSpinner.getCount())
			accommoClassSpinner.setSelection(accommoTypeIndex);
		int facilityTypeIndex = preferences.getInt(getString(R.string.preferences_consumer_facilityType), 0);
		if (facilityTypeIndex > -1 && facilityTypeIndex < facilityClassSpinner.getCount())
			facilityClassSpinner.setSelection(facilityTypeIndex);
		int toursIndex = preferences.getInt(getString(R.string.preferences_consumer_tourType), 0);
		if (toursIndex > -1 && toursIndex < toursClassSpinner.getCount())
			toursClassSpinner.setSelection(toursIndex);
		int servicesIndex = preferences.getInt(getString(R.string.preferences_consumer_serviceClass), 0);
		if (servicesIndex > -1 && servicesIndex < servicesClassSpinner.getCount()) {
			servicesClassSpinner.setSelection(servicesIndex);
			if (selectedProductClass == 6 && servicesIndex == 0) {
				showToastResource(R.string.select_service_to_narrow_down);
			}
		}

		sourceEditText.addTextChangedListener(new SourceTextWatcher(this));
		sourceEditText.setOnEditorActionListener(new SearchEditorActionListener2(this));
		sourceEditText.setOnFocusChangeListener(new SearchFocusListener2(this));
		destEditText.addTextChangedListener(new DestTextWatcher(this));
		destEditText.setOnEditorActionListener(new SearchEditorActionListener3(this));
		destEditText.setOnFocusChangeListener(new DestinationFocusListener(this));

		ImageButton originButton = (ImageButton) findViewById(R.id.originButton);
		originButton.setOnClickListener(new OriginPickClickListener(this));
		ImageButton destinationButton = (ImageButton) findViewById(R.id.destButton);
		destinationButton.setOnClickListener(new DestinationPickClickListener(this));


		providerOffersTable = (TableFixHeaders) findViewById(R.id.providerOffersTable);
		providerOffersAdapter = new OfferTable(this, providerOffersTable);
		// The offers table starts with an empty list, and the orders table is bound to orderList.
		providerOffersAdapter.setItems(new OrderList(), true);

		customerOrdersTable = (TableFixHeaders) findViewById(R.id.customerOrdersTable);
		customerOrdersAdapter = new OrderMenuAdapter(this, customerOrdersTable);
		customerOrdersAdapter.setItems(orderList, true);

		bindMapFragment(R.id.map);

        // Login starts only after the map fragment is bound.
        LauncherActivity.startLogin(this);
	}

	@Override
	protected void onDestroy() {
		releaseResources();
		// Clears the AppUtils callback so it no longer refers to this destroyed activity.
		AppUtils.init((CompletionCallback) null);
		super.onDestroy();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// Frees the same resources as onDestroy while the activity stays alive.
		releaseResources();
		// A hint to manually run the garbage collector after clearing the cache.
		System.gc();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent, so applyLookupResults and refreshOnResume read the push
		// extras of the newest launch.
		setIntent(intent);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 1002 : {
				// Only the first result is checked. If request 1002 is granted, the scan button is
				// clicked again so its listener runs with the permission.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					scanButton.performClick();
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Shows the share button only when isTwitterInstalled returns false and the Twitter login
		// button only when it returns true. Both views are null-checked because they are never
		// assigned in this class.
		updateBalance();
		boolean tweeter = AppUtils.isTwitterInstalled(this, -1);
		if (shareButton != null)
			shareButton.setVisibility(tweeter ? View.GONE : View.VISIBLE);
		if (twitterLoginButton != null)
			twitterLoginButton.setVisibility(!tweeter ? View.GONE : View.VISIBLE);
	}

}
