package com.dorvevia.world.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;

import com.dorvevia.shared.PasswordValidator;
import com.dorvevia.world.BaseLocationActivity;
import com.dorvevia.world.LoginActivity;
import com.dorvevia.world.MainActivity;
import com.dorvevia.world.R;
import com.dorvevia.world.Screens;
import com.dorvevia.world.TestBackend;
import com.dorvevia.world.TestSession;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

/**
 * Provider jobs on the orders that consumers make: a provider (logged in from the app's start) sees
 * the orders that a consumer (another device, over HTTP with its own session cookie) made on the
 * provider's vehicle. Each test has its own users and place.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
	private static final HttpClient HTTP = HttpClient.newHttpClient();
	static final int PENDING = 1, ACCEPTED = 2, PICKED = 3, DELIVERED = 4, IGNORED = 6;

	/** A form request with the session cookie given; returns {body, cookie}. */
	private static String[] send(String path, String cookie, Object... params) throws Exception {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < params.length; i += 2) {
			form.append('&').append(params[i]).append('=').append(URLEncoder.encode(String.valueOf(params[i + 1]), StandardCharsets.UTF_8));
		}
		HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(TestBackend.get().baseUrl() + "/" + path))
				.header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(form.toString()));
		if (cookie != null) {
			request.header("Cookie", cookie);
		}
		HttpResponse<String> reply = HTTP.send(request.build(), HttpResponse.BodyHandlers.ofString());
		return new String[]{reply.body(), reply.headers().firstValue("Set-Cookie").map(c -> c.split(";")[0]).orElse(cookie)};
	}

	/** A user (password secret1) registered and logged in over HTTP as another device; returns its cookie. */
	private static String user(String name) throws Exception {
		Object[] form = {"username", name, "md5_pswd", PasswordValidator.validate("secret1").message,
				"email", name + "@mail.example", "full_name", "Full " + name, "token", null};
		form[form.length - 1] = new JSONObject(send("loginToken.php", null)[0]).getString("token");
		send("client/deviceRegister.php", null, form);
		form[form.length - 1] = new JSONObject(send("loginToken.php", null)[0]).getString("token");
		String cookie = send("login.php", null, form)[1];
		send("client/update_skype_id.php", cookie, "skype_id", name + ".skype");
		return cookie;
	}

	/**
	 * The provider lists a cab at lat (lng 150); a consumer looks it up from "name Road" to 0.1 degree
	 * south and hires (or books) it. Returns the order as the backend keeps it.
	 */
	private static JSONObject ordered(String provider, String consumer, double lat, String request) throws Exception {
		send("client/update_property.php", user(provider), "assetName", "Cab", "forHire", 1, "register_no", "7E",
				"latitude", lat, "longitude", 150.0, "base_fare", 1e6, "fare1_per_km", 0.5e6);
		String cookie = user(consumer);
		JSONObject offer = new JSONArray(send("client/vehicles2lookup.php", cookie, "productClass", 4, "picklat", lat + 0.01,
				"picklng", 150.0, "pickup", consumer + " Road", "destlat", lat - 0.1, "destlng", 150.0, "dest", consumer + " Square")[0])
				.getJSONObject(0).getJSONArray("offers").getJSONObject(0);
		send("client/" + request + ".php", cookie, "offerID", offer.getInt("offer_id"));
		return order(offer.getInt("offer_id"));
	}

	private static JSONObject order(int id) throws Exception {
		return TestBackend.get().table("orders").get(id);
	}

	/** The provider logs in from the app's start at lat, 150; returns the main screen. */
	private static MainActivity logIn(String provider) throws Exception {
		Activity[] screens = TestSession.startToLogin();
		TestSession.logIn(screens[0], (LoginActivity) screens[1], provider, "secret1");
		return (MainActivity) screens[0];
	}

	/** The device reports its place (lat, 150) to the screen's location service. */
	private static <T extends BaseLocationActivity> T at(T screen, double lat) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(150.0);
		fix.setTime(System.currentTimeMillis());
		screen.service.onLocationChanged(fix);
		Screens.settle();
		return screen;
	}

	/** Opens the first order of the main screen's orders tab. */
	private static ViewOrderActivity openOrder(MainActivity main) throws Exception {
		((TabHost) main.findViewById(R.id.tabHost)).setCurrentTab(2);
		Screens.settle();
		View cell = findTagged(main.findViewById(R.id.customerOrdersTable), 0);
		assertNotNull("an order shows: " + Screens.describe(main), cell);
		assertTrue(cell.performClick());
		return at(Screens.launch(started(main, ViewOrderActivity.class)), -10);
	}

	private static Intent started(Activity activity, Class<?> screen) {
		for (Intent intent = Screens.nextStarted(activity); intent != null; intent = Screens.nextStarted(activity)) {
			if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
				return intent;
			}
		}
		throw new AssertionError(screen.getSimpleName() + " was not started");
	}

	private static View findTagged(View view, Object tag) {
		if (tag.equals(view.getTag()) && view.hasOnClickListeners()) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = findTagged(((ViewGroup) view).getChildAt(i), tag);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void viewsAnIncomingOrderWithItsRoutesAndTakesIt() throws Exception {
		JSONObject order = ordered("or_take_p", "or_take_c", -10, "hire_offer");
		ViewOrderActivity view = openOrder(logIn("or_take_p"));
		System.out.println(Screens.describe(view));
		System.out.println(view.map.getPolylines().size());
		TestSession.click(view, R.id.takeButton);
		assertEquals(ACCEPTED, order.getInt("offer_status"));
		System.out.println(Screens.describe(view));
	}
}
