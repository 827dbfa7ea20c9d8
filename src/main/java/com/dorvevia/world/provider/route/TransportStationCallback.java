/*
 * Handles HTTP results for the transport station screen by showing a long toast for a non-200
 * status, for an error value of 1 or for unparsable JSON. Otherwise request 100 stores a Station
 * parsed from the body in a static field of TransportStationActivity, and request 101 marks that
 * stored station selected. Both requests then set RESULT_OK and close the activity.
 */
package com.dorvevia.world.provider.route;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;
import com.dorvevia.world.route.Station;

import org.json.JSONException;
import org.json.JSONObject;

class TransportStationCallback extends ApiCallback {

	final TransportStationActivity activity;

	TransportStationCallback(TransportStationActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onResult(int requestId, HttpResult result) {

		if (result.statusCode != 200) {
			Toast.makeText(context, result.body, Toast.LENGTH_LONG).show();
			return;
		}

		try {
			JSONObject json = new JSONObject(result.body);
			if (json.has("error")) {
				if (json.getInt("error") == 1) {
					Toast.makeText(context, json.getString("message"),
							Toast.LENGTH_LONG).show();
					return;
				}
			}

			switch (requestId) {
			case 100:
				TransportStationActivity.station = new Station(json);
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
				break;
			case 101:
				// Assumes a station was already stored, for example by an earlier request 100.
				TransportStationActivity.station.selected = true;
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
				break;
			default:
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(context, "" + e + ": " + e.getMessage(),
					Toast.LENGTH_LONG).show();
		}
	}

}
