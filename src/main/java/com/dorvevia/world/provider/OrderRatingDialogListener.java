/*
 * Handles the rating dialog. Showing it sends the activity to its main view. Confirming it turns
 * the checked radio button into a star count and sends that with the order id.
 */
package com.dorvevia.world.provider;

import android.app.AlertDialog;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.dorvevia.world.DialogCallbacks;
import com.dorvevia.world.NetworkUtils;
import com.dorvevia.world.R;

class OrderRatingDialogListener extends DialogCallbacks {
	final ViewOrderActivity activity;

	OrderRatingDialogListener(ViewOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShow() {
		activity.goToMain();
	}

	@Override
	public void onDialogResult(AlertDialog dialog, String tag) {
		RadioGroup group = (RadioGroup) dialog.findViewById(R.id.rateRadioGroup);
		int child = group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId()));
		// Child indexes start at 0, so the third button, at index 2, gives a rate of 3; request id
		// 107 later returns to main.
		int rate = child + 1;
		Toast.makeText(activity.getApplicationContext(), "Rating the caller " + rate + " stars...", Toast.LENGTH_LONG).show();
		String fmt = "http://backend.example/client/rate_buyer.php?orderID=%d&rate=%d";
		String cmd = String.format(fmt, activity.orderId, rate);
		NetworkUtils.requestUrl(activity.requestHandler, cmd, 107);
	}
}
