/*
 * Forwards a click on the view it is attached to straight into AccoRoomTypeActivity.save, so all
 * of the saving logic stays in the activity.
 */
package com.dorvevia.world.provider;

import android.view.View;

class AccoRoomTypeAddClickListener implements View.OnClickListener {
    final AccoRoomTypeActivity activity;

    AccoRoomTypeAddClickListener(AccoRoomTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.save();
    }
}
