/*
 * Shows the map hint as a long toast when the address button is tapped.
 */
package com.dorvevia.world.provider.route;

import android.view.View;
import android.widget.Toast;

import com.dorvevia.world.R;

class HintClickListener implements View.OnClickListener {
	final TransportStationActivity activity;
	
	HintClickListener(TransportStationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// The toast uses the application context rather than the activity.
		Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.touch_map_or_drag_station), Toast.LENGTH_LONG).show();
	}
}
