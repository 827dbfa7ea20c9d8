/*
 * Completion callback that turns the button back on after the direct store load finishes; it keeps
 * its creating listener and the view to re-enable.
 */
package com.dorvevia.world.provider;

import android.view.View;

import com.dorvevia.world.CompletionCallback2;

class ProductsTertiaryEnabler implements CompletionCallback2{
	final ProductsTertiaryClickListener parent;
	private final View view;
	
	ProductsTertiaryEnabler(ProductsTertiaryClickListener _parent, View _view){
		parent = _parent;
		view = _view;
	}

	@Override
	public void onComplete() {
		view.setEnabled(true);
	}
}
