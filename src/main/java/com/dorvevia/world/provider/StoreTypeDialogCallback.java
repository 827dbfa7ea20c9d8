/*
 * Turns the chosen store-type index into a new Store for the configured user and launches the
 * store page for it.
 */
package com.dorvevia.world.provider;

import android.app.AlertDialog;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.DialogCallbacks;
import com.dorvevia.world.model.Store;

class StoreTypeDialogCallback extends DialogCallbacks{
	final StoreTypeClickListener parent;
	
	StoreTypeDialogCallback(StoreTypeClickListener _parent){
		parent = _parent;
	}
	@Override
	public void onDialogResult(AlertDialog dialog, String result) {
		// The dialog result arrives as text, and parseInt throws if it is not a number.
		int index = Integer.parseInt(result);
		Store newStore = new Store (AppUtils.serverConfig.userId, index);
		
		// Go to new store page
		StoreActivity.launch(parent.activity, newStore);		
	}	
}
