/*
 * Finishes the property screen reporting RESULT_OK without saving anything, so the caller treats
 * it as a successful return.
 */
package com.dorvevia.world.provider;

import android.app.Activity;
import android.view.View;

class PropertyDoneClickListener implements View.OnClickListener{
	final PropertyActivity activity;
	
	PropertyDoneClickListener(PropertyActivity _activity){
		activity = _activity;
	}
	@Override
	public void onClick(View view) {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
