/*
 * Recomputes the map size on every tab switch; the tab id is not read.
 */
package com.dorvevia.world.provider;

import android.widget.TabHost;

class OrderTabChangeListener implements TabHost.OnTabChangeListener {
	final ViewOrderActivity activity;

	OrderTabChangeListener(ViewOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabChanged(String tabId) {
		activity.refreshMapSize();
	}
}
