/*
 * Confirms deletion of the room type in AccoRoomTypeActivity.roomTypeData. When the dialog
 * returns, it calls deleteFile on ListingShareUtils.slotClasses for each photo file name. It then
 * posts the slotClassId as slotClassID with request code 0, and DeleteSlotClassResponseHandler
 * reports the reply on this callback's activity.
 */
package com.dorvevia.world.provider;

import android.app.AlertDialog;

import com.dorvevia.world.DialogCallbacks;
import com.dorvevia.world.NetworkUtils;
import com.dorvevia.world.ListingShareUtils;
import com.dorvevia.world.model.PhotoKey;

import java.util.HashMap;

class DeleteSlotClassDialogCallback extends DialogCallbacks {
    final AccoRoomTypeActivity activity;
    DeleteSlotClassDialogCallback(AccoRoomTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogResult(AlertDialog dialog, String input) {

        HashMap<String, Object> values = new HashMap<String, Object>();
        values.put("slotClassID" , AccoRoomTypeActivity.roomTypeData.slotClassId);

        // Photo files go first, so they are removed whatever the server later answers.
        for (int i=0; i<AccoRoomTypeActivity.roomTypeData.photos.size(); i++) {
            PhotoKey photo = AccoRoomTypeActivity.roomTypeData.photos.get(i);
            ListingShareUtils.slotClasses.deleteFile(photo.getFileName());
        }

        NetworkUtils.postParams(new DeleteSlotClassResponseHandler(this, activity.getApplicationContext()), "https://listings.example/client/delete_slot_class.php",
                values,  0);
    }
}
