/*
 * Receives the room types reply. A non-200 status shows the body as status text, and a 200 reply
 * is handed whole to loadRoomTypes for parsing.
 */
package com.dorvevia.world.provider;

import android.content.Context;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;

import java.net.HttpURLConnection;

class AccommoRoomLoadCallback extends ApiCallback {
	final AccommoRoomActivity activity;
	
	AccommoRoomLoadCallback(AccommoRoomActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onResult(int requestId, HttpResult hr) {
		if (hr.statusCode != HttpURLConnection.HTTP_OK) {
			activity.setStatus(hr.body);
		} else {
			activity.loadRoomTypes(hr);
		}
	}
}
