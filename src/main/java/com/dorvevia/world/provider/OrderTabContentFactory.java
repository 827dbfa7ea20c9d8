/*
 * Always returns the single view given at construction, whatever tag is asked for, so every tab
 * built with it shares that view.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.TabHost;

class OrderTabContentFactory implements TabHost.TabContentFactory {
	private final View view;
	final ViewOrderActivity activity;

	OrderTabContentFactory(ViewOrderActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public View createTabContent(String tag) {
		return view;
	}
}
