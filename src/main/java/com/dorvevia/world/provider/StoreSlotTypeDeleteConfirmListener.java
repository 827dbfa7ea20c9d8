/*
 * Dialog callback that runs once a slot-type delete is confirmed. It posts the static current slot
 * type's slotClassId under the key "slotClassID" with request id 0. The reply goes to a
 * StoreSlotTypeDeleteResponseHandler, which reaches the activity through this object.
 */
package com.dorvevia.world.provider;

import android.app.AlertDialog;

import com.dorvevia.world.DialogCallbacks;
import com.dorvevia.world.NetworkUtils;

import java.util.HashMap;

class StoreSlotTypeDeleteConfirmListener extends DialogCallbacks {
    final StoreSlotTypeActivity activity;

    StoreSlotTypeDeleteConfirmListener(StoreSlotTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogResult(AlertDialog dialog, String inputText) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("slotClassID",StoreSlotTypeActivity.currentSlotType.slotClassId);
        NetworkUtils.postParams(new StoreSlotTypeDeleteResponseHandler(this,activity.getApplicationContext()),
                "http://service.example/client/delete_slot_class.php",params,0);
    }
}
