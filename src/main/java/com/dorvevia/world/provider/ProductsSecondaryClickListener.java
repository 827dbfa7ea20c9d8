/*
 * Disables the clicked button and starts loading properties, passing a callback that re-enables
 * that same button once loading completes.
 */
package com.dorvevia.world.provider;

import android.view.View;

import com.dorvevia.world.CompletionCallback2;
import com.dorvevia.world.ListingShareUtils;

class ProductsSecondaryClickListener implements View.OnClickListener{
	final ProductsActivity activity;
	
	ProductsSecondaryClickListener(ProductsActivity _activity){
		activity = _activity;
	}
	@Override
	public void onClick(View view) {
		// While the button is disabled, repeated taps cannot start overlapping loads.
		view.setEnabled(false);

		// Re-enable the button when done
		CompletionCallback2 callback = new ProductsSecondaryEnabler(this, view);

		ListingShareUtils.loadProperties(activity, callback);
	}
}
