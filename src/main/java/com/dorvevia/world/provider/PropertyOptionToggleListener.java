/*
 * Shows the for-sale table while the toggle is on and removes it from the layout while the toggle
 * is off.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.CompoundButton;

class PropertyOptionToggleListener implements CompoundButton.OnCheckedChangeListener{
	final PropertyActivity activity;
	
	PropertyOptionToggleListener(PropertyActivity _activity){
		activity = _activity;
	}
	@Override
	public void onCheckedChanged(CompoundButton toggle, boolean bToggleOn) {
		// Toggled property sale flag
		int nVis = bToggleOn? View.VISIBLE : View.GONE;
		activity.forSaleTableLayout.setVisibility(nVis);
	}
}
