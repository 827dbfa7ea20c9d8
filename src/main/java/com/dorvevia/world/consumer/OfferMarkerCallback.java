/*
 * Redraws a tracked device's map marker with an icon rotated to its course. It acts only for
 * trackers in state 0, which get the bike icon, or state 6, which get the car icon, and only when
 * the tracker has a snapshot, a course, a position and an existing marker.
 */
package com.dorvevia.world.consumer;

import android.graphics.Bitmap;

import com.dorvevia.world.Callback;
import com.dorvevia.world.model.DeviceTracker;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

class OfferMarkerCallback implements Callback<DeviceTracker> {
	final ViewOfferActivity activity;
	
	OfferMarkerCallback(ViewOfferActivity activity) {
		this.activity = activity;
	}

	@Override
	public void accept(DeviceTracker tracker) {
		// If any of these checks fails, the update is skipped entirely and the old marker stays as
		// it is.
		if(tracker.hasSnapshot()
				&& ((tracker.stateCode == 0 || tracker.stateCode == 6) && tracker.course != null
				&& tracker.marker != null && tracker.latitude != null
				&& tracker.longitude != null)) {
			float course = tracker.course;
			Bitmap icon = tracker.stateCode == 0 ?
					activity.getBikeBitmap(course) : activity.getCarBitmap(course);
			// replace the old marker with one showing the rotated icon
			try {
				com.google.android.gms.maps.model.e marker = tracker.marker;
				marker.a();
				if(activity.map != null) {
					LatLng pos = new LatLng(tracker.latitude, tracker.longitude);
					com.google.android.gms.maps.model.a_2 iconDescriptor = com.google.android.gms.maps.model.b_2.a(icon);
					MarkerOptions opts = new MarkerOptions().a(pos)
						.a(marker.c())
						.a(iconDescriptor);
					if(icon != null) opts.b(true).a(0.5f, 0.5f);
					tracker.marker = activity.map.a(opts);
				}
				// The previous bitmap is recycled before the new one is stored. The new icon is
				// kept even when the map is null and no marker was added.
				if(tracker.icon != null) tracker.icon.recycle();
				tracker.icon = icon;
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
