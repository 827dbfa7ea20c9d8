/*
 * Turns the recent-orders reply into a table that is stored on the activity and handed to the
 * shared orders adapter. A null or blank body leaves the current table as it is.
 */
package com.dorvevia.world.provider;

import android.content.Context;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;
import com.dorvevia.world.provider.adapter.TripJsonArray;

import org.json.JSONException;

class RecentOrdersResponseHandler extends ApiCallback{
	final RecentOrdersActivity activity;
	
	RecentOrdersResponseHandler(RecentOrdersActivity _activity, Context _context){
		super(_context);
		activity = _activity;
	}
	
	@Override
	public void onResult(int processID, HttpResult result) {
		String tableString = result.body;
		if (tableString != null && !tableString.trim().isEmpty()){
			try {
				// Got recent bookings - update table
				activity.ordersTable = new TripJsonArray(tableString.trim());
				RecentOrdersActivity.ordersAdapter.setRoutes(activity.ordersTable);
			} catch (JSONException e) {
				// Malformed JSON is only logged, so the previous table stays on screen.
				e.printStackTrace();
			}
		}	
	}


}
