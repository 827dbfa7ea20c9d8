/*
 * On confirmation, posts the shared assetItem's id to the delete endpoint and passes this callback
 * to StoreItemDeleteResponseCallback for the reply.
 */
package com.dorvevia.world.provider;

import android.app.AlertDialog;

import com.dorvevia.world.DialogCallbacks;
import com.dorvevia.world.NetworkUtils;

import java.util.HashMap;

class StoreItemDeleteDialogCallback extends DialogCallbacks {
    /**
     * Package-visible so the response callback can reach the activity through this object.
     */
    final StoreItemActivity activity;

    StoreItemDeleteDialogCallback(StoreItemActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onDialogResult(AlertDialog dialog, String tag)
    {
        HashMap<String, Object> params = new HashMap<>();
        params.put("assetItemID", StoreItemActivity.assetItem.itemId);
        NetworkUtils.postParams(
                new StoreItemDeleteResponseCallback(this, activity.getApplicationContext()),
                "http://storehost.example/client/delete_asset_item.php",
                params, 0);
    }
}
