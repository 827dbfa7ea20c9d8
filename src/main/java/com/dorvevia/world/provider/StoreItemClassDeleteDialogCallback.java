/*
 * On confirmation, removes the local file of every photo of the edited item class. It then posts
 * the class id to the delete endpoint and hands the reply to StoreItemClassDeleteResponseCallback.
 */
package com.dorvevia.world.provider;

import android.app.AlertDialog;

import com.dorvevia.world.DialogCallbacks;
import com.dorvevia.world.NetworkUtils;
import com.dorvevia.world.ListingShareUtils;
import com.dorvevia.world.model.PhotoKey;

import java.util.HashMap;

class StoreItemClassDeleteDialogCallback extends DialogCallbacks {
    /**
     * Package-visible so the response callback can reach the activity through this object.
     */
    final StoreItemClassActivity activity;

    StoreItemClassDeleteDialogCallback(StoreItemClassActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onDialogResult(AlertDialog dialog, String tag)
    {
        HashMap<String, Object> params = new HashMap<>();
        params.put("assetItemClassID", StoreItemClassActivity.editedItemClass.assetItemClassId);
        // The files are removed before the request is sent, so they are already gone if the server
        // then reports an error.
        for (int i = 0; i < StoreItemClassActivity.editedItemClass.photos.size(); ++i) {
            PhotoKey key = StoreItemClassActivity.editedItemClass.photos.get(i);
            ListingShareUtils.menuItems.deleteFile(key.getFileName());
        }
        NetworkUtils.postParams(
                new StoreItemClassDeleteResponseCallback(this, activity.getApplicationContext()),
                "http://storehost.example/client/delete_asset_item_class.php",
                params, 0);
    }
}
