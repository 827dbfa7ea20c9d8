/*
 * Saves the selected main tab index to preferences on every tab change. When the first tab is
 * chosen, it also restores the asset sub-tab saved earlier and has the activity redo its layout.
 */
package com.dorvevia.world.provider;

import android.content.SharedPreferences;
import android.widget.TabHost;

import com.dorvevia.world.R;

class ProductsTabChangeListener implements TabHost.OnTabChangeListener{
	final ProductsActivity activity;

	ProductsTabChangeListener (ProductsActivity _activity){
		activity = _activity;
	}

	@Override
	public void onTabChanged(String tabId) {
		// Save the selected tab
		int currentTab = activity.mainTabHost.getCurrentTab();
		SharedPreferences.Editor editor = activity.preferences.edit();
		editor.putInt(activity.getString(R.string.preferences_provider_productIndex), currentTab);
		editor.commit();

		if (currentTab == 0){
			// Asset tab: restore its saved sub-tab
			int assetIndex = activity.preferences.getInt(activity.getString(R.string.preferences_provider_assetIndex), 0);
			activity.assetTabHost.setCurrentTab(assetIndex);
			activity.onLayoutChanged();
		}
	}
}
