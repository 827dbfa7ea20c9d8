/*
 * Single reply handler for all order requests, keyed by request id. It first stops with a toast on
 * a non-200 status, an empty body or a JSON error flag above 0. Then it applies the result: 102
 * loads the order, and 103, 104, 106 and 105 set the first offer's status to 2, 3, 4 and 5 with
 * their screen changes. Request 107 returns to main.
 */
package com.dorvevia.world.provider;

import android.content.Context;
import android.widget.Toast;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;
import com.dorvevia.world.R;
import com.dorvevia.world.model.Order;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.net.HttpURLConnection;

class OrderResponseHandler extends ApiCallback {
	final ViewOrderActivity activity;

	OrderResponseHandler(ViewOrderActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onResult(int requestId, HttpResult hr) {
		String json = hr.body;
		if (hr.statusCode != HttpURLConnection.HTTP_OK) {
			Toast.makeText(activity.getApplicationContext(), json, Toast.LENGTH_LONG).show();
			return ;
		}

		// A blank body is taken as a network problem and is not parsed.
		if (json == null || json.trim().length() == 0) {
			Toast.makeText(activity.getApplicationContext(), R.string.check_network_connection, Toast.LENGTH_LONG).show();
			return ;
		}

		try {
			JSONObject root = new JSONObject(new JSONTokener(hr.body));
			// Unlike the save and delete callbacks, any positive error value counts as a failure
			// here.
			if (root.has("error") && root.getInt("error") > 0) {
				String m = root.getString("message");
				Toast.makeText(activity.getApplicationContext(), m, Toast.LENGTH_LONG).show();
				return ;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(activity.getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
			return ;
		}

		// The first reply (102) brings the order itself, so there is none yet.
		Order request = requestId == 102 ? null : ViewOrderActivity.currentOrder.offers.get(0);
		switch (requestId) {
		case 102: // order history
			activity.handleOrderResponse(hr);
			break;
		case 103: // take order
			request.offerStatus = 2;
			activity.handleIntent();
			// The route is shown again only when an overlay exists and lookupType is 0 or below.
			if (activity.routeOverlay != null && ViewOrderActivity.currentOrder.lookupType <= 0) {
				activity.routeOverlay.setVisible(true);
			}
			break;
		case 104: // pick order
			request.offerStatus = 3;
			// Device wall-clock time in milliseconds marks the pickup.
			request.pickupTime = System.currentTimeMillis();
			activity.handleIntent();
			break;
		case 106: // deliver order
			request.offerStatus = 4;
			activity.routeOverlay.setVisible(false);
			activity.showRateDialog();
			break;
		case 105: // cancel order
			request.offerStatus = 5;
			activity.routeOverlay.setVisible(false);
			activity.goToMain();
			break;
		case 107: // rate buyer
			activity.goToMain();
			break;
		default:
			break;
		}
	}
}
