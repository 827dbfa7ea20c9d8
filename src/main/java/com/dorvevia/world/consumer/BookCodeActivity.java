/*
 * Shows an order's book code as a QR image with its text details, and lets the user email that
 * image or check in. The caller sets the static order and autoEmail fields before launch. onCreate
 * checks the server config and the order, then builds a JSON payload of the code, offer id, slot
 * classes and order id. It renders that payload to a bitmap, saves it, displays it and keeps the
 * saved Uri. emailBookCode attaches that Uri. checkIn sends the offer id and code in a request
 * answered by BookCodeResponseHandler.
 */
package com.dorvevia.world.consumer;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.R;
import com.dorvevia.world.NetworkUtils;

import org.json.JSONObject;

public class BookCodeActivity extends Activity {
	/**
	 * Uri from saving the QR bitmap in onCreate; while it is null, emailBookCode only shows a
	 * toast and sends nothing.
	 */
	private Uri bookCodeImageUri;
	private ImageView barCodeImage;
	private TextView bookCodeText, slotClassText, providerDescText;
	Button checkInButton;
	private Button emailButton, closeButton;

	/**
	 * Static handoff from the launching screen; onCreate finishes immediately when this is null or
	 * its book code is empty, so later methods can use it without checks.
	 */
	public static com.dorvevia.world.model.Order order = null;
	/**
	 * When true, onCreate opens the email chooser as soon as the image is saved and the views are
	 * filled.
	 */
	public static boolean autoEmail = false;

	/**
	 * The offer id fills %d and the book code fills %s; for example offer 42 with code "AB12"
	 * gives id=42&code=AB12.
	 */
	private final String checkInUrl = "http://booking.example/client/check_in.php?id=%d&code=%s";

	final void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * Only reachable through the check-in button, which onCreate wires after confirming order is
	 * set; request code 0 is passed to the response handler unchanged.
	 */
	final void checkIn() {
		String url = String.format(checkInUrl, order.offerId, order.bookCode);
		NetworkUtils.requestUrl(new BookCodeResponseHandler(this, this), url,
				0);
	}

	/**
	 * Builds an ACTION_SEND intent with the saved image as attachment, the configured email as
	 * recipient, a subject from the product, and a body repeating the code and slot classes, then
	 * lets the user pick an app through a chooser.
	 */
	final void emailBookCode() {
		if (bookCodeImageUri == null) {
			Toast.makeText(BookCodeActivity.this,
					"Book code image not found", Toast.LENGTH_SHORT).show();
		} else {
			final Intent emailIntent = new Intent(Intent.ACTION_SEND);
			emailIntent.setType("vnd.android.cursor.dir/email");
			emailIntent.putExtra(Intent.EXTRA_EMAIL,
					new String[] { AppUtils.serverConfig.email });
			emailIntent.putExtra(Intent.EXTRA_STREAM, bookCodeImageUri);
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, order.product
					+ " book code");
			// Computed once so the screen and the message body show the same slot class text.
			final String classDesc = order.orderSlots.getSlotClasses()
					.toString();
			bookCodeText.setText(order.bookCode);
			slotClassText.setText(classDesc);
			emailIntent
					.putExtra(
							Intent.EXTRA_TEXT,
							"Thank you for booking with us.\nKeep and show this code in front of check in:"
									+ "\nBook code: "
									+ order.bookCode
									+ "\nSlots classes: " + classDesc + "\n");
			startActivity(Intent.createChooser(emailIntent, "Send email..."));
		}
	}

	/**
	 * Portrait stacks the info views and lets the scroll view wrap its content; landscape puts
	 * them side by side and gives the scroll view weight 1 so it takes the leftover width.
	 */
	protected void updateLayoutOrientation() {
		final LinearLayout infoLayout = (LinearLayout) findViewById(R.id.infoLayout);
		final boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		infoLayout
				.setOrientation(!isLandscape ? LinearLayout.VERTICAL
						: LinearLayout.HORIZONTAL);

		final ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView1);
		final LinearLayout.LayoutParams scrollParams = isLandscape ? new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, 1f)
				: new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
		scrollView.setLayoutParams(scrollParams);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		updateLayoutOrientation();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before setContentView, because Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_book_code);

		// Without a loaded server config, email has no recipient, so the screen asks the user to
		// log in again and closes.
		if (AppUtils.serverConfig == null) {
			Toast.makeText(this, R.string.login_again, Toast.LENGTH_LONG)
					.show();
			finish();
			return;
		}

		// The null test comes first, so isEmpty is never called on a missing order.
		if (order == null || order.bookCode.isEmpty()) {
			Toast.makeText(BookCodeActivity.this,
					R.string.unknown_book_code, Toast.LENGTH_LONG)
					.show();
			finish();
			return;
		}

		barCodeImage = (ImageView) findViewById(R.id.barCodeImageView);
		bookCodeText = (TextView) findViewById(R.id.bookCodeTextView);
		slotClassText = (TextView) findViewById(R.id.slotClassTextView);
		providerDescText = (TextView) findViewById(R.id.providerDescTextView);
		checkInButton = (Button) findViewById(R.id.checkInButton);
		emailButton = (Button) findViewById(R.id.emailButton);
		closeButton = (Button) findViewById(R.id.closeButton);

		checkInButton.setOnClickListener(new CheckInClickListener(this));
		// Check-in is allowed only at status 2, which OfferResponseHandler sets when the rent
		// reply carries a book code.
		checkInButton.setEnabled(order.offerStatus == 2);

		emailButton.setOnClickListener(new BookCodeClickListener(this));

		closeButton.setOnClickListener(new BookCodeCloseClickListener(this));

		final String classDesc = order.orderSlots.getSlotClasses()
				.toString();
		// Any failure while building the JSON, rendering the bitmap or saving it ends the screen
		// with the exception message as a toast.
		final JSONObject data = new JSONObject();
		try {
			data.put("code", order.bookCode);
			data.put("id", order.offerId);
			data.put("slots", classDesc);
			data.put("order", order.orderId);
			final Bitmap image = AppUtils.createQrBitmap(data.toString(), 320);
			// Saved before autoEmail is checked below, so emailBookCode finds the Uri already set.
			bookCodeImageUri = AppUtils.saveToGallery(this, image);
			barCodeImage.setImageBitmap(image);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
			finish();
			return;
		}

		bookCodeText.setText(order.bookCode);
		slotClassText.setText(classDesc);
		// With no product the description keeps its layout default.
		if (order.product != null)
			providerDescText.setText(order.product.toString());

		updateLayoutOrientation();

		if (autoEmail)
			emailBookCode();
	}

	@Override
	protected void onDestroy() {
		// Releases the displayed bitmap and clears cached images before the superclass teardown.
		AppUtils.recycleImage(barCodeImage);
		AppUtils.clearCachedImages();
		super.onDestroy();
	}

}
