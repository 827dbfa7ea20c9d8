/*
 * Handles the room type delete button. It reads the static AccoRoomTypeActivity.roomTypeData and
 * either shows a toast or opens the activity's confirm dialog.
 */
package com.dorvevia.world.provider;

import android.view.View;

import com.dorvevia.world.R;

class RoomTypeDeleteClickListener implements View.OnClickListener {
    final AccoRoomTypeActivity activity;

    RoomTypeDeleteClickListener(AccoRoomTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A slotClassId of 0 means there is no room type to delete, so only the
        // no_accommodation_room toast appears.
        if (AccoRoomTypeActivity.roomTypeData.slotClassId == 0) {
            this.activity.showToast(R.string.no_accommodation_room);
            return;
        }
        String message = "Also delete room has type [" + AccoRoomTypeActivity.roomTypeData.slotClassName + "].\nAre you sure?";
        this.activity.confirm("Delete room type", message);
    }
}
