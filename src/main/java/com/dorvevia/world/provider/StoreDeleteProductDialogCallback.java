/*
 * On confirmation, calls deleteFile for each photo file of StoreActivity.store. It then posts the
 * store's asset id as productID through the activity's responseListener.
 */
package com.dorvevia.world.provider;

import android.app.AlertDialog;

import com.dorvevia.world.DialogCallbacks;
import com.dorvevia.world.NetworkUtils;
import com.dorvevia.world.ListingShareUtils;
import com.dorvevia.world.model.PhotoKey;

import java.util.HashMap;

class StoreDeleteProductDialogCallback extends DialogCallbacks {
    final StoreActivity activity;
    StoreDeleteProductDialogCallback(StoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogResult(AlertDialog dialog, String input) {

        HashMap<String, Object> values = new HashMap<String, Object>();
        values.put("productID" , StoreActivity.store.assetId);

        // Files are removed before the request, whatever the server answers.
        for (int i=0; i<StoreActivity.store.photos.size(); i++) {
            PhotoKey photo = StoreActivity.store.photos.get(i);
            ListingShareUtils.assets.deleteFile(photo.getFileName());
        }

        // StoreSaveResponseHandler handles request code 101 by setting RESULT_OK and closing the
        // activity.
        NetworkUtils.postParams(activity.responseListener, "https://listings.example/client/delete_product.php",
                values,  101);
    }
}
