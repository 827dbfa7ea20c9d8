/*
 * Remembers which asset sub-tab is selected by writing its index to the shared preferences, then
 * has the activity redo its layout.
 */
package com.dorvevia.world.provider;

import android.content.SharedPreferences;
import android.widget.TabHost;

import com.dorvevia.world.R;

class AssetTabChangeListener implements TabHost.OnTabChangeListener{
	final ProductsActivity activity;

	AssetTabChangeListener(ProductsActivity _activity){
		activity = _activity;
	}

	@Override
	public void onTabChanged(String tabId) {
		// Save preferences
		int currentTab = activity.assetTabHost.getCurrentTab();
		SharedPreferences.Editor editor = activity.preferences.edit();
		editor.putInt(activity.getString(R.string.preferences_provider_assetIndex), currentTab);
		// commit writes synchronously, so the saved index is stored before the layout change runs.
		editor.commit();

		activity.onLayoutChanged();
	}
}
