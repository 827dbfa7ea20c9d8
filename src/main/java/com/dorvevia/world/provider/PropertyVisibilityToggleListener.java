/*
 * Shows the for-rent table while the toggle is on and removes it from the layout while the toggle
 * is off.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.CompoundButton;

class PropertyVisibilityToggleListener implements CompoundButton.OnCheckedChangeListener{
	final PropertyActivity activity;
	
	PropertyVisibilityToggleListener(PropertyActivity _activity){
		activity = _activity;
	}
	@Override
	public void onCheckedChanged(CompoundButton toggle, boolean bToggleOn) {
		// Toggled property rent flag
		int nVis = bToggleOn? View.VISIBLE : View.GONE;
		activity.forRentTableLayout.setVisibility(nVis);
	}
}
