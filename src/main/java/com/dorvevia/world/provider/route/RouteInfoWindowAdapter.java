/*
 * Supplies marker views on the route detail screen. a always returns null. b builds a vertical
 * layout of two TextViews, a bold, centered black line from marker.c() and a gray line from
 * marker.d(). As a side effect, b selects the matching stop in the departure list.
 */
package com.dorvevia.world.provider.route;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvevia.world.route.RoutedStation;
import com.dorvevia.world.route.Route;

class RouteInfoWindowAdapter implements com.google.android.gms.maps.d {
	final RouteDetailActivity activity;

	RouteInfoWindowAdapter(RouteDetailActivity activity) {
		this.activity = activity;
	}

	@Override public View a(final com.google.android.gms.maps.model.e marker) {
		return null;
	}

	@Override public View b(final com.google.android.gms.maps.model.e marker) {
		Context context = activity.getApplicationContext();
    	LinearLayout info = new LinearLayout(context);
        info.setOrientation(LinearLayout.VERTICAL);

        TextView title = new TextView(context);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        title.setTypeface(null, Typeface.BOLD);
        title.setText(marker.c());

        TextView snippet = new TextView(context);
        snippet.setTextColor(Color.GRAY);
        snippet.setText(marker.d());

        info.addView(title);
        info.addView(snippet);

        // The value of marker.f() is cast to RoutedStation; when it is null, the selection step is
        // skipped.
        RoutedStation station = (RoutedStation) marker.f();
        
        if (station != null) {
        	// departStops' items are cast to Route so the stop's position can be found by rsId. A
        	// result of -1 means the stop is not in that list, and the selection is left as it
        	// was.
        	Route route = (Route) activity.departStops.getItems();
        	int pos = route.indexOfStation(station.rsId);
        	if (pos > -1) activity.departStops.selectItem(pos);
        }
        
        return info;
	}
}
