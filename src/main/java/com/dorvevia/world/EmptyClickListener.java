/*
 * Click listener whose onClick does nothing; the MainActivity it stores is never read there.
 */
package com.dorvevia.world;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final MainActivity activity;

    EmptyClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
