package com.dorvevia.world.consumer;

import android.view.View;
import android.widget.TabHost;

/**
 * Supplies one prebuilt view as tab content and returns that same instance on every call, whatever
 * tag is asked for.
 */
class TabContentViewFactory implements TabHost.TabContentFactory {
	final ViewOfferActivity activity;
	private final View view;
	
	TabContentViewFactory(ViewOfferActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public View createTabContent(String tag) {
		return view;
	}
}
