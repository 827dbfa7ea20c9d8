/*
 * Sends the pickup request once the dialog is confirmed. It uses the code from the tag and the
 * offerId of the first offer on the current order.
 */
package com.dorvevia.world.provider;

import android.app.AlertDialog;

import com.dorvevia.world.DialogCallbacks;
import com.dorvevia.world.NetworkUtils;
import com.dorvevia.world.model.Order;

import java.net.URLEncoder;

class OrderPickConfirmListener extends DialogCallbacks {
	final ViewOrderActivity activity;

	OrderPickConfirmListener(ViewOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDialogResult(AlertDialog dialog, String tag) {
		Order request = ViewOrderActivity.currentOrder.offers.get(0);
		// the code is typed by the user, so it is encoded before going into the query
		String code = tag != null ? URLEncoder.encode(tag) : tag;
		String fmt = "http://backend.example/client/pick_order.php?id=%d&code=%s";
		String cmd = String.format(fmt, request.offerId, code);
		// Request id 104 makes OrderResponseHandler mark the offer picked up and stamp its pickup
		// time.
		NetworkUtils.requestUrl(activity.requestHandler, cmd, 104);
	}
}
