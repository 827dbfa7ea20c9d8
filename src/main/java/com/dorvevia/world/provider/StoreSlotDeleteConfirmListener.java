/*
 * Dialog callback that runs once a slot delete is confirmed. It posts the static current slot's
 * slotId under the key "slotID" with request id 0. The reply goes to a
 * StoreSlotDeleteResponseHandler, which reaches the activity through this object.
 */
package com.dorvevia.world.provider;

import android.app.AlertDialog;

import com.dorvevia.world.DialogCallbacks;
import com.dorvevia.world.NetworkUtils;

import java.util.HashMap;

class StoreSlotDeleteConfirmListener extends DialogCallbacks {
    final StoreSlotActivity activity;

    StoreSlotDeleteConfirmListener (StoreSlotActivity activity) { this.activity = activity; }

    @Override
    public void onDialogResult(AlertDialog dialog, String inputText) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("slotID",StoreSlotActivity.currentSlot.slotId);
        NetworkUtils.postParams(new StoreSlotDeleteResponseHandler(this,activity.getApplicationContext()),
                "http://service.example/client/delete_asset_slot.php",params,0);
    }
}
