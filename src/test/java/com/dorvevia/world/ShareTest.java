/*
 * Runs the app's Facebook and Twitter sharing against the local backend. Listings are created by
 * posting straight to the backend, with a photo uploaded to Firebase storage. Sign-in is set up by
 * hand with an AccessToken and a TwitterSession. The content of each share is read back after the
 * click. signOut clears the sessions and the kept shares after every test, so the last entry read
 * always comes from the current test.
 */
package com.dorvevia.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.widget.Spinner;
import android.widget.TabHost;

import com.facebook.AccessToken;
import com.facebook.share.a.a_2;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhotoContent;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.tweetcomposer.y;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.imageio.ImageIO;

/** Sharing listings and unanswered lookups to Facebook and Twitter. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	@After
	public void signOut() {
		TwitterCore.getInstance().getSessionManager().clearActiveSession();
		AccessToken.setCurrentAccessToken(null);
		a_2.clearShown();
		y.clearComposed();
	}

	private static <T> T last(List<T> list) {
		// Throws on an empty list, so a click that shared nothing fails here.
		return list.get(list.size() - 1);
	}

	/** Posts a form to the backend as the logged-in user, as the provider's own screens would; returns the record's id. */
	private static int post(String path, String form) throws Exception {
		HttpURLConnection http = (HttpURLConnection) new URL(TestBackend.get().baseUrl() + "/client/" + path).openConnection();
		http.setDoOutput(true);
		try (OutputStream out = http.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		// The reply must be JSON with an integer "id", or a JSONException is thrown.
		return new JSONObject(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getInt("id");
	}

	/** A listing of the logged-in user with one photo in the Firebase storage stand-in; returns its id. */
	private static int listing(String path, String form) throws Exception {
		int id = post(path, form + "&photos=0&latitude=1&longitude=2");
		File photo = File.createTempFile("photo", ".jpg");
		// A black 40x30 JPEG goes into a temporary file as the photo.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
		// The storage path joins the listing id with index 0, so listing 7 gives
		// images/assets/7.0.jpg.
		com.google.firebase.a.e.a().e().a("images/assets/" + id + ".0.jpg").a(Uri.fromFile(photo));
		return id;
	}

	/** Clicks a share button and waits while the app renders on its worker threads, until the button is enabled again. */
	private static void clickAndWait(View button) {
		assertTrue(button.performClick());
		// The button must be disabled while the app renders. The loop allows up to 20 settle
		// rounds for it to be enabled again, and the assertion fails if it never is.
		for (int i = 0; i < 20 && !button.isEnabled(); i++) {
			Screens.settle();
		}
		assertTrue(button.isEnabled());
	}

	/** The tweet's picture, as the composer would read it from the app's file provider. */
	private static Bitmap picture(y.Tweet tweet) throws Exception {
		// The URI is opened through the content resolver, so the app's FileProvider must be able
		// to resolve it.
		try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(tweet.image)) {
			return BitmapFactory.decodeStream(in);
		}
	}

	/**
	 * Every listing tweet must carry exactly this text.
	 */
	private static final String LINK = "Book our services and goods on Dorvevia: https://play.google.com/store/apps/details?id=com.dorvevia.world";

	@Test
	public void nothingFoundAsksOnFacebookAndTwitter() throws Exception {
		MainActivity main = TestSession.newUser("shareAsker");
		// A Twitter session is made active before the lookup, so the dialog's tweet button can be
		// checked as visible below.
		TwitterCore.getInstance().getSessionManager().setActiveSession(new TwitterSession(new TwitterAuthToken("tt", "s"), 5, "shareAsker"));
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(-33.9);
		fix.setLongitude(18.4);
		fix.setTime(System.currentTimeMillis());
		// The location is handed straight to the main screen's service instead of going through
		// the location manager.
		main.service.onLocationChanged(fix);
		((Spinner) main.findViewById(R.id.productClassSpinner)).setSelection(8);
		Screens.settle();
		TestSession.type(main, R.id.otherEditText, "unicorn");
		main.homeTabView.performClick();
		Screens.settle();
		// A lookup for "unicorn" finds nothing, and the dialog it opens offers the lookup share
		// buttons.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();

		assertTrue(dialog.findViewById(R.id.fbLookupButton).performClick());
		ShareLinkContent link = (ShareLinkContent) last(a_2.getShown()).content;
		assertEquals("#ConnectTheWorld", link.getShareHashtag().getHashtag());
		assertEquals("http://market.example/", link.getContentUrl().toString());
		// The coordinates are written with five decimals, so -33.9 becomes -33.90000.
		assertEquals("Looking for the nearest unicorn near -33.90000, 18.40000", link.getQuote());

		View tweet = dialog.findViewById(R.id.ttLookupButton);
		assertEquals(View.VISIBLE, tweet.getVisibility());
		assertTrue(tweet.performClick());
		assertEquals("Looking for the nearest unicorn near -33.90000, 18.40000", last(y.getComposed()).text);
	}

	/** Opens the main screen's social networks dialog, signed in to Facebook and Twitter. */
	private static AlertDialog socialNetworks(MainActivity main) {
		AccessToken.setCurrentAccessToken(new AccessToken("fb", "fb1"));
		TwitterCore.getInstance().getSessionManager().setActiveSession(new TwitterSession(new TwitterAuthToken("tt", "s"), 6, "me"));
		// Tab 3 of the main screen holds the social networks button.
		main.tabHost.setCurrentTab(3);
		TestSession.click(main, R.id.socialNetworksButton);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void myListingsGoToFacebookAsOneImageAndToTwitter() throws Exception {
		MainActivity main = TestSession.newUser("shareSharer");
		listing("update_property.php", "assetName=Villa&serviceIdx=-1");
		listing("update_service.php", "serviceName=Tailor");
		PackageInfo facebookApp = new PackageInfo();
		facebookApp.packageName = "com.facebook.katana";
		// With a Facebook app package installed, the listings go out as one photo. The next test,
		// without it, gets a link and a toast.
		shadowOf(main.getPackageManager()).installPackage(facebookApp);
		AlertDialog dialog = socialNetworks(main);

		clickAndWait(dialog.findViewById(R.id.fbShareButton));
		SharePhotoContent content = (SharePhotoContent) last(a_2.getShown()).content;
		assertEquals(1, content.getPhotos().size());
		Bitmap image = content.getPhotos().get(0).getBitmap();
		// The combined image is 1440 pixels wide. The shadow's drawing description gets a "Bitmap
		// at " entry for each bitmap drawn, so two listings give two.
		assertEquals(1440, image.getWidth());
		// Both listings' photos from storage are drawn into the one image.
		assertEquals(2, shadowOf(image).getDescription().split("Bitmap at ").length - 1);

		clickAndWait(dialog.findViewById(R.id.ttShareButton));
		y.Tweet tweet = last(y.getComposed());
		assertEquals(LINK, tweet.text);
		assertEquals(1440, picture(tweet).getWidth());
	}

	@Test
	public void withoutTheFacebookAppListingsGoAsALinkAndLookupButtonsShareTheApp() throws Exception {
		MainActivity main = TestSession.newUser("shareLinker");
		listing("update_property.php", "assetName=Barn&serviceIdx=-1");
		AlertDialog dialog = socialNetworks(main);
		assertTrue(dialog.findViewById(R.id.fbShareButton).performClick());
		Screens.settle();
		assertEquals("Install Facebook (not Lite) app for better business photos sharing", ShadowToast.getTextOfLatestToast());
		ShareLinkContent link = (ShareLinkContent) last(a_2.getShown()).content;
		assertEquals("http://listings.example/", link.getContentUrl().toString());
		assertEquals("#ServicesGoods", link.getShareHashtag().getHashtag());
		// The quote is built from the listing: "Land house Barn: $0.0;", then a newline and LINK.
		// The price is 0.0 because none was posted.
		assertEquals("Land house Barn: $0.0;\n" + LINK, link.getQuote());

		String lookup = "Find services and goods near you on Dorvevia: https://play.google.com/store/apps/details?id=com.dorvevia.world";
		assertTrue(dialog.findViewById(R.id.fbLookupButton).performClick());
		assertEquals(lookup, ((ShareLinkContent) last(a_2.getShown()).content).getQuote());
		assertTrue(dialog.findViewById(R.id.ttLookupButton).performClick());
		assertEquals(lookup, last(y.getComposed()).text);
	}

	/** Clicks the indicator of a tab, as a user does. */
	private static void showTab(Activity activity, int tabHostId, int index) {
		assertTrue(((TabHost) activity.findViewById(tabHostId)).getTabWidget().getChildTabViewAt(index).performClick());
		Screens.settle();
	}

	@Test
	public void eachCategoryIsSharedFromTheProductsScreen() throws Exception {
		MainActivity main = TestSession.newUser("shareSeller");
		listing("update_property.php", "assetName=Villa&serviceIdx=-1");
		listing("update_property.php", "assetName=Shop&serviceIdx=0");
		listing("update_property.php", "assetName=Inn&serviceIdx=1");
		listing("update_property.php", "assetName=Cafe&serviceIdx=2");
		listing("update_property.php", "assetName=Cab&forHire=1&register_no=30K");
		// A tour needs a schedule and a stop at a place. Each post returns an id that the next one
		// uses.
		int schedule = post("update_tour_schedule.php", "assetID=" + listing("update_tour.php", "tourName=Walk"));
		post("update_tour_stop.php", "scheduleID=" + schedule + "&stopPlaceID=" + post("update_place.php", "name=Lake&latitude=1&longitude=2"));
		listing("update_service.php", "serviceName=Plumber");
		// The listings exist before the products screen opens from tab 3.
		main.tabHost.setCurrentTab(3);
		TestSession.click(main, R.id.productsButton);
		Activity products = Screens.launch(Screens.nextStarted(main));
		// Main tab, asset tab (within main tab 0), Facebook and Twitter buttons, hashtag. On Facebook,
		// properties, then stores, accommodation, facilities and vehicles, then tours and services
		// take three paths; on Twitter all take the file path.
		Object[][] categories = {{0, 0, R.id.landsFBShare, R.id.landsTTShare, "#Properties"},
				{0, 1, R.id.storesFBShare, R.id.storesTTShare, "#Stores"},
				{0, 2, R.id.accommosFBShare, R.id.accommosTTShare, "#Accommodation"},
				{0, 3, R.id.facilitiesFBShare, R.id.facilitiesTTShare, "#Facilities"},
				{1, 0, R.id.vehiclesFBShare, R.id.vehiclesTTShare, "#Vehicles"},
				{2, 0, R.id.toursFBShare, R.id.toursTTShare, "#Tours"},
				{3, 0, R.id.servicesFBShare, R.id.servicesTTShare, "#Services"}};
		for (Object[] category : categories) {
			showTab(products, R.id.mainTabHost, (Integer) category[0]);
			// Only main tab 0 has the nested asset tab host, so the other rows leave their second
			// column unused.
			if ((Integer) category[0] == 0) {
				showTab(products, R.id.tabHost, (Integer) category[1]);
			}
			clickAndWait(products.findViewById((Integer) category[2]));
			SharePhotoContent content = (SharePhotoContent) last(a_2.getShown()).content;
			// Each category must share with its own hashtag. The photo must be drawn at (0,54),
			// under the title.
			assertEquals(category[4], content.getShareHashtag().getHashtag());
			// The listing's photo from storage, drawn under the one-line title.
			assertTrue(shadowOf(content.getPhotos().get(0).getBitmap()).getDescription().contains("Bitmap at (0,54)"));

			// The count is taken before the click, so exactly one new tweet is required.
			int tweets = y.getComposed().size();
			clickAndWait(products.findViewById((Integer) category[3]));
			assertEquals(tweets + 1, y.getComposed().size());
			assertEquals(LINK, last(y.getComposed()).text);
			assertEquals(1440, picture(last(y.getComposed())).getWidth());
		}
	}
}
