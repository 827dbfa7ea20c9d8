/*
 * Confirms deletion of the service held in ServiceActivity.pendingService. When the dialog
 * returns, it calls deleteFile for each of the service's photo file names. It then posts the asset
 * id as productID with request code 0, and DeleteProductResponseHandler reports the reply on this
 * callback's activity.
 */
package com.dorvevia.world.provider;

import android.app.AlertDialog;

import com.dorvevia.world.DialogCallbacks;
import com.dorvevia.world.NetworkUtils;
import com.dorvevia.world.ListingShareUtils;
import com.dorvevia.world.model.PhotoKey;

import java.util.HashMap;

class DeleteProductDialogCallback extends DialogCallbacks {
    final ServiceActivity activity;
    DeleteProductDialogCallback(ServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogResult(AlertDialog dialog, String input) {

        HashMap<String, Object> values = new HashMap<String, Object>();
        values.put("productID" , ServiceActivity.pendingService.assetId);

        // The photo files are removed before the request is sent, so they are gone even when the
        // server rejects the delete.
        for (int i=0; i<ServiceActivity.pendingService.photos.size(); i++) {
            PhotoKey photo = ServiceActivity.pendingService.photos.get(i);
            ListingShareUtils.assets.deleteFile(photo.getFileName());
        }

        NetworkUtils.postParams(new DeleteProductResponseHandler(this, activity.getApplicationContext()), "https://listings.example/client/delete_product.php",
                values,  0);
    }
}
