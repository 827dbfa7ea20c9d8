/*
 * Background thread that sends one place-update request: it keeps the callback, parameter map and
 * request id given at construction and passes them, with a fixed endpoint, to
 * NetworkUtils.postParams when run.
 */
package com.dorvevia.world.view;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.NetworkUtils;

import java.util.HashMap;

class UpdatePlaceThread extends Thread {
	
	private final ApiCallback callback;
	private final HashMap params;
	private final int requestId;

	UpdatePlaceThread(ApiCallback callback, HashMap params, int requestId) {
		super();
		this.callback = callback;
		this.params = params;
		this.requestId = requestId;
	}
	
	@Override
	public void run() {		
		NetworkUtils.postParams(callback, "https://places.example/client/update_place.php", params, requestId);
	}
}
