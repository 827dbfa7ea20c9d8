/*
 * Builds a delete confirmation from a string resource filled with the pending service's text form
 * and asset name, then shows it as a dialog.
 */
package com.dorvevia.world.provider;

import android.view.View;

import com.dorvevia.world.R;

class ServiceDeleteClickListener implements View.OnClickListener{
	final ServiceActivity activity;
	
	ServiceDeleteClickListener(ServiceActivity _activity){
		activity = _activity;
	}

	@Override
	public void onClick(View view) {
		String message = activity.getString(R.string.confirm_delete_service, ServiceActivity.pendingService.toString(), ServiceActivity.pendingService.assetName);
		activity.showDialog(activity.getString(R.string.delete_service), message);
	}
}
