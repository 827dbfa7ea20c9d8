/*
 * Receives the seat list reply: a 200 result goes whole to the activity's loadSeats, and any other
 * status shows the response body as status text.
 */
package com.dorvevia.world.provider;

import android.content.Context;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;

class SlotLoadCallback extends ApiCallback {
	final VehicleSlotActivity activity;

	SlotLoadCallback(VehicleSlotActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onResult(int id, HttpResult result) {
		if (result.statusCode != 200) {
			activity.setStatus(result.body);
		} else {
			activity.loadSeats(result);
		}
	}
}
