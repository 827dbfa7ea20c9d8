/*
 * Called as each tracker loads. It redraws the location marker only once every tracker in
 * kidsLoader has a snapshot, and returns early while any is missing or while the list is null.
 */
package com.dorvevia.world;

import com.dorvevia.world.model.DeviceTracker;

class KidsLoadedListener implements Callback<DeviceTracker> {
	
	final KidsMapActivity activity;
	KidsLoadedListener(KidsMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void accept(DeviceTracker tracker) {
		if (activity.kidsLoader == null) {
			return;
		}
		
		for (int i = 0; i < activity.kidsLoader.size(); i++) {
			DeviceTracker t = activity.kidsLoader.get(i);
			if (!t.hasSnapshot()) {
				return;
			}
		}
		
		// loaded all kids
		activity.updateLocationMarker(false);
	}
}
