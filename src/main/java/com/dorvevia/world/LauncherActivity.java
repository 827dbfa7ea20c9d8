/*
 * Splash screen that also holds static helpers the rest of the app calls. These start other
 * screens, dial, send SMS, place Skype calls, ask for camera permission before scanning, and send
 * social account ids and login errors to the service endpoints, with handler objects receiving the
 * NetworkUtils responses. On resume it either loads the remembered user logo in the background, or
 * shows the bundled logo, applies the saved language and builds the Play services client. That
 * client's a(Bundle) callback requests location updates with a SignOutCallback.
 */
package com.dorvevia.world;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.dorvevia.world.provider.ProductsActivity;
import com.dorvevia.world.provider.RecentOrdersActivity;
import com.dorvevia.world.provider.ScanActivity;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.Profile;
import com.google.android.gms.common.ConnectionResult;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;

public class LauncherActivity extends Activity implements com.google.android.gms.common.api.w,
		com.google.android.gms.common.api.x {
	private static String addLoginErrorUrl = "http://service.example/client/add_login_error.php";
	/**
	 * The %s is filled by String.format with the raw id, while the Skype variant below is
	 * URL-encoded first.
	 */
	private static String updateFacebookIdUrl = "http://service.example/client/update_facebook_id.php?facebook_id=%s";
	private static String updateTwitterIdUrl = "http://service.example/client/update_twitter_id.php?twitter_id=%s";
	private static String updateSkypeIdUrlFormat = "http://service.example/client/update_skype_id.php?skype_id=%s";
	/**
	 * Used without a query when the Skype id is being cleared.
	 */
	static String updateSkypeIdUrl = "http://service.example/client/update_skype_id.php";
	static String sendMessageUrlFormat = "http://service.example/client/sendmessage.php?rcid=%s";
	static String logoutUrl = "http://service.example/client/logout.php";

	private com.google.android.gms.common.api.u googleApiClient = null;

	ImageView logoImageView;
	
	public static void startLogin(Activity context) {
		Intent next = new Intent(context, LoginActivity.class);
		context.startActivityForResult(next, 101);
	}
	
	/**
	 * Permission already granted opens ScanActivity directly and reqCode goes unused. If a
	 * rationale is due, a dialog carries reqCode to CameraPermissionRequest. Otherwise the system
	 * prompt is shown and its answer arrives in the caller's onRequestPermissionsResult under
	 * reqCode.
	 */
	public static void startScan(Activity activity, int reqCode) {
		if(android.support.v4.content.ContextCompat.checkSelfPermission(activity, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
			activity.startActivity(new Intent(activity, ScanActivity.class));
		} else {
		    if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(activity,
		            android.Manifest.permission.CAMERA)) {
		    	AppUtils.showTextInputDialog(activity, activity.getString(R.string.need_camera), activity.getString(R.string.need_camera_to_scan),
		    			new CameraPermissionRequest(activity, reqCode));
		    } else {
		        android.support.v4.app.ActivityCompat.requestPermissions(activity,
		                new String[]{android.Manifest.permission.CAMERA},
		                reqCode);
		    }
		}
	}

	public static void promptMessage(Activity context, String encodedEmail) {
		String title = context.getString(R.string.app_name);
		String question = context.getString(R.string.message_prompt);
		// The edit dialog starts empty, and EmailPromptCallback receives the typed text together
		// with encodedEmail.
		AppUtils.showEditDialog(context, title, question, InputType.TYPE_CLASS_TEXT, "", new EmailPromptCallback(encodedEmail, context));
	}
	
	public static void startSkypeCall(Activity activity, String skypeId, boolean videoCall) {
		if (AppUtils.isSkypeInstalled(activity)) {
			Intent sky_intent = new Intent(Intent.ACTION_VIEW);
			// For example, id "abc" with video gives "skype:abc?call&video=true". Nothing happens
			// when Skype is not installed.
			String uri = "skype:" + skypeId + "?call";
			if (videoCall)
				uri += "&video=true";

			sky_intent.setData(Uri.parse(uri));
			sky_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(sky_intent);
		}
	}

	public static void startRecentOrders(Context context) {
		Intent next = new Intent(context, RecentOrdersActivity.class);
		context.startActivity(next);
	}

	public static void reportFacebookError(Context context, String error) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("source", "Facebook");
		params.put("error", error);
		// Posts the source and error text as form parameters, and FacebookIdSaveHandler receives
		// the reply.
		NetworkUtils.postParams(new FacebookIdSaveHandler(context, error), addLoginErrorUrl, params, 0);
	}

	public static void sendSms(final Context context, String number, String smsBody) {
		Intent sendIntent = new Intent(Intent.ACTION_SENDTO,
				Uri.parse("smsto:" + number));
		sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// sms_body is attached only when a body is given; otherwise the SMS app opens with an
		// empty message.
		if (smsBody != null)
			sendIntent.putExtra("sms_body", smsBody);

		context.startActivity(sendIntent);
	}

	public static void fetchFacebookProfile(AccessToken token) {
		GraphRequest request = GraphRequest.a(
				token,
				new FacebookMeCallback());
		Bundle parameters = new Bundle();
		// Only these three profile fields are requested; FacebookMeCallback receives the response.
		parameters.putString("fields", "id,name,email");
		request.a(parameters);
		request.j();
	}

	public static void loginWithFacebook(Activity activity) {
		Collection<String> readPermissions = new LinkedList<>();
		readPermissions.add("public_profile");
		readPermissions.add("user_friends");
		readPermissions.add("email");
		com.facebook.login.aa.a().a(activity, readPermissions);
	}

	public static void startWallet(Context context) {
		Intent next = new Intent(context, WalletActivity.class);
		context.startActivity(next);
	}

	public static void reportTwitterError(Context context, String errorMessage) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("source", "Twitter");
		params.put("error", errorMessage);
		NetworkUtils.postParams(new TwitterIdSaveHandler(context, errorMessage), addLoginErrorUrl, params, 0);
	}

	public static void logoutFacebook(Activity activity) {
		AccessToken accessToken = AccessToken.a();
		Profile curProfile = Profile.a();
		// Works as a toggle. With a token or profile present, it turns the use-Facebook preference
		// off with a synchronous commit and then calls the login manager, showing any exception as
		// a toast. With neither present, it starts a Facebook login instead.
		boolean enabled = accessToken != null || curProfile != null;
		if(enabled) {
			SharedPreferences sp = activity.getSharedPreferences(activity.getString(R.string.com_dorvevia_world_preferences), Context.MODE_PRIVATE);
			SharedPreferences.Editor ed = sp.edit();
			ed.putBoolean(activity.getString(R.string.preferences_login_use_facebook), false);
			ed.commit();
			try {
				com.facebook.login.aa.a().b();
			} catch(Exception e) {
				Toast.makeText(activity, e.toString() + ": " + e.getMessage(), Toast.LENGTH_LONG).show();
			}
		} else {
			LauncherActivity.loginWithFacebook(activity);
		}
	}
	
	public static void startPersons(Context context) {
		Intent next = new Intent(context, PersonsActivity.class);
		context.startActivity(next);
	}

	public static void updateTwitterId(Context context, String twitterId) {
		NetworkUtils.requestUrl(new TwitterIdUpdateHandler(context, twitterId), String.format(updateTwitterIdUrl, twitterId), 0);
	}

	public static void clearSession(Activity activity) {
		// The order listener is detached before serverConfig is dropped, so the old config no
		// longer holds a listener; LogoutThread then runs off the UI thread.
		if(AppUtils.serverConfig != null) {
			AppUtils.serverConfig.addOrderListener(null);
		}
		AppUtils.serverConfig = null;
		LogoutThread thread = new LogoutThread(activity);
		thread.start();
	}

	public static void startProducts(Context context) {
		Intent next = new Intent(context, ProductsActivity.class);
		context.startActivity(next);
	}

	public static void updateSkypeId(Context context, String skypeId) {
		// A null id means clear: the base URL is requested and the handler is told so. Otherwise
		// the id is UTF-8 encoded, for example "a b" becomes "a+b".
		boolean logout = skypeId == null;
		
		String url;
		try {
			url = logout ? updateSkypeIdUrl : String.format(updateSkypeIdUrlFormat, URLEncoder.encode(skypeId, "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			return;
		}

		NetworkUtils.requestUrl(new SkypeIdUpdateHandler(context, logout, skypeId),
				url, 0);
	}
	
	// Falls back to CALL_PRIVILEGED when the dial intent cannot be prepared.
	public static void dialPhone(Context context, String number)
	{		
	    // ACTION_DIAL opens the dialer with the number filled in but does not place the call. The
	    // finally block sets the tel: data and starts whichever intent was built.
	    Intent i = null;

	    try {
	        i = new Intent(Intent.ACTION_DIAL);
	        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    } catch (Exception e2) {
	        i = new Intent("android.intent.action.CALL_PRIVILEGED");
	    } finally {
	        i.setData(Uri.parse("tel:" + number));
	        context.startActivity(i);
	    }
	}
	
	/**
	 * Reads logo.png from the app assets. On IOException the trace is printed and the image view
	 * keeps whatever it showed before.
	 */
	final void loadLogo() {
		try {
			InputStream istr = getAssets().open("logo.png");
			Bitmap bitmap = BitmapFactory.decodeStream(istr);
		    logoImageView.setImageBitmap(bitmap);
			istr.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
	
	public static void startSettings(Context context) {
		Intent next = new Intent(context, SettingsActivity.class);
		context.startActivity(next);
	}
	
	final void initLocaleAndConnect() {
		// Without usable Play services the activity finishes and no API client is built.
		if(!AppUtils.checkPlayServices(LauncherActivity.this)) {
			finish();
		} else {
			Locale currentLocale = Locale.getDefault();
			int currentLanguageIndex = UDE.indexOfLanguage(currentLocale.getLanguage());
	
			SharedPreferences settings = getSharedPreferences(getString(R.string.com_dorvevia_world_preferences), Context.MODE_PRIVATE);
			// The saved index defaults to the device language's index. An index outside
			// supportedLanguages, such as -1 for an unsupported language, leaves the default
			// locale unchanged.
			int defaultLanguage = settings.getInt(getString(R.string.preferences_user_language), currentLanguageIndex);

			if(defaultLanguage > -1 && defaultLanguage < UDE.supportedLanguages.length) {
				currentLocale = new Locale(UDE.supportedLanguages[defaultLanguage]);
				UDE.applyLocale(currentLocale);
			}

			buildApiClient();
		}
	}
	
	static void updateFacebookId(Context context, String facebookId) {
		NetworkUtils.requestUrl(new FacebookIdUpdateHandler(context, facebookId), String.format(updateFacebookIdUrl, facebookId), 0);
	}
	
	/**
	 * Registers this activity for both callback interfaces and the location API, then calls b() on
	 * the new client; a(int) repeats that b() call.
	 */
	protected synchronized void buildApiClient() {
		googleApiClient = new com.google.android.gms.common.api.v(this)
				.a((com.google.android.gms.common.api.w) this)
				.a((com.google.android.gms.common.api.x) this)
				.a(com.google.android.gms.location.e.a)
				.b();
		googleApiClient.b();
	}

	@Override
	public void a(int cause) {
		googleApiClient.b();
	}

	@Override
	public void a(Bundle bundle) {
		SignOutCallback callback = new SignOutCallback(this);
		// Location updates are requested only from this callback, with SignOutCallback handling
		// them.
		AppUtils.requestLocationUpdates(this, googleApiClient, callback);
	}

	@Override
	public void a(ConnectionResult connectionResult) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The window feature and fullscreen flag must be set before setContentView.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_launcher);
		logoImageView = (ImageView) findViewById(R.id.logoImageView);
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		// This runs on every resume. A remembered login with a stored logo path loads that logo in
		// the background and does not call initLocaleAndConnect here; any other state shows the
		// bundled logo and then initializes the locale and client.
		SharedPreferences sp = getSharedPreferences(getString(R.string.com_dorvevia_world_preferences), Context.MODE_PRIVATE);
		boolean rememberLogin = sp.getBoolean(getString(R.string.preferences_login_remember), false);
		String userLogo = sp.getString(getString(R.string.preferences_user_logo), null);
		if(rememberLogin && userLogo != null && !userLogo.isEmpty()) {
			ListingShareUtils.photos.loadMenuInBackground(this, new PhotoLoadCallback2(this, this), userLogo);
		} else {
			loadLogo();
			initLocaleAndConnect();
		}
	}
}
