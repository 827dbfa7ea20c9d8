/*
 * Click handler that closes the place selection activity by calling its finish method.
 */
package com.dorvevia.world.provider.tour;

import android.view.View;

class SelectPlaceFinishClickListener implements View.OnClickListener {

    final SelectPlaceActivity activity;

    SelectPlaceFinishClickListener(SelectPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
