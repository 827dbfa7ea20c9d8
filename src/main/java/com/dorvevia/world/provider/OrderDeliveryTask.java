/*
 * Geocoding task that reports delivery of the current order once lookup ends. When an address was
 * found, or there was no query, it only toasts the address. Otherwise it sends the delivery
 * request with the order id, the position and the URL-encoded query text.
 */
package com.dorvevia.world.provider;

import android.widget.Toast;

import com.dorvevia.world.GeocodeTask;
import com.dorvevia.world.NetworkUtils;
import com.google.android.gms.maps.model.LatLng;

import java.net.URLEncoder;

class OrderDeliveryTask extends GeocodeTask {
	final ViewOrderActivity activity;
	private final LatLng position;

	OrderDeliveryTask(ViewOrderActivity activity, LatLng position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void run() {
		if (address != null || query == null) {
			Toast.makeText(activity.getApplicationContext(), address, Toast.LENGTH_SHORT).show();
		} else {
			StringBuilder sb = new StringBuilder();
			String url = String.format("http://backend.example/client/deliver_order.php?id=%d", activity.orderId);
			sb.append(url);
			sb.append("&lat=").append(position.latitude);
			sb.append("&lng=").append(position.longitude);
			sb.append("&address=").append(URLEncoder.encode(query));
			// OrderResponseHandler treats request id 106 as a delivered order.
			NetworkUtils.requestUrl(activity.requestHandler, sb.toString(), 106);
		}
	}
}
