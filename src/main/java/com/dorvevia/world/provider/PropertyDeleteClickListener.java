/*
 * Asks for confirmation before a delete by showing a message that names the property held in the
 * activity's shared static property data.
 */
package com.dorvevia.world.provider;

import android.view.View;

class PropertyDeleteClickListener implements View.OnClickListener{
	final PropertyActivity activity;
	
	PropertyDeleteClickListener(PropertyActivity _activity){
		activity = _activity;
	}
	@Override
	public void onClick(View view) {
		String message = "Delete property ["+PropertyActivity.propertyData.assetName+"].\n";
		message += "Are you sure?";
		activity.showMessage("Delete property", message);
	}
}
