/*
 * Disables the clicked button and starts the direct property load, passing a callback that
 * re-enables that same button once loading completes.
 */
package com.dorvevia.world.provider;

import android.view.View;

import com.dorvevia.world.CompletionCallback2;
import com.dorvevia.world.ListingShareUtils;

class ProductsPrimaryClickListener implements View.OnClickListener{
	final ProductsActivity activity;
	
	ProductsPrimaryClickListener(ProductsActivity _activity){
		activity = _activity;
	}
	@Override
	public void onClick(View view) {
		// While the button is disabled, repeated taps cannot start overlapping loads.
		view.setEnabled(false);

		// Re-enable the button when done
		CompletionCallback2 callback = new ProductsPrimaryEnabler(this, view);

		ListingShareUtils.loadPropertiesDirect(activity, callback);
	}
}
