/*
 * Click handler that passes the save request straight to the service activity's saveService.
 */
package com.dorvevia.world.provider;

import android.view.View;

class ServiceClickListener implements View.OnClickListener{
	final ServiceActivity activity;
	
	ServiceClickListener(ServiceActivity _activity){
		activity = _activity;
	}

	@Override
	public void onClick(View view) {
		activity.saveService();
	}
}
