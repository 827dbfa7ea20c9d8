/*
 * Forwards each click on the bound view to MenuItemClassActivity.showPrepareTimeDialog and holds
 * no state beyond the activity.
 */
package com.dorvevia.world.provider;

import android.view.View;

class MenuItemClassClickListener implements View.OnClickListener {
	final MenuItemClassActivity classActivity;
	
	MenuItemClassClickListener(MenuItemClassActivity activity) {
		classActivity = activity;
	}

	@Override
	public void onClick(View v) {
		classActivity.showPrepareTimeDialog();
	}
}
