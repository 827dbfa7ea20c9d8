/*
 * Looks up the marker for the stop selected in departStops. Only when a marker is found does it
 * update activity.map from it and call the marker's e().
 */
package com.dorvevia.world.provider.route;

import android.view.View;

import com.dorvevia.world.route.RoutedStation;

class ShowRouteNextClickListener implements View.OnClickListener {
	final RouteDetailActivity activity;

	ShowRouteNextClickListener(RouteDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		RoutedStation s = (RoutedStation) activity.departStops.getSelected();
		com.google.android.gms.maps.model.e m = activity.findMarker(s);
		
		if (m != null) {
			activity.map.b(com.google.android.gms.maps.b_2.a(m.b(), activity.map.a().b));
			m.e();
		}		
	}
}
