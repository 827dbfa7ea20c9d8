/*
 * Static helpers that screens call directly: money and duration formatting, bitmap loading, QR
 * rendering and rotation, dialog builders, installed-app and permission checks, a per-install
 * device ID, and cache file paths. Shared static state ties them together. setApplication must run
 * first, because the list loaders, name lookups, file URIs and device info read the stored
 * Application. loadConfig copies the server User's currency into priceScale, amountFactor, Metrics
 * and AppConstants, so formatMoney, formatPrice and parseAmount convert between stored units and
 * display units with the same factor. init or initLists fill the goods and services name lists
 * that the index and name lookups search, and every picker dialog builds on showLayoutDialog.
 */
package com.dorvevia.world;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.dorvevia.world.model.LabeledValue;
import com.dorvevia.world.model.SearchHint;
import com.dorvevia.world.model.User;
import com.google.android.gms.location.LocationRequest;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
* Utility methods for the application: currency formatting, date and time formatting, image processing,
* dialogs, device information, file storage and goods and services lists.
*/
public class AppUtils {

	/**
	 * Set by setApplication and read by getApplication, loadStringList, getGoodsName,
	 * getServiceName and getFileUri; the ones that dereference it throw a NullPointerException if
	 * it has not been set.
	 */
	static Application application = null;
	/**
	 * Filled by loadStringList with an "any" entry at index 0 and an "other" entry at the end, so
	 * real names start at index 1; the index and name lookups rely on that layout.
	 */
	public static ArrayList<String> goodsShortNames;
	public static ArrayList<String> servicesShortNames;
	/**
	 * Set to the current wall-clock millis when init reloads the lists with a non-null completion.
	 */
	static long lastSyncTime;
	public static LabeledValue config = new LabeledValue();

	/**
	 * amountFactor always equals 1000000 / priceScale. The pair starts at 1 and 1000000, and only
	 * loadConfig changes it; an exchange rate of 100 gives amountFactor 10000, so a stored 123456
	 * displays as 12.3.
	 */
	private static double priceScale = 1;
	private static double amountFactor = 1000000;

	/**
	 * Must be set before loadConfig, which reads it without a null check.
	 */
	public static User serverConfig = null;
	public static Callback<User> configHolder = new DataReadListener(); 
	public static LabeledValue defaultConfig = new LabeledValue();

	static {
		// Fallback currency used by formatAmount, whose weight of 1000000 divides stored amounts.
		config.key = "BSC";
		config.value = "Black Stone Coin";
		config.weight = 1000000;
	}

	private static final com.google.firebase.database.g database = com.google.firebase.database.g.a();
	static final com.google.firebase.database.d niceClassesRef = database.a("niceClasses");
	public static final com.google.firebase.database.d devicesRef = database.a("devicesDB");
	public static final com.google.firebase.database.d clientsRef = database.a("clientsDB");
	public static final com.google.firebase.database.d trendsRef = database.a("trendsDB");
	/**
	 * initLists pads both lists with null slots to 34 and 11 entries, so index-based set calls
	 * within those sizes do not throw; being final, the lists are refilled, never replaced.
	 */
	public static final ArrayList<SearchHint> goodsCategories = new ArrayList<SearchHint>();
	public static final ArrayList<SearchHint> serviceCategories = new ArrayList<SearchHint>();
	/**
	 * Completion passed to init; init reloads the lists only when it is non-null.
	 */
	static CompletionCallback callback = null; 

	static com.google.firebase.database.d valueListenerRef = null;
	static com.google.firebase.database.p valueListener = new ReferenceValueListener();

	/**
	 * Memoized by getCacheDirectory; clearCachedImages does nothing until that has run once.
	 */
	private static File cacheDirectory = null; 

	public static Application getApplication() {
		return application ;
	}


	/**
	 * The drawable is cast to BitmapDrawable, so any other drawable type throws
	 * ClassCastException. The view is cleared before the bitmap is recycled, so it never draws a
	 * recycled bitmap.
	 */
	public static void recycleImage(ImageView imageView) {
		if (imageView != null) {
			BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
			if (drawable != null) {
				Bitmap bitmap = drawable.getBitmap();
				imageView.setImageBitmap(null);
				if (bitmap != null) {
					bitmap.recycle();
				}
			}
		}
	}

	/**
	 * Encodes through generateQrCode, then parses the text back into a BitMatrix with the same "."
	 * and " " markers, painting set modules black and others white at one pixel per module. The
	 * width argument only sizes the encoder; the bitmap takes the matrix's own width and height.
	 * Returns null if encoding fails.
	 */
	public static Bitmap createQrBitmap(String url, int width) {
		Bitmap bitMatrix = null;
		String code = generateQrCode(url, width);
		if (code != null) {
			com.google.zxing.common.BitMatrix matrix = com.google.zxing.common.BitMatrix.parse(code, ".", " ");
			int height = matrix.getHeight();
			width = matrix.getWidth();
			bitMatrix = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
			for (int i = 0; i < width; i++) {
				for (int j = 0; j < height; j++) {
					bitMatrix.setPixel(i, j, matrix.get(i, j) ? Color.BLACK : Color.WHITE);
				}
			}
		}
		return bitMatrix;
	}

	/**
	 * With reqWidth <= 0 the full-size image is decoded; otherwise the stream is opened twice,
	 * first to read bounds only and then to decode at a power-of-two sample size. I/O failures are
	 * printed and yield null.
	 */
	public static Bitmap loadBitmap(Context context, Uri URI, int reqWidth) {
		Bitmap bitmap = null;

		try {
			if (reqWidth <= 0) {
				bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), URI);
			}
			else {
				// First decode with inJustDecodeBounds=true to check dimensions
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				InputStream input = context.getContentResolver().openInputStream(URI);
				BitmapFactory.decodeStream(input, null, options);
				input.close();

				// Calculate inSampleSize
				int inSampleSize = 1;
				// Doubles the sample size while both halved dimensions still reach reqWidth, so
				// neither side drops below it. For 4000x3000 and reqWidth 500, sizes 2 and 4 pass
				// and 8 fails because 3000/4/2 = 375, giving 4 and a 1000x750 bitmap.
				while (options.outWidth/inSampleSize/2 >= reqWidth && options.outHeight/inSampleSize/2 >= reqWidth) {
					inSampleSize *= 2;
				}

				// Decode bitmap with inSampleSize set
				options = new BitmapFactory.Options();
				options.inSampleSize = inSampleSize;
				input = context.getContentResolver().openInputStream(URI);
				bitmap = BitmapFactory.decodeStream(input, null, options);
				input.close();
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return bitmap;
	}

	public static Uri saveToGallery(Context context, Bitmap bitmap) {
		return Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, null, null));
	}

	public static void setApplication(Application app) {
		application = app ;
	}

	/**
	 * The rotation is applied about (originX, originY) and the translation afterwards, so dx and
	 * dy move the rotated image without being rotated themselves.
	 */
	public static void drawRotatedBitmap(Bitmap bitmap, double degrees, int originX, int originY, Canvas canvas, int dx, int dy) {
		Matrix matrix = new Matrix();
		matrix.postRotate((float) degrees, originX, originY); //An Android Matrix Object
		matrix.postTranslate(dx, dy);
		Paint paint = new Paint();
		canvas.drawBitmap(bitmap, matrix, paint);
	}

	/**
	 * Copies the server currency into defaultConfig and derives amountFactor = 1000000 /
	 * exchangeRate. It then pushes that factor into Metrics.density and Metrics.currencyRate, so
	 * every money formatter changes together; exchangeRate 1000 gives amountFactor 1000.
	 */
	public static void loadConfig() {
		defaultConfig.key = serverConfig.currencyUnit;
		defaultConfig.value = serverConfig.currencyName;
		defaultConfig.weight = serverConfig.exchangeRate;
		priceScale = defaultConfig.weight;
		amountFactor = 1000000/priceScale;
		Metrics.density = Metrics.currencyRate = amountFactor;
		AppConstants.defaultCurrency = serverConfig.currencyUnit;
		AppConstants.currentUserId = serverConfig.userId;
		AppConstants.autoPassword = serverConfig.autoPwd;
	}

	/**
	 * Stores the completion and, if valueListenerRef is set, first passes valueListener to its c
	 * method. Only a non-null completion rebuilds both name lists, stamps lastSyncTime and hands a
	 * new GoodsUpdateListener to niceClassesRef; a null completion just sets callback to null.
	 */
	public static void init(CompletionCallback completion) {
		callback = completion;
		if (valueListenerRef != null) {
			valueListenerRef.c(valueListener);
		}
		if (callback != null) {
			goodsShortNames = loadStringList(ArrayResources.goods_short_nc, true, true);
			servicesShortNames = loadStringList(ArrayResources.services_short_nc, true, true);
			lastSyncTime = System.currentTimeMillis();
			niceClassesRef.b(new GoodsUpdateListener());

		}
	}

	/**
	 * Appends "&deviceType=5&uniqueID=<hashed id>&deviceName=<name>". setApplication must have
	 * run, since getDeviceId reads preferences through the stored Application.
	 */
	public static void appendDeviceInfo(StringBuffer params) {
		params.append("&deviceType=5&uniqueID=");
		params.append(String.valueOf(getDeviceId(getApplication())));
		params.append("&deviceName=");
		params.append(getDeviceName());
	}

	/**
	 * Each call starts a new ImageLoaderThread; nothing here joins or cancels it.
	 */
	public static void loadImagesInBackground(ArrayList<PhotoSlot> photos, LinearLayout photoHolder, PhotoCache photoCache) {
		Thread thread = new ImageLoaderThread(photos, photoHolder, photoCache);
		thread.start();
	}

	/**
	 * A status other than 0 counts as failure. The method then shows the dialog from
	 * googleAPI.a(activity, 1001, status) when googleAPI.a(status) is true, or a toast otherwise,
	 * and returns false in both cases.
	 */
	public static boolean checkPlayServices(Activity activity) {
		boolean result = true;
		com.google.android.gms.common.b_2 googleAPI = com.google.android.gms.common.b_2.a();
		int status = googleAPI.a(activity);
		if (status != 0) {
			if (googleAPI.a(status)) {
				googleAPI.a(activity, 1001, status).show();
			} else {
				Toast.makeText(activity, "This device is not supported.", Toast.LENGTH_LONG).show();
			}
			result = false;
		}
		return result;
	}

	public static boolean isWalletInstalled(Activity activity, int requestCode) {
		return isAppInstalled(activity, requestCode, "com.google.android.apps.walletnfcrel");
	}

	/**
	 * Returns true only when the package manager finds the package. When it is missing, a
	 * requestCode of 0 or more opens the store page through openMarket and a negative one does
	 * not; the result is false in both cases, so -1 makes this a silent check.
	 */
	private static boolean isAppInstalled(Activity activity, int requestCode, String appPackage) {
		boolean result = true;
		PackageManager pm = activity.getPackageManager();
		try {
			pm.getPackageInfo(appPackage, PackageManager.GET_ACTIVITIES);
		}
		catch (PackageManager.NameNotFoundException e) {
			result = requestCode > -1;
			if (result) {
				openMarket(activity, requestCode, appPackage);
			}
			result = false;
		}
		return result;
	}

	/**
	 * A requestCode above 0 uses startActivityForResult, so the caller's onActivityResult sees
	 * that code; 0 uses plain startActivity.
	 */
	private static void openMarket(Activity activity, int requestCode, String appPackage) {
		Uri uri = Uri.parse("market://details?id=" + appPackage);
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (requestCode > 0) {
			activity.startActivityForResult(goToMarket, requestCode);
		}
		else {
			activity.startActivity(goToMarket);
		}
	}

	/**
	 * showMarket maps to request code 0 (open the store page without a result) or -1 (check only).
	 */
	public static boolean isPayPalInstalled(Activity activity, boolean showMarket) {
		return isAppInstalled(activity, showMarket ? 0 : -1, "com.paypal.android.p2pmobile");
	}

	public static void showArrayDialog(Activity activity, String title, int resID, DialogCallbacks onClick) {
		showListDialog(activity, title, activity.getResources().getStringArray(resID), onClick);
	}
	/**
	 * The message view is looked up only after show(), because it exists only once the dialog is
	 * shown. Linkify.ALL marks web, email, phone and map text, and LinkMovementMethod makes those
	 * spans respond to taps.
	 */
	public static void showMessageDialog(Activity activity, String title, int resID) {
		AlertDialog.Builder bld = new AlertDialog.Builder(activity);
		bld.setTitle(title).setPositiveButton(android.R.string.ok, null).setMessage(resID);
		AlertDialog d = bld.create();
		d.setOwnerActivity(activity);
		d.show();
		TextView messageTextView = (TextView)d.findViewById(android.R.id.message);
		Linkify.addLinks(messageTextView, Linkify.ALL);
		messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * weekDay is used directly as the spinner position, and time is read with the local-time
	 * getters of Date, so time must not be null. The callback is wrapped in a WeekDayTimeListener.
	 */
	public static void showWeekDayTimeDialog(Activity activity, String title, int weekDay, Date time, final DialogCallbacks onClick) {
		AlertDialog d = showLayoutDialog(activity, title, LayoutIds.week_day_time_picker, new WeekDayTimeListener(onClick));
		Spinner spinner = (Spinner) d.findViewById(ViewIds.weekDaySpinner);
		spinner.setSelection(weekDay);
		TimePicker picker = (TimePicker) d.findViewById(ViewIds.timePicker1);
		picker.setCurrentHour(time.getHours());
		picker.setCurrentMinute(time.getMinutes());
		picker.invalidate();
	}

	@SuppressWarnings("deprecation")
	public static AlertDialog showHtmlDialog(Activity activity, String title, String bodyHtml) {
		AlertDialog.Builder bld = new AlertDialog.Builder(activity);
		bld.setTitle(title).setPositiveButton(android.R.string.ok, null).setMessage(Html.fromHtml(bodyHtml));
		AlertDialog d = bld.create();
		d.setOwnerActivity(activity);
		d.show();
		TextView messageTextView = (TextView)d.findViewById(android.R.id.message);
		Linkify.addLinks(messageTextView, Linkify.ALL);
		messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
		return d;
	}

	/**
	 * A missing own package is rethrown as an unchecked RuntimeException; getVersionName does the
	 * same.
	 */
	public static int getVersionCode(Context c) {
		try {
			return c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	public static String getVersionName(Context c) {
		try {
			return c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	// Encodes the data as a QR code text with "." for set and " " for unset modules
	private static String generateQrCode(String inData, int width) {
		com.google.zxing.qrcode.QRCodeWriter writer = new com.google.zxing.qrcode.QRCodeWriter();
		String qrText = null;
		try {
			// Width is used for both sides, so the encoder gets a square target. A WriterException
			// is printed and leaves qrText null, which createQrBitmap turns into a null bitmap.
			qrText = writer.encode(inData, com.google.zxing.BarcodeFormat.QR_CODE, width, width).toString(".", " ");
		} catch (com.google.zxing.WriterException e) {
			e.printStackTrace();
		}
		return qrText;
	}


	/**
	 * Passes inputType -1, so showEditDialog adds no text field and the dialog shows only the
	 * prompt as its message, with OK and Cancel.
	 */
	public static void showTextInputDialog(Activity activity, String title, String prompt, DialogCallbacks onClick) {
		showEditDialog(activity, title, prompt, -1, null, onClick);
	}

	/**
	 * Null or empty choices show nothing; otherwise the list is rendered through ChoiceAdapter,
	 * and the dialog itself is given a null click listener.
	 */
	public static void showChoiceDialog(Activity activity, String title, String[] choices) {

		if (choices != null && choices.length != 0) {
			ChoiceAdapter adapter = new ChoiceAdapter(activity, LayoutIds.types_spinner_item, choices, activity, choices);
			AlertDialog d = new AlertDialog.Builder(activity).setTitle(title).setAdapter(adapter, null).create();
			d.setOwnerActivity(activity);
			d.show();
		}
	}

	public static AlertDialog showLayoutDialog(Activity activity, String title, int layoutId, DialogCallbacks onClick) {
		return showLayoutDialogWithClose(activity, title, layoutId, false, onClick);
	}
	
	/**
	 * With showClose the dialog gets only a neutral Close button; otherwise it gets OK and Cancel,
	 * and Cancel reports through DialogCancelListener2. Buttons are attached before show(), and
	 * DialogShowListener2 receives the callback, the dialog and showClose. The dialog is returned
	 * already showing, so callers can find views in the inflated layout.
	 */
	public static AlertDialog showLayoutDialogWithClose(Activity activity, String title, int layoutId, boolean showClose, DialogCallbacks onClick) {
		LayoutInflater inflater = activity.getLayoutInflater();
		AlertDialog d = new AlertDialog.Builder(activity).setTitle(title).setView(inflater.inflate(layoutId, null)).create();
		if(showClose) {
			d.setButton(AlertDialog.BUTTON_NEUTRAL, "Close", new DismissListener());
		}
		else {
			d.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new NoOpClickListener());
			d.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new DialogCancelListener2(onClick));
		}
		d.setOnShowListener(new DialogShowListener2(onClick, d, showClose));
		d.setOwnerActivity(activity);
		d.show();
		return d;
	}

	/**
	 * The picker is preset only when time is non-null; otherwise it keeps its own initial time.
	 * The callback is passed on unwrapped.
	 */
	public static AlertDialog showTimePickerDialog(Activity activity, String title, Date time, final DialogCallbacks onClick) {
		AlertDialog d = showLayoutDialog(activity, title, LayoutIds.time_picker, onClick);
		if (time != null) {
			TimePicker picker = (TimePicker) d.findViewById(ViewIds.timePicker1);
			picker.setCurrentHour(time.getHours());
			picker.setCurrentMinute(time.getMinutes());
			picker.invalidate();
		}
		return d;
	}

	/**
	 * A null time defaults to 15 minutes from now (15*60000 = 900000 ms). Date.getMonth is already
	 * 0-based like DatePicker, so only the year needs an offset. The calendar view is hidden here,
	 * unlike in showDatePickerDialog.
	 */
	public static void showDateTimeDialog(Activity activity, String title, Date time, final DialogCallbacks onClick) {
		AlertDialog d = showLayoutDialog(activity, title, LayoutIds.date_time_picker, new DateTimeListener(onClick));
		DatePicker datePicker = (DatePicker) d.findViewById(ViewIds.datePicker1);
		if (time == null) {
			time = new Date(new Date().getTime() + 15*60000);
		}
		//difference 1900
		datePicker.updateDate(time.getYear()+1900, time.getMonth(), time.getDate());
		datePicker.invalidate();
		datePicker.setCalendarViewShown(false);

		TimePicker timePicker = (TimePicker) d.findViewById(ViewIds.timePicker1);
		timePicker.setCurrentHour(time.getHours());
		timePicker.setCurrentMinute(time.getMinutes());
		timePicker.invalidate();
	}

	/**
	 * A null time defaults to now; the calendar view is shown.
	 */
	public static void showDatePickerDialog(Activity activity, String title, Date time, final DialogCallbacks onClick) {
		AlertDialog d = showLayoutDialog(activity, title, LayoutIds.date_picker, new DateListener(onClick));
		DatePicker datePicker = (DatePicker) d.findViewById(ViewIds.datePicker1);
		if (time == null) {
			time = new Date();
		}
		//difference 1900
		datePicker.updateDate(time.getYear()+1900, time.getMonth(), time.getDate());
		datePicker.invalidate();
		datePicker.setCalendarViewShown(true);
	}

	/**
	 * Only the hour and minute of the split are used, so whole days are dropped. Hours above 12
	 * are reduced modulo 12: 50400 s is hour 14 and gives "2:00 PM", while hour 12 stays "12" with
	 * PM.
	 */
	public static String formatTimeOfDay(long seconds) {
		int[] params = splitTime(seconds);
		int hours = params[1];
		int minutes = params[2];
		boolean isAm = hours < 12;
		String ampm = isAm ? "AM" : "PM";
		if (hours > 12) {
			hours %= 12;
		}
		return String.valueOf(hours) + ":" + twoDigits(minutes) + " " + ampm;
	}

	/**
	 * Takes seconds and omits the day part when it is zero: 93784 gives "1d 2:03", and 3720 gives
	 * "1:02".
	 */
	public static String formatDays(long timestamp) {
		int[] params = splitTime(timestamp);
		int days = params[0];
		int hours = params[1];
		int minutes = params[2];
		String daysString = days == 0 ? "" : String.valueOf(days) + "d "; 
		return daysString + String.valueOf(hours) + ":" + twoDigits(minutes);
	}

	/**
	 * Same layout with seconds added: 93784 gives "1d 2:03:04".
	 */
	public static String formatDurationWithSeconds(long intervalSeconds) {
		int[] params = splitTime(intervalSeconds);
		int days = params[0];
		int hours = params[1];
		int minutes = params[2];
		int seconds = params[3];
		String daysString = days == 0 ? "" : String.valueOf(days) + "d "; 
		return daysString + String.valueOf(hours) + ":" + twoDigits(minutes) + ":" + twoDigits(seconds);
	}

		/**
		 * Hours are not wrapped at 24 and are padded to two digits: 125 minutes gives "02:05", and
		 * 1500 gives "25:00".
		 */
		public static String formatDuration(int minutes) {
			int hours = minutes/60;
			minutes = minutes % 60;
			return twoDigits(hours) + ":" + twoDigits(minutes);
		}

	/**
	 * Peels off days, hours, minutes and seconds by successive division and subtraction and
	 * returns them in that order. For non-negative input, hours stay below 24 and minutes and
	 * seconds below 60; 93784 gives {1, 2, 3, 4}.
	 */
	public static int[] splitTime(long intervalSeconds) {
		int days = (int) (intervalSeconds/(60 * 60 * 24));
		intervalSeconds -= days * 60 * 60 * 24;
		int hours = (int) (intervalSeconds/(60 * 60));
		intervalSeconds -= hours * 60 * 60;
		int minutes = (int) (intervalSeconds/60);
		intervalSeconds -= minutes * 60;
		int seconds = (int) intervalSeconds;
		return new int[]{days, hours, minutes, seconds};
	}

	/**
	 * Prefixes a zero only for values below 10: 7 gives "07", and 42 gives "42".
	 */
	public static String twoDigits(int n) {
		StringBuffer sb = new StringBuffer(n < 10 ? "0" : "");
		String s = sb.append(n).toString();
		return s;
	}

	/**
	 * Returns the consumer friendly device name
	 */
	public static String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		// A model string that already begins with the manufacturer is returned as is. Otherwise
		// the manufacturer is upper-cased with Locale.US and prefixed, so "acme" with "One" gives
		// "ACME One".
		if (model.startsWith(manufacturer)) {
			return model;
		} 
		else {
			return manufacturer.toUpperCase(Locale.US) + " " + model;
		}
	}

	/** Returns the hash of a device ID. The ID is stored in the app preferences
	 * so that later calls return the same value.
	 */
	public static int getDeviceId(Context context) {
		String deviceId = null;
		// Any candidate equal to this constant is treated as invalid, the same as null or blank,
		// at the serial, secure-id and telephony steps.
		final String ANDROID_DEFAULT_DEVICE_ID = "9774d56d682e549c";

		ContentResolver cr = context.getContentResolver();
		// The ID lives in this preferences file under "deviceID". Once a non-blank value is
		// stored, the fallback chain below never runs again, so the result stays stable across
		// launches.
		SharedPreferences preferences = context.getSharedPreferences(context.getPackageName()+".preferences", Context.MODE_PRIVATE);
		deviceId = preferences.getString("deviceID", null);
		if (deviceId != null) deviceId = deviceId.trim();

		// no stored ID yet
		if ((deviceId == null) || (deviceId.isEmpty())) {
			// if the device ID is null or empty, then get the hardware serial number
			deviceId = Build.SERIAL;
			if (deviceId != null) deviceId = deviceId.trim();

			// if we still do not have a valid device ID,
			// then use the "secure android id"
			if ((deviceId == null) || (deviceId.isEmpty()) || ANDROID_DEFAULT_DEVICE_ID.equals(deviceId)) {
				deviceId = android.provider.Settings.Secure.getString(cr, android.provider.Settings.Secure.ANDROID_ID);
				if (deviceId != null) deviceId = deviceId.trim();

				// if we still do not have a valid device ID,
				// then use the telephony manager value   
				if ((deviceId == null) || (deviceId.isEmpty()) || ANDROID_DEFAULT_DEVICE_ID.equals(deviceId)) {
					TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
					if (telManager != null) deviceId = telManager.getDeviceId();

					// trim the value if it's not null
					if (deviceId != null) deviceId = deviceId.trim();

					// if we still do not have a valid device ID,
					// then use the java random value   
					if ((deviceId == null) || (deviceId.isEmpty()) || ANDROID_DEFAULT_DEVICE_ID.equals(deviceId)) {
						// The random fallback is saved like any other value, so later calls reuse
						// it instead of drawing a new one.
						deviceId = String.valueOf(new Random().nextLong());
					}
				}
			}

			// persist the ID for future use in the preferences
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("deviceID", deviceId);
			editor.commit();
		}

		// Returns String.hashCode of the stored text, so different IDs can map to the same int.
		return deviceId.hashCode();
	}

	/**
	 * Returns the name of the first account whose type matches exactly, or null when none does.
	 */
	private static String findAccountName(Activity activity, String type) {
		String result = null;
		Account[] accounts = AccountManager.get(activity).getAccounts();
		for (Account a : accounts) {
			String name = a.name;
			if (type.equals(a.type)) {
				result = name;
				break;
			}
		}
		return result;
	}

	public static String getSkypeAccount(Activity activity) {
		return getAccountNameWithPermission(activity, "com.skype.contacts.sync", activity.getString(ResourceIds.need_skype_account),
				activity.getString(ResourceIds.need_skype_account_for_communication));
	}

	/**
	 * Returns an account name only when GET_ACCOUNTS is already granted. Otherwise it returns null
	 * at once and either shows a text-input dialog with the rationale prompt or requests the
	 * permission with request code 0, so the caller must ask again after the user responds.
	 */
	public static String getAccountNameWithPermission(Activity activity, String type, String title, String prompt) {
		String result = null;
		//check to see if you have the permission already
		if (android.support.v4.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED) {
			result = findAccountName(activity, type);
		} else {
			if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.GET_ACCOUNTS)) {
				showTextInputDialog(activity, title, prompt, new AccountPickerListener(activity));
			} else {
				android.support.v4.app.ActivityCompat.requestPermissions(activity,new String[]{Manifest.permission.GET_ACCOUNTS},0);
			}
		}
		return result;
	}

	/**
	 * The search starts at 1, so the "any" entry at index 0 never matches. The first
	 * case-insensitive match wins, and -1 means not found; servicesShortNames must already be
	 * loaded by init or initLists.
	 */
	public static int indexOfService(String item) {
		int index = -1;
		for (int i = 1; i < servicesShortNames.size(); i++) {
			if (servicesShortNames.get(i).equalsIgnoreCase(item)) {
				index = i;
				break;
			}
		}
		return index;
	}


	/**
	 * With the default priceScale of 1 (amountFactor 1000000), 12345678 becomes 12.345678, rounds
	 * to 12.3 and prints "12.3". With priceScale 1000 (amountFactor 1000), 1234567 prints "1,235".
	 */
	public static String formatMoney(double amount) {
		
		// whole units above a price scale of 100, else one decimal place
		double factor = priceScale > 100 ? 1 : 10;
		String str;
		if (factor == 1) {
			str = String.format(Locale.US, "%,d", Math.round(amount/amountFactor));
		} else {
			double rounded = Math.round(amount/amountFactor * factor) / factor;
			double whole = Math.floor(Math.abs(rounded));
			// Sign and fraction are built from the absolute value, so values between -1 and 0 such
			// as -0.3 keep their minus sign, which "%,d" of the whole part alone would drop.
			str = (rounded < 0 ? "-" : "") + String.format(Locale.US, "%,d", Math.round(whole)) + "." + (int) Math.round((Math.abs(rounded) - whole) * 10.0);
		}
		return str;
	}

	/**
	 * Always prints two decimals with no grouping: 1230000 at the default factor gives "1.23".
	 */
	public static String formatPrice(double amount) {
		return String.format(Locale.US,  "%.2f", amount/amountFactor);
	}

	public static String getTrimmedText(EditText editText) {
		return getTextValue(editText, false);
	}

	public static String getTextOrNull(EditText editText) {
		return getTextValue(editText, true);
	}
	
	/**
	 * Leading and trailing spaces are always trimmed. For required fields, a blank value sets the
	 * field's error text, moves focus to it and returns null; otherwise blank returns an empty
	 * string.
	 */
	private static String getTextValue(EditText editText, boolean require) {
		String s = editText.getText().toString().trim();
		if (s.length() == 0 && require) {
			editText.setError(editText.getContext().getString(ResourceIds.error_field_required));
			editText.requestFocus();
			s = null;
		}
		return s;
	}

	/**
	 * Inverse of formatPrice: grouping commas are removed and the result is scaled back to stored
	 * units, so "1,234.5" at the default factor gives 1234500000. Unparseable text throws
	 * NumberFormatException.
	 */
	public static double parseAmount(String text) {
		return Double.parseDouble(text.replaceAll(",", "")) * amountFactor;
	}

	/**
	 * Same search as indexOfService, over goodsShortNames.
	 */
	public static int indexOfGoods(String goods) {
		int index = -1;
		for (int i = 1; i < goodsShortNames.size(); i++) {
			if (goodsShortNames.get(i).equalsIgnoreCase(goods)) {
				index = i;
				break;
			}
		}
		return index;
	}


	/**
	 * Index 0 (the "any" slot) and out-of-range indexes fall back to the generic resource string;
	 * getServiceName does the same.
	 */
	public static String getGoodsName(int index) {
		Resources resources = application.getResources();
		return (index > 0) && (index < goodsShortNames.size()) ? goodsShortNames.get(index)  : resources.getString(ResourceIds.stores);
	}

	public static String getServiceName(int index) {
		Resources resources = application.getResources();
		return (index > 0) && (index < servicesShortNames.size()) ? servicesShortNames.get(index) : resources.getString(ResourceIds.services);
	}

	/**
	 * The resource array is copied into a mutable list. hasAny inserts the "any" string at index 0
	 * and hasOther appends "other", so a 3-entry array yields 5 entries with real names at 1 to 3.
	 */
	public static ArrayList<String> loadStringList(int arrayResId, boolean hasAny, boolean hasOther) {
		String[] classes = application.getResources().getStringArray(arrayResId);
		ArrayList<String> temp = new ArrayList<String>(Arrays.asList(classes));
		if (hasAny) temp.add(0, application.getString(ResourceIds.any));
		if (hasOther) temp.add(application.getString(ResourceIds.other));
		return temp;
	}


	/**
	 * Uses config.weight, not amountFactor, and keeps one decimal: with weight 1000000, 2540000
	 * gives "2.5" and 3000000 gives "3.0".
	 */
	public static String formatAmount(double amount) {
		return String.valueOf(Math.round(amount / config.weight * 10) / 10.0);
	}

	/**
	 * Request code 0 opens the store page with startActivity when the package is missing.
	 */
	public static boolean isSkypeInstalled(Activity activity) {
		return isAppInstalled(activity, 0, "com.skype.raider");
	}

	public static boolean isTwitterInstalled(Activity activity, int requestCode) {
		return isAppInstalled(activity, requestCode, "com.twitter.android");
	}

	/**
	 * A null title leaves the dialog untitled; taps go to an ItemClickListener wrapping onClick.
	 */
	public static void showListDialog(Activity activity, String title, String[] items, DialogCallbacks onClick) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		if (title != null) {	
			builder.setTitle(title);
		}
		AlertDialog d = builder.setItems(items, new ItemClickListener(onClick)).create();
		d.setOwnerActivity(activity);
		d.show();
	}

	/**
	 * The EditText is always created and passed to DialogShowListener, but it is added to the
	 * dialog only when inputType is 0 or more, and prompt then pre-fills it. OK gets a no-op
	 * listener, and Cancel reports through DialogCancelListener.
	 */
	public static void showEditDialog(Activity activity, String title, String message, int inputType, String prompt, DialogCallbacks onClick) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		if (title != null) {
			builder.setTitle(title);
		}
		if (message != null) {
			builder.setMessage(message);
		}
		boolean hasInput = inputType > -1;
		EditText input = new EditText(activity);
		if (hasInput) {
			input.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			input.setMaxLines(1);
			input.setSingleLine();
			if (prompt != null && prompt.length() > 0) {
				input.setText(prompt);
			}
			builder.setView(input);
			
		}
		AlertDialog d = builder.create();
		d.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new NoOpDialogListener());
		d.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new DialogCancelListener(onClick));
		d.setOnShowListener(new DialogShowListener(hasInput, input, inputType, onClick, d));
		d.setOwnerActivity(activity);
		d.show();
	}


	/**
	 * Rebuilds both name lists and passes true to niceClassesRef.a. The category lists are padded
	 * with nulls up to 34 goods and 11 service slots; existing entries are kept, and repeated
	 * calls add nothing once those sizes are reached.
	 */
	public static void initLists() {
		goodsShortNames = loadStringList(ArrayResources.goods_short_nc, true, true);
		servicesShortNames = loadStringList(ArrayResources.services_short_nc, true, true);
		niceClassesRef.a(true);
		int count = 34;
		while (goodsCategories.size() < count) goodsCategories.add(null);
		count = 11;
		while (serviceCategories.size() < count) serviceCategories.add(null);
	}

	/**
	 * Deletes only files ending in .jpg or .png directly inside the cache directory and prints
	 * each path. Other files and subdirectories are left, and failed deletes are ignored.
	 */
	public static void clearCachedImages() {
		if (cacheDirectory != null) {
			File [] files = cacheDirectory.listFiles();
			if (files != null) {
				for (int i = 0; i < files.length; i++)
				{
					File file = files[i];
					String filename = file.getAbsolutePath();
					if (filename.endsWith(".jpg") || filename.endsWith(".png"))
					{
						System.out.println(file.getAbsolutePath());
						file.delete();
					}
				}
			}
		}
	}

	/**
	 * The directory is chosen once and then reused: the app's external pictures directory when
	 * external storage is mounted, otherwise the internal cache directory. The choice is not
	 * revisited if the storage state changes later.
	 */
	public static String getCacheDirectory(Context context) {
		if (cacheDirectory == null) {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				cacheDirectory = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
			}
			else {
				cacheDirectory = context.getCacheDir();
				cacheDirectory.mkdirs();
			}
		}
		return cacheDirectory.getAbsolutePath();
	}

	/**
	 * The file is named by the current millisecond, so two calls within the same millisecond with
	 * the same extension return the same path. The file itself is not created.
	 */
	public static File createTempFile(Context context, String extension) {
		return new File(getCacheDirectory(context), System.currentTimeMillis() + "." + extension);
	}

	/**
	 * The authority must match a FileProvider declared as "<package>.fileprovider";
	 * FileProvider.getUriForFile throws IllegalArgumentException for files outside its configured
	 * paths.
	 */
	public static Uri getFileUri(File file) {
		Context context = getApplication();
		return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
	}

	public static void requestLocationUpdates(Activity activity, com.google.android.gms.common.api.u client, StatusCallback statusCallback) {
		// Uses PRIORITY_BALANCED_POWER_ACCURACY, with 5*60000L = 300000, 5*1000L = 5000 and 10.0F
		// as the other values. The call's result is given a LocationSuccessListener holding the
		// activity and statusCallback.
		LocationRequest locationRequest = new LocationRequest();
		locationRequest.a(5 * 60000L);
		locationRequest.c(5 * 1000L);
		locationRequest.a(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
		locationRequest.b(5 * 60000L);
		locationRequest.a(10.0F);
		com.google.android.gms.location.g locationRequestBuilder = new com.google.android.gms.location.g().a(locationRequest);
		locationRequestBuilder.a(true);
		com.google.android.gms.location.e.d.a(client, locationRequestBuilder.a()).a(new LocationSuccessListener(activity, statusCallback));
	}
	

	/**
	 * Display and unit factors shared by the views and models.
	 */
	public static class Metrics {
		/** Stored units per displayed unit of money in table cells (TableAdapterBase.formatRounded). */
		public static double density = 1000000;
		/** Micro-units per displayed unit of money. */
		public static double currencyRate = 1000000;
		/** Scale of the carbon factors, in kilograms per kilometre. */
		public static double emissionScale = 1;
	}

	/**
	 * This nested class hides android.provider.Settings inside AppUtils, which is why getDeviceId
	 * names the platform class in full.
	 */
	public static class Settings {
		/** The client id given to a place that a tour registers for itself. */
		public static String placeType = "0";
	}

	/**
	 * Values of the logged-in user that loadConfig keeps, and the login type names.
	 */
	public static class AppConstants {
		public static final String facebookLoginType = "facebook";
		public static final String twitterLoginType = "twitter";
		public static String loginType = "";
		/**
		 * defaultCurrency, currentUserId and autoPassword keep these defaults until loadConfig
		 * overwrites them from serverConfig.
		 */
		public static String defaultCurrency = "USD";
		public static int currentUserId = 0;
		public static String autoPassword = null;
	}
}
