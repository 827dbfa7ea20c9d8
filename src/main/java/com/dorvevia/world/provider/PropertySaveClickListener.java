/*
 * Click handler that hands the save to the property activity's saveProperty.
 */
package com.dorvevia.world.provider;

import android.view.View;

class PropertySaveClickListener implements View.OnClickListener{
	final PropertyActivity activity;
	
	PropertySaveClickListener(PropertyActivity _activity){
		activity = _activity;
	}
	@Override
	public void onClick(View view) {
		activity.saveProperty();
	}
}
