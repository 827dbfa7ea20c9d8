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
        // A roomId of 0 means no room is loaded, so a toast is shown instead of the confirmation
        // dialog.
        if (AccoRoomTypeActivity.roomTypeData.roomId == 0) {
            AccoRoomTypeActivity.showToast(this.activity, R.string.no_accommodation_room);
            return;
        }
        String message = "Also delete room has type [" + AccoRoomTypeActivity.roomTypeData.roomTypeName + "].\nAre you sure?";
        AccoRoomTypeActivity.showDialog(this.activity, "Delete room type", message);
    }
}
