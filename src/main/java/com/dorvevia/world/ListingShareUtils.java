/*
 * Builds social share posts from the listing catalog. The load methods ask the shared AssetCatalog
 * for a few assets in one category, then start a render thread that draws them into a bitmap.
 * addSharePhoto appends that bitmap to shareQueue, and shareToFacebook later posts the queued
 * photos as one set. The share methods either post text or link content at once, or first refetch
 * the catalog through fetchAssets, letting an ApiCallback subclass continue when the response
 * arrives. buildSummary and buildShareText turn the catalog into caption text. shareQueue and the
 * cached uploaders are static state shared by every caller.
 */
package com.dorvevia.world;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.widget.Spinner;
import android.widget.Toast;

import com.dorvevia.world.model.Accommodation;
import com.dorvevia.world.model.Asset;
import com.dorvevia.world.model.Facility;
import com.dorvevia.world.model.ItemType;
import com.dorvevia.world.model.SlotClass;
import com.dorvevia.world.model.Store;
import com.dorvevia.world.model.Vehicle;
import com.dorvevia.world.provider.AssetCatalog;
import com.dorvevia.world.view.CardList;
import com.dorvevia.world.view.FeeList;
import com.dorvevia.world.view.SortableList;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class ListingShareUtils {
	/**
	 * Shared catalog read by every pick* call here; ShareRequestCallback refills it through
	 * loadFromJson after a fetchAssets response.
	 */
	public static AssetCatalog provider = new AssetCatalog();
	/**
	 * Format pattern whose two %f placeholders take latitude and then longitude, in that order.
	 */
	public static String trendsUrl = "http://listings.example/client/getTrends.php?lat=%f&lng=%f";
	/**
	 * Each PhotoUploader is labelled by its constructor string; assets is the one
	 * PropertyRenderThread measures and draws with, and reset clears the cache of all five.
	 */
	public static PhotoUploader photos = new PhotoUploader("photo");
	public static ResourceCache placeCache = new ResourceCache(); 
	public static PhotoCache dataStore = new PhotoCache();
	public static PhotoUploader assets = new PhotoUploader("assets");
	public static PhotoUploader slotClasses = new PhotoUploader("slotClasses");
	public static PhotoUploader menuItems = new PhotoUploader("menuItems");
	public static PhotoUploader visitPlaces = new PhotoUploader("visitPlaces");

	/**
	 * Wraps each string in an ItemClassEntry keyed by its list position, so entry 0 holds
	 * countries.get(0). The adapter is built on the Application context rather than on an
	 * activity.
	 */
	public static SearchableArrayAdapter createAdapter(ArrayList<String> countries) {
		Application application = AppUtils.getApplication();
		SearchableArrayAdapter spinnerArrayAdapter = new SearchableArrayAdapter(application,
				R.layout.types_spinner_item);

		spinnerArrayAdapter.setDropDownViewResource(R.layout.types_spinner_dropdown_item);
		for (int i = 0; i < countries.size(); i++) {
			spinnerArrayAdapter.addItem(new ItemClassEntry(i, countries.get(i)));
		}
		return spinnerArrayAdapter;
	}

	/**
	 * Clears the five uploader caches plus placeCache and dataStore; provider and shareQueue keep
	 * their contents.
	 */
	public static void reset() {
		photos.clearCache();
		placeCache.clear();
		dataStore.clear();
		assets.clearCache();
		slotClasses.clearCache();
		menuItems.clearCache();
		visitPlaces.clearCache();
	}

	/**
	 * delta and reversed go to AppUtils.loadStringList with a fixed true middle argument, and the
	 * resulting list replaces the spinner's adapter.
	 */
	public static void fillSpinner(int delta, boolean reversed, Spinner ageSpinner) {
		ArrayList<String> countries = AppUtils.loadStringList(delta, true, reversed);

		ListingShareUtils.setSpinnerItems(countries, ageSpinner);
	}

	/**
	 * Picks property assets with count 3 and, when some come back, renders them on a
	 * PropertyRenderThread that shares the image and then calls handler on the UI thread.
	 */
	public static void loadProperties(Activity context, final CompletionCallback2 handler) {
		final SortableList<Asset> properties = provider.pickProperties(3);
		// With nothing to render no thread starts, so handler is called here instead; a null
		// handler is skipped.
		if (properties.isEmpty()) {
			final Resources res = context.getResources();
			final String group = res.getString(R.string.tab_land_house);
			Toast.makeText(context, context.getString(R.string.nothing_with_photos, group), Toast.LENGTH_LONG)
					.show();
			if (handler != null) {
				handler.onComplete();
			}
			return;
		}

		Toast.makeText(context, "Loading properties...", Toast.LENGTH_LONG).show();
		// Clearing first keeps photos from an earlier render out of this share; the render thread
		// appends the new bitmap.
		shareQueue.clear();
		final PropertyRenderThread renderThread = new PropertyRenderThread(context, properties, handler);
		renderThread.start();
	}

	/**
	 * Three outcomes follow from com.facebook.share.a.a_2.a on the photo and link content classes.
	 * With runAsTask true and the photo check passing, the catalog is refetched and
	 * ShareResponseHandler2 carries on. If the link check fails, the user only gets a toast.
	 * Otherwise shareAppLink runs: with runAsTask true it refetches and posts the full summary as
	 * a feed link, and with false it posts the lookup text at once.
	 */
	public static void share(Activity context, final CompletionCallback2 handler, boolean runAsTask) {
		if (runAsTask && com.facebook.share.a.a_2.a(SharePhotoContent.class)) {
			shareWithPhotoTask(context, handler);
			return;
		} else if (!com.facebook.share.a.a_2.a(ShareLinkContent.class)) {
			Toast.makeText(context, "Your Facebook settings did not allow share link content", Toast.LENGTH_LONG)
					.show();
			return;
		}
		// Reached with runAsTask true only when the photo check failed but the link check passed,
		// so the hint toast comes before the link-based path.
		if (runAsTask) {
			Toast.makeText(context, "Install Facebook (not Lite) app for better business photos sharing",
					Toast.LENGTH_LONG).show();
		}
		shareAppLink(context, runAsTask);
	}

	public static void setSpinnerItems(ArrayList<String> countries, Spinner mySpinner) {
		SearchableArrayAdapter spinnerArrayAdapter = createAdapter(countries);

		mySpinner.setAdapter(spinnerArrayAdapter);
	}

	/**
	 * Concatenates one entry per asset, category by category, and ends with the linked text from
	 * buildShareText. Every list is picked with -1, not the 3 the load methods pass.
	 */
	static String buildSummary(Activity activity) {
		final SortableList<Asset> properties = provider.pickProperties(-1);
		final SortableList<Asset> stores = provider.pickStores(-1);
		final SortableList<Asset> accommodations = provider.pickAccommodations(-1);
		final SortableList<Asset> facilities = provider.pickFacilities(-1);
		final SortableList<Asset> vehicles = provider.pickVehicles(-1);
		final SortableList<Asset> tours = provider.pickTours(-1);
		final SortableList<Asset> services = provider.pickServices(-1);
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < properties.size(); i++) {
			final Asset asset = properties.get(i);
			// Only the first priceBreakdown entry is printed; an empty array would throw
			// ArrayIndexOutOfBoundsException.
			sb.append(asset.toString() + ": $" + AppUtils.formatAmount(asset.getPriceBreakdown()[0]));
			sb.append(";\n");
		}
		for (int i = 0; i < stores.size(); i++) {
			// The cast expects pickStores to return Store instances; any other Asset subtype
			// throws ClassCastException.
			final Store store = (Store) stores.get(i);
			sb.append(store.toString());
			// The '[' follows the name with no separator, and every item line, the last included,
			// ends in ';\n' before the closing '];'.
			sb.append("[");
			CardList itemTypes = store.reviews;
			for (int j = 0; j < itemTypes.size(); j++) {
				final ItemType itemType = itemTypes.get(j);
				// Prints the combined price: an item priced 10 with a service fare of 2 is shown
				// as formatAmount(12).
				sb.append(itemType.toString() + ": $" + AppUtils.formatAmount(itemType.itemPrice + itemType.serviceFare));
				sb.append(";\n");
			}
			sb.append("];\n");
		}
		for (int i = 0; i < accommodations.size(); i++) {
			final Accommodation estate = (Accommodation) accommodations.get(i);
			sb.append(estate.toString());
			sb.append("[");
			FeeList roomClasses = estate.roomClasses;
			for (int j = 0; j < roomClasses.size(); j++) {
				final SlotClass roomClass = roomClasses.get(j);
				// Room classes show only their daily fare, suffixed "/day".
				sb.append(roomClass.toString() + ": $" + AppUtils.formatAmount(roomClass.fareDaily) + "/day");
				sb.append(";\n");
			}
			sb.append("];\n");
		}
		for (int i = 0; i < facilities.size(); i++) {
			final Facility place = (Facility) facilities.get(i);
			sb.append(place.toString());
			sb.append("[");
			CardList products = place.reviews;
			for (int j = 0; j < products.size(); j++) {
				final ItemType product = products.get(j);
				sb.append(product.toString() + ": $" + AppUtils.formatAmount(product.itemPrice + product.serviceFare));
				sb.append(";\n");
			}
			sb.append("];\n");
		}
		for (int i = 0; i < vehicles.size(); i++) {
			final Vehicle vehicle = (Vehicle) vehicles.get(i);
			// Vehicles use getFullName and carry no price.
			sb.append(vehicle.getFullName());
			sb.append(";\n");
		}
		for (int i = 0; i < tours.size(); i++) {
			final Asset tour = tours.get(i);
			sb.append(tour.toString());
			sb.append(";\n");
		}
		for (int i = 0; i < services.size(); i++) {
			final Asset service = services.get(i);
			sb.append(service.toString());
			// Services list four rates, hour, day, month and year in that order, inside one
			// bracket pair.
			sb.append("[$");
			sb.append(AppUtils.formatAmount(service.fareHourlyRate));
			sb.append("/hour, $");
			sb.append(AppUtils.formatAmount(service.fareDailyRate));
			sb.append("/day, $");
			sb.append(AppUtils.formatAmount(service.fareMonthlyRate));
			sb.append("/month, $");
			sb.append(AppUtils.formatAmount(service.fareYearlyRate));
			sb.append("/year]");
			sb.append(";\n");
		}

		// withBullets true selects post_link formatted with the store page URL.
		sb.append(buildShareText(activity, true));
		return sb.toString();
	}

	/**
	 * withBullets chooses the resource. True formats post_link with the store page URL; false
	 * formats post_text with app_name and ignores the URL. The Vietnamese store URL is chosen when
	 * the default locale's ISO 639-2 code is vie, compared case-insensitively.
	 */
	static String buildShareText(Activity activity, boolean withBullets) {
		String appUrl = "https://play.google.com/store/apps/details?id=com.dorvevia.world";
		final String locale = Locale.getDefault().getISO3Language();
		if ("vie".equalsIgnoreCase(locale)) {
			appUrl = "https://play.google.com/store/apps/details?id=com.dorvevia.world&hl=vi";
		}
		String what = activity.getString(R.string.post_link);
		if (!withBullets) {
			what = activity.getString(R.string.post_text);
			what = String.format(what, activity.getString(R.string.app_name));
		} else {
			what = String.format(what, appUrl);
		}

		return what;
	}

	/**
	 * Same guard and flow as loadProperties, for stores, rendered by StoresImageRenderer.
	 */
	public static void loadStores(Activity context, final CompletionCallback2 handler) {
		final SortableList<Asset> stores = provider.pickStores(3);
		if (stores.isEmpty()) {
			final Resources res = context.getResources();
			final String group = res.getString(R.string.tab_stores);
			Toast.makeText(context, context.getString(R.string.nothing_with_photos, group), Toast.LENGTH_LONG).show();
			if (handler != null) {
				handler.onComplete();
			}
			return;
		}

		Toast.makeText(context, "Loading stores...", Toast.LENGTH_LONG).show();
		shareQueue.clear();
		final StoresImageRenderer renderThread = new StoresImageRenderer(context, stores, handler);
		renderThread.start();

	}

	/**
	 * runAsTask true refetches the catalog and hands the response to ShareResponseHandler along
	 * with handler. Otherwise shareFacebookLink gets false and sends the lookup text to
	 * shareTwitterText.
	 */
	public static void shareStores(Activity context, final CompletionCallback2 handler, boolean runAsTask) {
		if (runAsTask) {
			shareWithRenderTask(context, handler);
			return;
		}

		shareFacebookLink(context, runAsTask);
	}

	/**
	 * FileProvider.getUriForFile needs this authority to match a provider declared in the manifest
	 * and the file to lie under one of its configured paths, or it throws
	 * IllegalArgumentException. The content URI and caption then go to the builder.
	 */
	static void shareImageToTwitter(Activity context, File file, String caption) {
		Uri uri = FileProvider.getUriForFile(context, "com.dorvevia.world.fileprovider", file);

		com.twitter.sdk.android.tweetcomposer.y builder = new com.twitter.sdk.android.tweetcomposer.y(context);
		builder.a(caption);
		builder.a(uri);
		builder.d();
	}

	/**
	 * Render threads call this off the main thread, so the append locks on shareQueue itself.
	 */
	static void addSharePhoto(Bitmap bmp) {
		SharePhoto photo = new com.facebook.share.model.o().a(bmp).c();
		synchronized (shareQueue) {
			shareQueue.add(photo);
		}
	}

	/**
	 * Same locale choice as buildShareText, but always formats lookup_text with the store page
	 * URL.
	 */
	private static String buildLookupText(Activity activity) {
		String appUrl = "https://play.google.com/store/apps/details?id=com.dorvevia.world";
		final String locale = Locale.getDefault().getISO3Language();
		if ("vie".equalsIgnoreCase(locale)) {
			appUrl = "https://play.google.com/store/apps/details?id=com.dorvevia.world&hl=vi";
		}
		String what = activity.getString(R.string.lookup_text);
		what = String.format(what, appUrl);
		return what;
	}

	/**
	 * Same guard and flow as loadProperties, for accommodation, rendered by
	 * AccommodationImageRenderer.
	 */
	public static void loadAccommodation(Activity context, final CompletionCallback2 handler) {
		final SortableList<Asset> accommodations = provider.pickAccommodations(3);
		if (accommodations.isEmpty()) {
			final Resources res = context.getResources();
			final String group = res.getString(R.string.tab_accommodation);
			Toast.makeText(context, context.getString(R.string.nothing_with_photos, group), Toast.LENGTH_LONG).show();
			if (handler != null) {
				handler.onComplete();
			}
			return;
		}

		Toast.makeText(context, "Loading accommodation...", Toast.LENGTH_LONG).show();
		shareQueue.clear();
		final AccommodationImageRenderer renderThread = new AccommodationImageRenderer(context, accommodations,
				handler);
		renderThread.start();

	}

	/**
	 * asGrid true refetches with fetchAssets(handler, 0), and ShareRequestCallback then posts
	 * buildSummary as a feed link. false posts the lookup text at once through shareFacebookFeed.
	 */
	private static void shareAppLink(Activity context, boolean asGrid) {

		if (asGrid) {
			final int untilIndex = 0;
			final ApiCallback handler = new ShareRequestCallback(context, context);
			provider.fetchAssets(handler, untilIndex);
			return;
		}

		final String caption = buildLookupText(context);
		shareFacebookFeed(context, caption);
	}

	/**
	 * Same guard and flow as loadProperties, for facilities under the food and drink tab label.
	 */
	public static void loadFacilities(Activity context, final CompletionCallback2 handler) {
		final SortableList<Asset> facilities = provider.pickFacilities(3);
		if (facilities.isEmpty()) {
			final Resources res = context.getResources();
			final String group = res.getString(R.string.tab_food_drink);
			Toast.makeText(context, context.getString(R.string.nothing_with_photos, group), Toast.LENGTH_LONG).show();
			if (handler != null) {
				handler.onComplete();
			}
			return;
		}

		Toast.makeText(context, "Loading facilities...", Toast.LENGTH_LONG).show();
		shareQueue.clear();
		final FacilitiesImageRenderer renderThread = new FacilitiesImageRenderer(context, facilities, handler);
		renderThread.start();

	}

	/**
	 * Posts the queued photos as one SharePhotoContent tagged with photoCaption, opened in
	 * AUTOMATIC mode.
	 */
	static void shareToFacebook(Activity context, String photoCaption) {

		// Keeps only the newest six photos by dropping from the head: with eight queued, the first
		// two go. This must happen before the list reaches the builder.
		while (shareQueue.size() > 6) {
			shareQueue.remove(0);
		}

		final ShareHashtag tag = new com.facebook.share.model.c_2().a(photoCaption).a();
		final com.facebook.share.model.q builder = new com.facebook.share.model.q().b(shareQueue);
		// The ShareHashtag is added only when it is non-null.
		if (tag != null) {
			builder.a(tag);
		}
		final SharePhotoContent shareContent = builder.a();

		final com.facebook.share.a.a_2 shareDialog = new com.facebook.share.a.a_2(context);
		shareDialog.a(shareContent, com.facebook.share.a.d.AUTOMATIC);

	}

	/**
	 * withImage true refetches the catalog for ShareResponseFallbackHandler. false, the value
	 * shareStores passes, sends the lookup text to shareTwitterText.
	 */
	private static void shareFacebookLink(Activity context, boolean withImage) {

		if (withImage) {
			final int untilIndex = 0;
			final ApiCallback handler = new ShareResponseFallbackHandler(context, context);
			provider.fetchAssets(handler, untilIndex);

			return;
		}

		final String caption = buildLookupText(context);
		shareTwitterText(context, caption);
	}

	/**
	 * Same flow as loadProperties, except the count passed for vehicles is 4 rather than 3.
	 */
	public static void loadVehicles(Activity context, final CompletionCallback2 handler) {
		final SortableList<Asset> vehicles = provider.pickVehicles(4);
		if (vehicles.isEmpty()) {
			final Resources res = context.getResources();
			final String group = res.getString(R.string.tab_vehicles);
			Toast.makeText(context, context.getString(R.string.nothing_with_photos, group), Toast.LENGTH_LONG).show();
			if (handler != null) {
				handler.onComplete();
			}
			return;
		}

		Toast.makeText(context, "Loading vehicles...", Toast.LENGTH_LONG).show();
		shareQueue.clear();
		final VehiclesImageRenderer renderThread = new VehiclesImageRenderer(context, vehicles, handler);
		renderThread.start();

	}

	/**
	 * Builds link content pointing at the fixed listings site, tagged #ServicesGoods, with
	 * linkCaption passed to the builder, and opens it in FEED mode.
	 */
	static void shareFacebookFeed(Activity context, String linkCaption) {

		com.facebook.share.model.e builder = new com.facebook.share.model.e();
		builder.a(Uri.parse("http://listings.example/"));

		ShareHashtag tag = new com.facebook.share.model.c_2().a("#ServicesGoods").a();
		builder.a(tag).c(linkCaption);

		final ShareLinkContent shareContent = builder.a();

		final com.facebook.share.a.a_2 shareDialog = new com.facebook.share.a.a_2(context);
		shareDialog.a(shareContent, com.facebook.share.a.d.FEED);
	}

	/**
	 * Same guard and flow as loadProperties, for tours, rendered by TourImageThread.
	 */
	public static void loadTours(Activity context, final CompletionCallback2 handler) {
		final SortableList<Asset> tours = provider.pickTours(3);
		if (tours.isEmpty()) {
			final Resources res = context.getResources();
			final String group = res.getString(R.string.tab_tours);
			Toast.makeText(context, context.getString(R.string.nothing_with_photos, group), Toast.LENGTH_LONG).show();
			if (handler != null) {
				handler.onComplete();
			}
			return;
		}

		Toast.makeText(context, "Loading tours...", Toast.LENGTH_LONG).show();
		shareQueue.clear();
		final TourImageThread renderThread = new TourImageThread(context, tours, handler);
		renderThread.start();

	}

	/**
	 * Unlike shareImageToTwitter, no file URI is given to the builder, only tweetCaption.
	 */
	static void shareTwitterText(Activity context, String tweetCaption) {
		final com.twitter.sdk.android.tweetcomposer.y builder = new com.twitter.sdk.android.tweetcomposer.y(context);
		builder.a(tweetCaption);
		builder.d();
	}

	/**
	 * Same guard and flow as loadProperties, for services, rendered by ServicesImageThread.
	 */
	public static void loadServices(Activity context, final CompletionCallback2 handler) {
		final SortableList<Asset> services = provider.pickServices(3);
		if (services.isEmpty()) {
			final Resources res = context.getResources();
			final String group = res.getString(R.string.tab_services);
			Toast.makeText(context, context.getString(R.string.nothing_with_photos, group), Toast.LENGTH_LONG).show();
			if (handler != null) {
				handler.onComplete();
			}
			return;
		}

		Toast.makeText(context, "Loading services...", Toast.LENGTH_LONG).show();
		shareQueue.clear();
		final ServicesImageThread renderThread = new ServicesImageThread(context, services, handler);
		renderThread.start();

	}

	/**
	 * Same empty-list guard as loadProperties, but shareQueue is not cleared, and
	 * FirstBlockRenderer takes the list before the activity.
	 */
	public static void loadPropertiesDirect(Activity context, final CompletionCallback2 handler) {
		final SortableList<Asset> properties = provider.pickProperties(3);
		if (properties.isEmpty()) {
			final Resources res = context.getResources();
			final String group = res.getString(R.string.tab_land_house);
			Toast.makeText(context, context.getString(R.string.nothing_with_photos, group), Toast.LENGTH_LONG)
					.show();
			if (handler != null) {
				handler.onComplete();
			}
			return;
		}

		Toast.makeText(context, "Loading properties...", Toast.LENGTH_LONG).show();
		final FirstBlockRenderer renderThread = new FirstBlockRenderer(properties, context, handler);
		renderThread.start();
	}

	/**
	 * Direct variant for stores; shareQueue is left as it is.
	 */
	public static void loadStoresDirect(Activity context, final CompletionCallback2 handler) {
		final SortableList<Asset> stores = provider.pickStores(3);
		if (stores.isEmpty()) {
			final Resources res = context.getResources();
			final String group = res.getString(R.string.tab_stores);
			Toast.makeText(context, context.getString(R.string.nothing_with_photos, group), Toast.LENGTH_LONG).show();
			if (handler != null) {
				handler.onComplete();
			}
			return;
		}

		Toast.makeText(context, "Loading stores...", Toast.LENGTH_LONG).show();
		final SecondBlockRenderer renderThread = new SecondBlockRenderer(stores, context, handler);
		renderThread.start();
	}

	/**
	 * Direct variant for accommodation; shareQueue is left as it is.
	 */
	public static void loadAccommodationDirect(Activity context, final CompletionCallback2 handler) {
		final SortableList<Asset> accommodations = provider.pickAccommodations(3);
		if (accommodations.isEmpty()) {
			final Resources res = context.getResources();
			final String group = res.getString(R.string.tab_accommodation);
			Toast.makeText(context, context.getString(R.string.nothing_with_photos, group), Toast.LENGTH_LONG).show();
			if (handler != null) {
				handler.onComplete();
			}
			return;
		}

		Toast.makeText(context, "Loading accommodation...", Toast.LENGTH_LONG).show();
		final ThirdBlockRenderer renderThread = new ThirdBlockRenderer(accommodations, context, handler);
		renderThread.start();
	}

	/**
	 * Direct variant for facilities; shareQueue is left as it is.
	 */
	public static void loadFacilitiesDirect(Activity context, final CompletionCallback2 handler) {
		final SortableList<Asset> facilities = provider.pickFacilities(3);
		if (facilities.isEmpty()) {
			final Resources res = context.getResources();
			final String group = res.getString(R.string.tab_food_drink);
			Toast.makeText(context, context.getString(R.string.nothing_with_photos, group), Toast.LENGTH_LONG).show();
			if (handler != null) {
				handler.onComplete();
			}
			return;
		}

		Toast.makeText(context, "Loading facilities...", Toast.LENGTH_LONG).show();
		final FourthBlockRenderer renderThread = new FourthBlockRenderer(facilities, context, handler);
		renderThread.start();
	}

	/**
	 * Direct variant for vehicles, with count 4 like loadVehicles.
	 */
	public static void loadVehiclesDirect(Activity context, final CompletionCallback2 handler) {
		final SortableList<Asset> vehicles = provider.pickVehicles(4);
		if (vehicles.isEmpty()) {
			final Resources res = context.getResources();
			final String group = res.getString(R.string.tab_vehicles);
			Toast.makeText(context, context.getString(R.string.nothing_with_photos, group), Toast.LENGTH_LONG).show();
			if (handler != null) {
				handler.onComplete();
			}
			return;
		}

		Toast.makeText(context, "Loading vehicles...", Toast.LENGTH_LONG).show();
		final FifthBlockRenderer renderThread = new FifthBlockRenderer(vehicles, context, handler);
		renderThread.start();
	}

	/**
	 * Direct variant for tours; shareQueue is left as it is.
	 */
	public static void loadToursDirect(Activity context, final CompletionCallback2 handler) {
		final SortableList<Asset> tours = provider.pickTours(3);
		if (tours.isEmpty()) {
			final Resources res = context.getResources();
			final String group = res.getString(R.string.tab_tours);
			Toast.makeText(context, context.getString(R.string.nothing_with_photos, group), Toast.LENGTH_LONG).show();
			if (handler != null) {
				handler.onComplete();
			}
			return;
		}

		Toast.makeText(context, "Loading tours...", Toast.LENGTH_LONG).show();
		final SixthBlockRenderer renderThread = new SixthBlockRenderer(tours, context, handler);
		renderThread.start();
	}

	/**
	 * Direct variant for services; shareQueue is left as it is.
	 */
	public static void loadServicesDirect(Activity context, final CompletionCallback2 handler) {
		final SortableList<Asset> services = provider.pickServices(3);
		if (services.isEmpty()) {
			final Resources res = context.getResources();
			final String group = res.getString(R.string.tab_services);
			Toast.makeText(context, context.getString(R.string.nothing_with_photos, group), Toast.LENGTH_LONG).show();
			if (handler != null) {
				handler.onComplete();
			}
			return;
		}

		Toast.makeText(context, "Loading services...", Toast.LENGTH_LONG).show();
		final SeventhBlockRenderer renderThread = new SeventhBlockRenderer(services, context, handler);
		renderThread.start();
	}

	/**
	 * Picks every category with count 3, vehicles included, and has no isEmpty guard, so
	 * CombinedImageThread starts even when every list is empty.
	 */
	static void loadAllCategories(Activity context, final CompletionCallback2 handler) {
		final SortableList<Asset> properties = provider.pickProperties(3);
		final SortableList<Asset> stores = provider.pickStores(3);
		final SortableList<Asset> accommodations = provider.pickAccommodations(3);
		final SortableList<Asset> facilities = provider.pickFacilities(3);
		final SortableList<Asset> vehicles = provider.pickVehicles(3);
		final SortableList<Asset> tours = provider.pickTours(3);
		final SortableList<Asset> services = provider.pickServices(3);

		shareQueue.clear();

		final CombinedImageThread renderThread = new CombinedImageThread(context, properties, stores, accommodations,
				facilities, vehicles, tours, services, handler);
		renderThread.start();
	}

	/**
	 * Photos waiting for shareToFacebook. Render threads fill it through addSharePhoto, and the
	 * load methods that call clear empty it before a new render.
	 */
	private static volatile List<SharePhoto> shareQueue = new LinkedList<SharePhoto>();

	/**
	 * Refetches from index 0 and lets ShareResponseHandler2 carry on, passing the caller's handler
	 * along.
	 */
	private static void shareWithPhotoTask(Activity context, final CompletionCallback2 handler) {
		final int untilIndex = 0;
		final ApiCallback lookupHandler = new ShareResponseHandler2(context, context, handler);
		provider.fetchAssets(lookupHandler, untilIndex);
	}

	/**
	 * Like loadAllCategories, but shareQueue is not cleared, and ComposedAssetsRenderer takes the
	 * lists before the activity.
	 */
	static void loadAllCategoriesTask(Activity activity, CompletionCallback2 handler) {
		final SortableList<Asset> properties = provider.pickProperties(3);
		final SortableList<Asset> stores = provider.pickStores(3);
		final SortableList<Asset> accommodations = provider.pickAccommodations(3);
		final SortableList<Asset> facilities = provider.pickFacilities(3);
		final SortableList<Asset> vehicles = provider.pickVehicles(3);
		final SortableList<Asset> tours = provider.pickTours(3);
		final SortableList<Asset> services = provider.pickServices(3);

		final ComposedAssetsRenderer renderThread = new ComposedAssetsRenderer(properties, stores, accommodations,
				facilities, vehicles, tours, services, activity, handler);
		renderThread.start();
	}

	/**
	 * Refetches from index 0; ShareResponseHandler receives the embedded callback.
	 */
	private static void shareWithRenderTask(Activity context, final CompletionCallback2 embeddedCallback) {

		final int untilIndex = 0;
		final ApiCallback handler = new ShareResponseHandler(context, context, embeddedCallback);
		provider.fetchAssets(handler, untilIndex);
	}

}
