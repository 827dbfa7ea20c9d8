/*
 * Turns an incoming push bundle into a posted system notification. handleBundle passes each bundle
 * to showNotification, which reads its "command" value and sorts it into one of three groups:
 * listing events, order status events, or money received. For that group it builds the tap target,
 * title, text and ticker. Any other command returns before anything is posted. The per-instance
 * counter notificationId is advanced after each post, so successive notifications under the same
 * app-label tag get distinct ids instead of replacing one another.
 */
package com.dorvevia.world;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.dorvevia.world.provider.ViewOrderActivity;

import java.util.Locale;

public class GCMIntentService extends GcmCommandReceiver {
	/**
	 * Id used for the next notify call; starts at 0 for each service instance and is
	 * post-incremented on every post.
	 */
	private int notificationId = 0;

	/**
	 * The label becomes the notify tag, and NotificationManager replaces a notification only when
	 * both tag and id match an existing one.
	 */
	private static String getAppLabel(Context context)
    {
    	PackageManager pm = context.getPackageManager();
    	return (String) pm.getApplicationLabel(context.getApplicationInfo());
    }

	/**
	 * Command matching ignores case, so "ORDERPAID" and "orderPaid" take the same branch. A null
	 * or unknown command matches no flag and reaches the final return.
	 */
	public void showNotification(Context context, Bundle intent) {
		Notification.Builder builder;
		NotificationManager m = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		String command = intent.getString("command");
		boolean viewOrder = "viewOrder".equalsIgnoreCase(command);
		boolean orderAccepted = "orderAccepted".equalsIgnoreCase(command);
		boolean orderCheckedIn = "orderCheckedIn".equalsIgnoreCase(command);
		boolean orderPaid = "orderPaid".equalsIgnoreCase(command);
		boolean orderTaken = "orderTaken".equalsIgnoreCase(command);
		boolean orderIgnored = "orderIgnored".equalsIgnoreCase(command);
		boolean orderPicked = "orderPicked".equalsIgnoreCase(command);
		boolean orderDelivered = "orderDelivered".equalsIgnoreCase(command);
		boolean moneyReceived = "moneyReceived".equalsIgnoreCase(command);
		// Listing commands open ViewOrderActivity with the whole bundle, while order commands open
		// MainActivity with the two ids parsed out of it.
		boolean listingCommand = viewOrder || orderAccepted || orderCheckedIn || orderPaid;
		boolean orderCommand = orderTaken || orderIgnored || orderPicked || orderDelivered;

		PendingIntent contentIntent;
		String contentTitle;
		String contentText;
		String tickerText;
		
		// Auto-cancel removes the notification when the user taps it; the timestamp is taken at
		// build time, not from the bundle.
		builder = new Notification.Builder(context)
			.setDefaults(-1)
        	.setSmallIcon(context.getApplicationInfo().icon)
        	.setWhen(System.currentTimeMillis())
    		.setAutoCancel(true);
		
		if (listingCommand) {
			Intent contentIntentReq = new Intent(this, ViewOrderActivity.class);
	        contentIntentReq.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	        contentIntentReq.putExtra("pushBundle", intent);
	        // Putting the command in the action makes intents for different commands unequal under
	        // PendingIntent matching, which ignores extras. FLAG_UPDATE_CURRENT therefore only
	        // refreshes the extras of an earlier pending intent for the same command.
	        contentIntentReq.setAction(getPackageName() + ".push.action." + command);

	        contentIntent = PendingIntent.getActivity(this, 0, contentIntentReq, PendingIntent.FLAG_UPDATE_CURRENT);
	        
	        String booker = intent.getString("booker");
	        String cashPayment = intent.getString("cashPayment");
	        // cashPayment is read only when orderAccepted is true. For example, "1" yields a space
	        // plus and_may_pay_in_cash, and "0" yields an empty string.
	        String cashMessage = orderAccepted? (cashPayment.equals("0") ? "" : (" " + getString(R.string.and_may_pay_in_cash))) : "";
	        // Accepted orders get the accept text followed by the cash text and take_the_order.
	        // Checked-in orders get has_checked_in. Every other listing command, paid included,
	        // gets has_paid_your_offer.
	        String pre = orderAccepted? (getString(R.string.has_accepted_your_offer) + cashMessage + getString(R.string.take_the_order)) :
	        		(orderCheckedIn? getString(R.string.has_checked_in) : getString(R.string.has_paid_your_offer));
        	contentTitle = booker;
			contentText = booker;
	        // viewOrder ignores pre and uses the order string, so its ticker is the booker
	        // followed by a space and that string.
	        tickerText = booker + " " + (viewOrder? getString(R.string.order) : pre);
		} else if (orderCommand) {
			// Push data come as strings.
			int orderId = Integer.parseInt(intent.getString("orderId"));
			// Integer.parseInt throws NumberFormatException on a missing or non-numeric id, and
			// that exception leaves showNotification before anything is posted.
			int offerId = Integer.parseInt(intent.getString("offerId"));
			Intent contentIntentReq = new Intent(this, MainActivity.class);
			contentIntentReq.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

			contentIntentReq.putExtra("fromPush", true);
			contentIntentReq.putExtra("orderId", orderId);
			contentIntentReq.putExtra("offerId", offerId);
			contentIntentReq.setAction(getPackageName() + ".push.action." + command);

			contentIntent = PendingIntent.getActivity(this, 0, contentIntentReq, PendingIntent.FLAG_UPDATE_CURRENT);
			String driver = intent.getString("driver");
	        // The last fallback, delivered, is reached only for orderDelivered, because this
	        // branch runs only when one of the four order flags is true.
	        int resId = orderTaken? R.string.took : orderIgnored? R.string.ignored : orderPicked? R.string.picked : R.string.delivered;
			// Joins the driver, has, the chosen verb and your_order with single spaces; the same
			// sentence becomes the ticker.
			String text = driver + " " + getString(R.string.has) + " " + getString(resId) + " " + getString(R.string.your_order);
	        contentTitle = driver;
			contentText = driver;
	        tickerText = text;
		} else if (moneyReceived) {
			Intent i = new Intent(this, WalletActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	        contentIntent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
	        
	        String sender = intent.getString("sender");
	        // Amounts are parsed as doubles and printed with Double.toString, so "12.5" shows as
	        // "$12.5" and "10" as "$10.0".
	        double amount = Double.parseDouble(intent.getString("amount"));
	        double serviceFee = Double.parseDouble(intent.getString("serviceFee"));
        	contentTitle = sender;
			contentText = sender + " " + getString(R.string.has_transferred) + " $" + amount + " " + getString(R.string.minus) + " $"
					+ serviceFee + " " + getString(R.string.service_fee_to_you);
	        tickerText = contentText;
		} else {
			// Unknown commands post nothing and never reach initTextToSpeech.
			return;
		}

		// The ticker text is handed to initTextToSpeech with the device's default locale before
		// the notification is posted.
		initTextToSpeech(tickerText, Locale.getDefault());
		builder.setContentIntent(contentIntent)
        	.setContentText(contentText)
        	.setContentTitle(contentTitle)
        	.setTicker(tickerText);
        // The first post uses id 0 and the next uses id 1, so notifications from this instance
        // accumulate rather than overwrite each other.
        m.notify(getAppLabel(this), notificationId++, builder.getNotification());
	}

	@Override
	public void handleBundle(Bundle data) {
		// The service itself is passed as the Context used to build the notification.
		showNotification(this, data);
	}
}
