/*
 * Handles ScheduledStopActivity's server replies by request code. Code 100 loads vehicles, while
 * 102 and 103 read the saved stop's id and load its photo slots in the background. Failures appear
 * as long toasts.
 */
package com.dorvevia.world.provider.tour;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;
import com.dorvevia.world.ListingShareUtils;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

class ScheduledStopCallback extends ApiCallback {
	final ScheduledStopActivity stopActivity;
	
	ScheduledStopCallback(ScheduledStopActivity activity, Context context) {
		super(context);
		stopActivity = activity;
	}
	
	@Override
	public void onResult(int requestCode, HttpResult result) {
		
		if (result.statusCode != HttpURLConnection.HTTP_OK) {
			Toast.makeText(context, result.body, Toast.LENGTH_LONG).show();
			return;
		}
		
		try {
			// Only replies other than 100 are parsed as JSON objects here, and an object with
			// error 1 stops processing after its message is shown.
			if (requestCode != 100) {
				JSONObject jo = new JSONObject(result.body);
				if ((jo.has("error")) && (jo.getInt("error") == 1)) {
					Toast.makeText(context, jo.getString("message"), Toast.LENGTH_LONG).show();
					return;
				}
			}
			
			switch (requestCode) {
			case 100:
				stopActivity.loadVehicles(result.body);
				return;
				
			// This case continues into 102 after finishing, so the stopID is still read from the
			// same body and the slots still load.
			case 103:
				stopActivity.setResult(Activity.RESULT_OK);
				stopActivity.finish();
				// falls through
				
			case 102:
				PhotoUploadCallback puc = new PhotoUploadCallback(this, context);
				int placeEntityID = new JSONObject(result.body).getInt("stopID");
				ListingShareUtils.visitPlaces.loadSlotsInBackground(stopActivity, puc, placeEntityID, stopActivity.photoGrid);
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(context, e.toString() + ": " + e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
}
