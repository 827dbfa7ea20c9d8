/*
 * Dispatches TourActivity's server replies by request code after a 200 status. Code 100 feeds the
 * schedule list to TourScheduleActivity, 101 follows a tour save by uploading its photo slots, and
 * 102 ends the activity with RESULT_OK. Non-200 replies show a toast with the code and body, and
 * other codes are ignored.
 */
package com.dorvevia.world.provider.tour;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;
import com.dorvevia.world.ListingShareUtils;
import com.dorvevia.world.tour.Tour;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

class TourResponseHandler extends ApiCallback {
	final TourActivity tourActivity;
	
	TourResponseHandler(TourActivity activity, Context ctx) {
		super(ctx);
		tourActivity = activity;
	}
	
	@Override
	public void onResult(int requestCode, HttpResult result) {
		
		if (result.statusCode != HttpURLConnection.HTTP_OK) {
			Toast.makeText(context, "Error " + result.statusCode + ": " + result.body, Toast.LENGTH_LONG).show();
		} else switch (requestCode) {
		case 100:
			TourScheduleActivity.loadSchedules(result);
			break;
			
		case 101:
			try {
				// Only a tour with assetId 0 takes its identity from this reply. For an existing
				// tour the body is not parsed and the upload starts straight away.
				if (TourActivity.currentTour.assetId == 0) {
					JSONObject jo = new JSONObject(result.body);
					if ((jo.has("error")) && (jo.getInt("error") == 1)) {
						Toast.makeText(context, jo.getString("message"), Toast.LENGTH_LONG).show();
						return;
					} else
						TourActivity.currentTour = new Tour(jo);
				}
				
				// The upload uses currentTour.assetId, so a new tour uses the id parsed just
				// above. PhotoUploadHandler later finishes the activity on success.
				PhotoUploadHandler puc = new PhotoUploadHandler(this, context);
				ListingShareUtils.assets.loadSlotsInBackground(tourActivity, puc, TourActivity.currentTour.assetId, tourActivity.photoManager);
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(context, e.toString() + ": " + e.getMessage(), Toast.LENGTH_LONG).show();
			}
			break;
			
		case 102:
			tourActivity.setResult(Activity.RESULT_OK);
			tourActivity.finish();
			break;
		}
	}
}
