/*
 * Click handler whose only action is to have the products activity open its stores map.
 */
package com.dorvevia.world.provider;

import android.view.View;

class ProductsRefreshClickListener implements View.OnClickListener{
	final ProductsActivity activity;

	ProductsRefreshClickListener(ProductsActivity _activity){
		activity = _activity;
	}

	@Override
	public void onClick(View view) {
		activity.openStoresMap();
	}
}
