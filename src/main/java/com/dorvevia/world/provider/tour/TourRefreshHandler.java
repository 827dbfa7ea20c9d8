/*
 * Applies a refreshed tour reply to TourActivity. A 200 reply is passed whole to applyTourData,
 * while any other status shows the response body in the activity's status line.
 */
package com.dorvevia.world.provider.tour;

import android.content.Context;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;

import java.net.HttpURLConnection;

class TourRefreshHandler extends ApiCallback {
	final TourActivity tourActivity;
	
	TourRefreshHandler(TourActivity activity, Context ctx) {
		super(ctx);
		tourActivity = activity;
	}
	
	@Override
	public void onResult(int requestCode, HttpResult result) {
		
		if (result.statusCode != HttpURLConnection.HTTP_OK) {
			tourActivity.showStatus(result.body);
		} else {
			tourActivity.applyTourData(result);
		}
	}
}
