/*
 * Re-enables the view captured at construction when the load completes, undoing the
 * setEnabled(false) done by ProductEnableClickListener before it called loadServicesDirect.
 */
package com.dorvevia.world.provider;

import android.view.View;

import com.dorvevia.world.CompletionCallback2;

class ProductEnableCallback implements CompletionCallback2 {
    final ProductEnableClickListener parent;
    private final View view;

    ProductEnableCallback(ProductEnableClickListener listener, View view) {
        this.parent = listener;
        this.view = view;
    }

    @Override
    public void onComplete() {
        this.view.setEnabled(true);
    }
}
