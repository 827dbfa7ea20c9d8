/*
 * Handles server replies for the route detail screen by request code. A non-200 reply only shows
 * its body as a toast. For any code but 102, a JSON body with a positive error field shows its
 * message and stops. Code 101 reloads the route, 102 loads stations, and 105 reloads the route's
 * stations. Codes 103 and 104 close the activity with RESULT_OK, and 104 marks the route dirty
 * first.
 */
package com.dorvevia.world.provider.route;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;

import org.json.JSONException;
import org.json.JSONObject;

class RouteDetailResponseHandler extends ApiCallback {
	final RouteDetailActivity detailActivity;

	RouteDetailResponseHandler(RouteDetailActivity activity,Context arg0) {
		super(arg0);
		this.detailActivity = activity;
	}

	@Override
	public void onResult(int requestCode, HttpResult result) {
		if(result.statusCode == 200){
			// Request 102's body skips this error check and goes whole to the station loader.
			if(requestCode != 102){
				try{
					JSONObject jsonRoot = new JSONObject(result.body);
					if(jsonRoot.has("error") && jsonRoot.getInt("error") > 0){
						detailActivity.showToast(jsonRoot.getString("message"));
						return;
					}
				}catch(JSONException e){
					e.printStackTrace();
					// A parse failure only shows the error; the switch below still runs.
					detailActivity.showToast(e.toString()+": "+e.getMessage());
				}
			}

			switch (requestCode) {
			case 101:
				detailActivity.loadRoute(result.body);
				detailActivity.updateLocationMarker(true);
				return;

			case 102:
				RouteDetailActivity.onTransportStationsLoaded(result);
				detailActivity.updateTimeLabel();
				detailActivity.updateLocationMarker(true);
				return;

			case 103:
				break;

			case 104:
				RouteDetailActivity.route.dirty = true;
				break;

			case 105:
				detailActivity.requestRouteStations(RouteDetailActivity.route.routeInfoId);
				return;
				
			default:
				return;
			}

			detailActivity.setResult(Activity.RESULT_OK);
			detailActivity.finish();
		}else
			Toast.makeText(context, result.body, Toast.LENGTH_LONG).show();
	}
}
