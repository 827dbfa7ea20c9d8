/*
 * Completion callback that turns the button back on after the property load finishes; it keeps its
 * creating listener and the view to re-enable.
 */
package com.dorvevia.world.provider;

import android.view.View;

import com.dorvevia.world.CompletionCallback2;

class ProductsSecondaryEnabler implements CompletionCallback2{
	final ProductsSecondaryClickListener parent;
	private final View view;
	
	ProductsSecondaryEnabler(ProductsSecondaryClickListener _parent, View _view){
		parent = _parent;
		view = _view;
	}

	@Override
	public void onComplete() {
		view.setEnabled(true);
	}
}
