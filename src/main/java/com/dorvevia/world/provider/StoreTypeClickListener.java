/*
 * Shows a list dialog of store types and passes the choice to a callback that opens a new store
 * page.
 */
package com.dorvevia.world.provider;

import android.view.View;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.DialogCallbacks;
import com.dorvevia.world.R;

class StoreTypeClickListener implements View.OnClickListener{
	final ProductsActivity activity;
	
	StoreTypeClickListener(ProductsActivity _activity){
		activity = _activity;
	}

	@Override
	public void onClick(View view) {
		String title = activity.getString(R.string.select_store_type);
		// The callback keeps this listener so that it can reach the activity when launching the
		// store page.
		DialogCallbacks callbacks = new StoreTypeDialogCallback(this);
		AppUtils.showArrayDialog(activity, title, R.array.store_types_array, callbacks);
	}
	
}
