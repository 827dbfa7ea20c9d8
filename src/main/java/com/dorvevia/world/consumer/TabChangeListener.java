package com.dorvevia.world.consumer;

import android.widget.TabHost;

/**
 * On every tab switch, resizes the map first and then updates the layout orientation.
 */
class TabChangeListener implements TabHost.OnTabChangeListener {
	final ViewOfferActivity activity;
	
	TabChangeListener(ViewOfferActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabChanged(String tabId) {
		activity.refreshMapSize();
		activity.updateLayoutOrientation();
	}
}
