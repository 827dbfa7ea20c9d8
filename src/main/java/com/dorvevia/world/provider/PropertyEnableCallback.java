/*
 * Re-enables the view captured at construction when the load completes, undoing the
 * setEnabled(false) done by ProductPropertyEnableClickListener before loadTours.
 */
package com.dorvevia.world.provider;

import android.view.View;

import com.dorvevia.world.CompletionCallback2;

class PropertyEnableCallback implements CompletionCallback2 {
    final ProductPropertyEnableClickListener parent;
    private final View view;

    PropertyEnableCallback(ProductPropertyEnableClickListener listener, View view) {
        this.parent = listener;
        this.view = view;
    }

    @Override
    public void onComplete() {
        this.view.setEnabled(true);
    }
}
