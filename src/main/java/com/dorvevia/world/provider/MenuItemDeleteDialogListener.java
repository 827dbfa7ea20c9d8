/*
 * Runs after the delete dialog is confirmed. It removes the local file of each photo listed on the
 * static menuItemClass, then posts the item's id to the server's delete endpoint, and
 * MenuItemDeleteResponseCallback handles the reply.
 */
package com.dorvevia.world.provider;

import android.app.AlertDialog;

import com.dorvevia.world.DialogCallbacks;
import com.dorvevia.world.ListingShareUtils;
import com.dorvevia.world.NetworkUtils;
import com.dorvevia.world.model.PhotoKey;

import java.util.HashMap;

class MenuItemDeleteDialogListener extends DialogCallbacks {
    final MenuItemClassActivity activity;

    MenuItemDeleteDialogListener(MenuItemClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogResult(AlertDialog dialog, String id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("assetItemClassID", MenuItemClassActivity.menuItemClass.assetItemClassId);
        // Local photo files are deleted before the request is sent, so they are gone whatever the
        // server answers. An empty photo list skips this loop.
        for (int i = 0; i < MenuItemClassActivity.menuItemClass.photos.size(); i++) {
            PhotoKey photo = MenuItemClassActivity.menuItemClass.photos.get(i);
            ListingShareUtils.menuItems.deleteFile(photo.getFileName());
        }
        // Request code 0 is passed here, and the response callback does not check it.
        NetworkUtils.postParams(new MenuItemDeleteResponseCallback(this, this.activity.getApplicationContext()), "http://backend.example/client/delete_asset_item_class.php", params, 0);
    }
}
