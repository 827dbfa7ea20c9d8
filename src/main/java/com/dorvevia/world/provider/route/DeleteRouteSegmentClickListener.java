/*
 * Guards deletion of the current route segment. When there is no segment, or its rsId is 0, a
 * toast is shown; otherwise the activity is asked to show a confirmation dialog.
 */
package com.dorvevia.world.provider.route;

import android.view.View;
import android.widget.Toast;

class DeleteRouteSegmentClickListener implements View.OnClickListener {
	final RoutedStationActivity activity;

	DeleteRouteSegmentClickListener(RoutedStationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The null test comes first, so rsId is never read from a missing segment.
		if (RoutedStationActivity.routeSegment == null || RoutedStationActivity.routeSegment.rsId == 0) {
			Toast.makeText(activity.getApplicationContext(), "No route segment to delete", Toast.LENGTH_LONG).show();
		} else {
			String message = "Delete this route segment.\nAre you sure?";
			activity.showConfirmDialog("Delete route segment", message);
		}
	}
}
