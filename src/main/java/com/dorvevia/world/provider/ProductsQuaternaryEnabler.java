/*
 * Completion callback that turns the button back on after the store load finishes; it keeps its
 * creating listener and the view to re-enable.
 */
package com.dorvevia.world.provider;

import android.view.View;

import com.dorvevia.world.CompletionCallback2;

class ProductsQuaternaryEnabler implements CompletionCallback2{
	final ProductsQuaternaryClickListener parent;
	private final View view;
	
	ProductsQuaternaryEnabler(ProductsQuaternaryClickListener _parent, View _view){
		parent = _parent;
		view = _view;
	}

	@Override
	public void onComplete() {
		view.setEnabled(true);
	}
}
